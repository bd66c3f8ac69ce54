package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * 业务配置javabean
 */
@Keep
data class BusinessLiveConfigs(val configs: Map<String, List<LiveConfig>?>?,
                               val liveTypeMap: Map<Int, String?>?)
