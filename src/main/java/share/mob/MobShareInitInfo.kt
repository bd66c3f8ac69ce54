package share.mob

import android.content.Context

import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * @desc mob share 的初始化信息
 *
 * @property context Context.class
 * @property mobAppKey mob的AppKey
 * @property mobAppSecret mob的AppSecret
 * @property platformDevInfoList 各平台开发者信息列表
 */
data class MobShareInitInfo(
    override val context: Context,
    val mobAppKey: String,
    val mobAppSecret: String,
    val platformDevInfoList: List<IPlatformDevInfo>
) : IShareInitInfo {

    override val platformDevInfos: List<IPlatformDevInfo> get() = platformDevInfoList

    /**
     * This replaces the generated toString. equals and hashCode stay generated over all four
     * properties, including context.
     */
    override fun toString(): String {
        return "MobShareInitInfo(context=$context, mobAppKey=$mobAppKey, mobAppSecret=$mobAppSecret, platformDevInfoList=${this.platformDevInfoList})"
    }

}
