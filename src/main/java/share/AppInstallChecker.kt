/*
 * Answers whether the WeChat, QQ or Weibo client is present by asking PackageManager for the
 * application info of a fixed package name, logging a failed lookup and reading it as not
 * installed. isPlatformInstalled maps a share platform onto one of these three checks, and any
 * other platform counts as installed without a lookup.
 */
package share

import logging.LogRegistry as Logger2
import android.content.Context
import android.content.pm.PackageManager
import app.auth2.SharePlatform
import java.lang.reflect.InvocationTargetException

/**
 * Description : APP安装检测
 */
object AppInstallChecker {
    private const val WECHAT_PACKAGE = "com.tencent.mm"
    private const val QQ_PACKAGE = "com.tencent.mobileqq"
    private const val WEIBO_PACKAGE = "com.sina.weibo"

    /**
     * 微博是否安装
     */
    fun isWeiboInstalled(context: Context) = isApkInstalled(context, WEIBO_PACKAGE)

    /**
     * QQ是否安装
     */
    fun isQqInstalled(context: Context) = isApkInstalled(context, QQ_PACKAGE)

    /**
     * Wechat是否安装
     */
    fun isWechatInstalled(context: Context) = isApkInstalled(context, WECHAT_PACKAGE)

    /**
     * 查检是否安装了指定的应用
     */
    private fun isApkInstalled(context: Context, pack: String): Boolean {
        return try {
            context
                .packageManager
                .getApplicationInfo(pack, PackageManager.GET_UNINSTALLED_PACKAGES)
            // Only getting here without an exception matters, since the returned info is
            // discarded; GET_UNINSTALLED_PACKAGES also matches packages removed with their data
            // kept.
            true
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.e("ShareSdk-ShareUtil", "isApkInstalled error e=#e")
            false
        } catch (e: InvocationTargetException) {
            Logger2.e("ShareSdk-ShareUtil", "isApkInstalled error e=#e")
            false
        }
    }

    /**
     *
     *  判断指定platform是否安装
     * @param platformName 分享平台
     */
    fun isPlatformInstalled(context: Context, platformName: SharePlatform): Boolean {
        return when (platformName) {
            // WeChat and Moments share one package check, as do QZone and QQ.
            SharePlatform.WechatPlatform, SharePlatform.WechatMomentsPlatform -> isWechatInstalled(context)
            SharePlatform.QZonePlatform, SharePlatform.QqPlatform -> isQqInstalled(context)
            SharePlatform.SinaWeiboPlatform -> isWeiboInstalled(context)
            else -> true
        }
    }
}
