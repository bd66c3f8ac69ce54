package share

import logging.LogRegistry as Logger2
import cn.sharesdk.framework.ShareSDK
import devinfo.QQPlatformDevInfo
import devinfo.QZonePlatformDevInfo
import devinfo.WechatDevInfo
import devinfo.WechatFavoritePlatformDevInfo
import devinfo.WechatMomentsPlatformDevInfo
import devinfo.WeiboDevInfo
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * @Description 设置各个平台的开发者信息
 *
 */
object PlatformDevInfoManager {
    private const val TAG = "PlatformDevInfoManage"

    /**
     * 为各个分享平台设置开发者信息
     * @param platformDevInfo
     */
    fun applyPlatformDevInfo(platformDevInfo: IPlatformDevInfo) {
        // Each branch fills the keys ShareSDK expects for that platform and registers the map
        // under getSdkInfo().platformName. Booleans are passed as "true"/"false" strings, matching
        // the literal flags. Any other type only logs an error, and nothing is registered.
        when (platformDevInfo) {
            is WechatDevInfo -> {
                // 微信好友
                val wechatDevInfoMap = HashMap<String, Any?>()
                wechatDevInfoMap["AppId"] = platformDevInfo.getAppIdValue()
                wechatDevInfoMap["AppSecret"] = platformDevInfo.getAppSecretValue()
                wechatDevInfoMap["userName"] = platformDevInfo.getUserNameValue()
                wechatDevInfoMap["path"] = platformDevInfo.getPathValue()
                wechatDevInfoMap["BypassApproval"] = platformDevInfo.isBypassApprovalValue().toString()
                wechatDevInfoMap["Enable"] = platformDevInfo.isEnableValue().toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.getSdkInfo().platformName, wechatDevInfoMap)
            }
            is WechatMomentsPlatformDevInfo -> {
                // 微信朋友圈平台设置开发者信息
                val wechatMomentsDevInfoMap = HashMap<String, Any?>()
                // The Moments map has no userName or path keys, unlike the friend map. The
                // Favorite map below also leaves out BypassApproval.
                wechatMomentsDevInfoMap["AppId"] = platformDevInfo.getAppIdProperty()
                wechatMomentsDevInfoMap["AppSecret"] = platformDevInfo.getAppSecretProperty()
                wechatMomentsDevInfoMap["BypassApproval"] = platformDevInfo.getBypassApprovalProperty().toString()
                wechatMomentsDevInfoMap["Enable"] = platformDevInfo.getEnableProperty().toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.getSdkInfo().platformName, wechatMomentsDevInfoMap)
            }
            is WechatFavoritePlatformDevInfo -> {
                // 微信收藏平台设置开发者信息
                val wechatFavoriteDevInfoMap = HashMap<String, Any?>()
                wechatFavoriteDevInfoMap["AppId"] = platformDevInfo.getAppIdProperty()
                wechatFavoriteDevInfoMap["AppSecret"] = platformDevInfo.getAppSecretProperty()
                wechatFavoriteDevInfoMap["Enable"] = platformDevInfo.getEnableProperty().toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.getSdkInfo().platformName, wechatFavoriteDevInfoMap)
            }
            is WeiboDevInfo -> {
                // 新浪微博
                val sinaDevInfoMap = HashMap<String, Any?>()
                sinaDevInfoMap["AppKey"] = platformDevInfo.getAppKeyValue()
                sinaDevInfoMap["AppSecret"] = platformDevInfo.getAppSecretValue()
                sinaDevInfoMap["RedirectUrl"] = platformDevInfo.getRedirectUrlValue()
                // Weibo is fixed to share through the app client and never through the web API,
                // whatever the dev info holds.
                sinaDevInfoMap["ShareByAppClient"] = "true"
                sinaDevInfoMap["ShareByWebApi"] = "false"
                sinaDevInfoMap["Enable"] = platformDevInfo.isEnableValue().toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.getSdkInfo().platformName, sinaDevInfoMap)
            }
            is QQPlatformDevInfo -> {
                // QQ平台设置开发者信息
                val qqDevInfoMap = HashMap<String, Any?>()
                qqDevInfoMap["AppId"] = platformDevInfo.getAppIdProperty()
                qqDevInfoMap["AppKey"] = platformDevInfo.getAppKeyProperty()
                // QQ and QZone are both fixed to not share through the app client. Only the
                // short-link and enable flags come from the dev info.
                qqDevInfoMap["ShareByAppClient"] = "false"
                qqDevInfoMap["ShortLinkConversationEnable"] = platformDevInfo.getShortLinkProperty().toString()
                qqDevInfoMap["Enable"] = platformDevInfo.getEnableProperty().toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.getSdkInfo().platformName, qqDevInfoMap)
            }
            is QZonePlatformDevInfo -> {
                // QZone平台设置开发者信息
                val qzoneDevInfoMap = HashMap<String, Any?>()
                qzoneDevInfoMap["AppId"] = platformDevInfo.getAppIdProperty()
                qzoneDevInfoMap["AppKey"] = platformDevInfo.getAppKeyProperty()
                qzoneDevInfoMap["ShareByAppClient"] = "false"
                qzoneDevInfoMap["ShortLinkConversationEnable"] = platformDevInfo.getShortLinkProperty().toString()
                qzoneDevInfoMap["Enable"] = platformDevInfo.getEnableProperty().toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.getSdkInfo().platformName, qzoneDevInfoMap)
            }
            else -> {
                Logger2.e(TAG, "[setPlatformDevInfo] current platform:" + platformDevInfo.getSdkInfo() + " is unsupported")
            }
        }
    }
}
