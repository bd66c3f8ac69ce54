/*
 * Sets up the MobSDK sharing SDK when it is constructed, then serves share requests through it.
 * Construction first stores the init info, then submits policy consent, initialises MobSDK with
 * the app key and secret, and finally applies each platform's developer info. This sequence runs
 * for every instance, so creating a second instance runs the SDK init again. isSupported checks
 * whether a platform is installed, and share picks a processor for the given config and hands it
 * the stored init info.
 */
package share.mob

import android.content.Context

import app.auth2.ShareResult
import app.auth2.SharePlatform

import com.mob.MobSDK

import share.AppInstallChecker
import logging.LogRegistry as Logger2
import share.PlatformDevInfoManager

import tv.athena.sharesdk.processor.ShareProcessorFactory
import tv.athena.sharesdk.devinfo.IPlatformDevInfo
import tv.athena.sharesdkapi.IShareApi
import tv.athena.sharesdkapi.ISupportPlatformConfig

/**
 * mob share 的实现类
 *
 */
class MobShareApiImpl(mobShareInitInfo: MobShareInitInfo) : IShareApi{

    companion object {
        private const val LOG_TAG = "MobShareImpl"
    }

    /**
     * share mob 的初始化信息
     */
    private val initInfo: MobShareInitInfo


    /**
     * initInfo is set before any SDK call, so isSupported and share always find it assigned.
     */
    init {
        this.initInfo = mobShareInitInfo
        // 设置初始化信息
        initMob(mobShareInitInfo.context, mobShareInitInfo.mobAppKey, mobShareInitInfo.mobAppSecret)
        // 应用注册部分平台的开发者信息
        setPlatformDevInfoList(mobShareInitInfo.platformDevInfoList)

    }

    /**
     * mob share 的初始化
     */
    private fun initMob(context: Context, mobAppKey: String, mobAppSecret: String){
        // Consent is submitted before MobSDK.init, so the grant is already recorded when the SDK
        // starts; the second argument is passed as null.
        MobSDK.submitPolicyGrantResult(true, null)
        MobSDK.init(context, mobAppKey, mobAppSecret)
        // The hash code is logged so that separate instances can be told apart in the log.
        Logger2.i(LOG_TAG, "[initMob] Mob share init finish, hashCode@${this.hashCode()}")
    }

    /**
     * 注册部分分享平台的开发者信息
     */
    private fun setPlatformDevInfoList(platformDevInfos: List<IPlatformDevInfo>){
        // Each entry is logged and then applied, in list order; an empty list applies nothing and
        // logs size:0.
        platformDevInfos.forEach { platformDevInfo ->
            Logger2.i(LOG_TAG, "[setPlatformDevInfoList] platform:${platformDevInfo.sdkInfo.value}")
            registerDevInfo(platformDevInfo)
        }
        Logger2.i(LOG_TAG, "setPlatformDevInfoList init finish, size:${platformDevInfos.size}")
    }

    /**
     * 判断指定平台是否已安装
     *
     * @param supportPlatformName 平台的SharePlatform
     *
     * @return true --平台已安装， false--平台未安装
     */
    override fun isSupported(supportPlatformName: SharePlatform): Boolean {
        // The install check uses the application context obtained from the stored init context.
        return AppInstallChecker.isPlatformInstalled(initInfo.context.applicationContext, supportPlatformName)
    }

    /**
     * 处理分享数据
     *
     * @param supportPlatformConfig 分享平台的分享数据
     *
     * @return 分享结果封装类
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override suspend fun share(supportPlatformConfig: ISupportPlatformConfig): ShareResult =
        ShareProcessorFactory.createProcessor(supportPlatformConfig).process(
            shareInitInfo = initInfo,
            supportPlatformConfig = supportPlatformConfig
        )

    /**
     * 应用指定平台信息
     *
     * @param platformDevInfo IPlatformDevInfo
     */
    private fun registerDevInfo(platformDevInfo: IPlatformDevInfo) {
        PlatformDevInfoManager.applyPlatformDevInfo(platformDevInfo)
    }
}
