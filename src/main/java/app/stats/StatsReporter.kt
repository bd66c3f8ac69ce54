package app.stats

import android.content.Context
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.WellatoSDK

/**
 * The update library's statistics: the keys of one report and the report itself, sent through the
 * statistics SDK under the act "appupdate".
 */
object StatsReporter {
    const val ACT = "appupdate"

    const val stageKey = "stage"
    const val stateKey = "state"
    const val ruleIdKey = "ruleid"
    const val sourceVerKey = "sourcever"
    const val targetVerKey = "targetver"
    const val upgradeTypeKey = "upgradetype"
    const val reasonKey = "reason"
    const val urlKey = "url"
    const val serverIpKey = "serverip"
    const val rspCodeKey = "rspcode"
    const val reqConsumeKey = "reqconsume"
    const val downloadConsumeKey = "downloadconsume"
    const val mergeConsumeKey = "mergeconsume"
    const val pkgCapacityKey = "pkgcapacity"

    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** Sends one report; nothing is sent before init. */
    fun report(content: StatisContent) {
        if (context == null) return
        WellatoSDK.getInstance().reportStatisticContent(ACT, content)
    }
}
