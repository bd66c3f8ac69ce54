/*
 * Turns a platform developer-info object into the string-keyed map that
 * ShareSDK.setPlatformDevInfo expects, with one branch per supported info type. Each branch copies
 * the object's fields under platform-specific keys, stores boolean flags as "true" or "false"
 * strings, and registers the map under the platform's sdkInfo value. Some branches also fix client
 * and web sharing flags regardless of the object. An unmatched type is only logged and registers
 * nothing.
 */
package share

import logging.LogRegistry as Logger2
import cn.sharesdk.framework.ShareSDK
import devinfo.QQPlatformDevInfo
import devinfo.QZonePlatformDevInfo
import devinfo.WechatPlatformDevInfo as WechatDevInfo
import devinfo.WechatFavoritePlatformDevInfo
import devinfo.WechatMomentsPlatformDevInfo
import devinfo.WeiboPlatformDevInfo as WeiboDevInfo
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * @Description 设置各个平台的开发者信息
 *
 */
object PlatformDevInfoManager {
    /**
     * Tag used for this object's error log lines.
     */
    private const val TAG = "PlatformDevInfoManage"

    /**
     * 为各个分享平台设置开发者信息
     * @param platformDevInfo
     */
    fun applyPlatformDevInfo(platformDevInfo: IPlatformDevInfo) {
        // Branches test the runtime type in order, and the matched type is smart-cast so its
        // platform-specific fields can be read.
        when (platformDevInfo) {
            is WechatDevInfo -> {
                // 微信好友
                val wechatDevInfoMap = HashMap<String, Any?>()
                // The WeChat friends map also carries userName and path, which the Moments and
                // Favorite maps leave out.
                wechatDevInfoMap["AppId"] = platformDevInfo.appId
                wechatDevInfoMap["AppSecret"] = platformDevInfo.appSecret
                wechatDevInfoMap["userName"] = platformDevInfo.userName
                wechatDevInfoMap["path"] = platformDevInfo.path
                // Flags are passed as strings, so ShareSDK receives "true" or "false" rather than
                // Boolean values.
                wechatDevInfoMap["BypassApproval"] = platformDevInfo.bypassApproval.toString()
                wechatDevInfoMap["Enable"] = platformDevInfo.enable.toString()
                // sdkInfo.value chooses which ShareSDK platform the map is registered for.
                ShareSDK.setPlatformDevInfo(platformDevInfo.sdkInfo.value, wechatDevInfoMap)
            }
            is WechatMomentsPlatformDevInfo -> {
                // 微信朋友圈平台设置开发者信息
                val wechatMomentsDevInfoMap = HashMap<String, Any?>()
                wechatMomentsDevInfoMap["AppId"] = platformDevInfo.appId
                wechatMomentsDevInfoMap["AppSecret"] = platformDevInfo.appSecret
                wechatMomentsDevInfoMap["BypassApproval"] = platformDevInfo.bypassApproval.toString()
                wechatMomentsDevInfoMap["Enable"] = platformDevInfo.enable.toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.sdkInfo.value, wechatMomentsDevInfoMap)
            }
            is WechatFavoritePlatformDevInfo -> {
                // 微信收藏平台设置开发者信息
                val wechatFavoriteDevInfoMap = HashMap<String, Any?>()
                // The Favorite map carries no BypassApproval entry, unlike the friends and Moments
                // maps.
                wechatFavoriteDevInfoMap["AppId"] = platformDevInfo.appId
                wechatFavoriteDevInfoMap["AppSecret"] = platformDevInfo.appSecret
                wechatFavoriteDevInfoMap["Enable"] = platformDevInfo.enable.toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.sdkInfo.value, wechatFavoriteDevInfoMap)
            }
            is WeiboDevInfo -> {
                // 新浪微博
                val sinaDevInfoMap = HashMap<String, Any?>()
                sinaDevInfoMap["AppKey"] = platformDevInfo.appKey
                sinaDevInfoMap["AppSecret"] = platformDevInfo.appSecret
                sinaDevInfoMap["RedirectUrl"] = platformDevInfo.redirectUrl
                // Weibo always has app-client sharing on and web-API sharing off, whatever the
                // info object holds.
                sinaDevInfoMap["ShareByAppClient"] = "true"
                sinaDevInfoMap["ShareByWebApi"] = "false"
                sinaDevInfoMap["Enable"] = platformDevInfo.enable.toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.sdkInfo.value, sinaDevInfoMap)
            }
            is QQPlatformDevInfo -> {
                // QQ平台设置开发者信息
                val qqDevInfoMap = HashMap<String, Any?>()
                qqDevInfoMap["AppId"] = platformDevInfo.appId
                qqDevInfoMap["AppKey"] = platformDevInfo.appKey
                // QQ and QZone both fix ShareByAppClient to "false", the opposite of the Weibo
                // branch.
                qqDevInfoMap["ShareByAppClient"] = "false"
                qqDevInfoMap["ShortLinkConversationEnable"] = platformDevInfo.shortLinkConversationEnable.toString()
                qqDevInfoMap["Enable"] = platformDevInfo.enable.toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.sdkInfo.value, qqDevInfoMap)
            }
            is QZonePlatformDevInfo -> {
                // QZone平台设置开发者信息
                val qzoneDevInfoMap = HashMap<String, Any?>()
                qzoneDevInfoMap["AppId"] = platformDevInfo.appId
                qzoneDevInfoMap["AppKey"] = platformDevInfo.appKey
                qzoneDevInfoMap["ShareByAppClient"] = "false"
                qzoneDevInfoMap["ShortLinkConversationEnable"] = platformDevInfo.shortLinkConversationEnable.toString()
                qzoneDevInfoMap["Enable"] = platformDevInfo.enable.toString()
                ShareSDK.setPlatformDevInfo(platformDevInfo.sdkInfo.value, qzoneDevInfoMap)
            }
            else -> {
                // An unsupported type makes no ShareSDK call, so that platform gets no developer
                // info from this method.
                Logger2.e(TAG, "[setPlatformDevInfo] current platform:" + platformDevInfo.sdkInfo + " is unsupported")
            }
        }
    }
}
