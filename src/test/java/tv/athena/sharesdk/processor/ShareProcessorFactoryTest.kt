package tv.athena.sharesdk.processor

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import config.SystemShareConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.junit.Assert.assertNull
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.auth2.ShareResult
import app.share.WechatFavoriteTextConfig
import app.share.WechatFileConfig
import com.mob.MobSDK
import devinfo.WechatFavoritePlatformDevInfo
import devinfo.WechatPlatformDevInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import share.ShareErrorCodes
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/** T11: share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareProcessorFactoryTest {

    private lateinit var app: Application

    private fun initInfo(vararg devInfos: IPlatformDevInfo) = object : IShareInitInfo {
        override val context: Context = app
        override val platformDevInfos: List<IPlatformDevInfo> = devInfos.toList()
    }

    private fun share(config: tv.athena.sharesdkapi.ISupportPlatformConfig, info: IShareInitInfo) = runBlocking {
        ShareProcessorFactory.createProcessor(config).process(info, config)
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        MobSDK.init(app, "key", "secret")
    }

    @Test
    fun textGoesToTheWechatAppThroughTheShareSdk() {
        // WeChat on this device takes ACTION_SEND.
        val wechat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        shadowOf(app.packageManager).addActivityIfNotPresent(wechat)
        shadowOf(app.packageManager).addIntentFilterForActivity(wechat, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/plain")
        })
        val result = share(WechatFavoriteTextConfig("晚上八点开播"), initInfo(WechatFavoritePlatformDevInfo("wx-id", "wx-secret")))
        assertSame(ShareResult.ShareSuccess, result)
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.tencent.mm", sent.`package`)
        assertEquals("晚上八点开播", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun sharesStopAtTheFirstFailedCheck() {
        // No developer info for the platform.
        val noInfo = share(WechatFavoriteTextConfig("hi"), initInfo()) as ShareResult.ShareError
        assertEquals(ShareErrorCodes.developerInfoNotInit.first, noInfo.errorInfo.errorCode)
        // The WeChat app is not installed.
        val notInstalled = share(WechatFileConfig("a.txt", "/sdcard/a.txt"), initInfo(WechatPlatformDevInfo("wx-id", "wx-secret"))) as ShareResult.ShareError
        assertEquals(ShareErrorCodes.appNotInstalled.first, notInstalled.errorInfo.errorCode)
        // Installed, but nothing takes the share: the SDK's client error becomes the version error.
        val failed = share(WechatFavoriteTextConfig("hi"), initInfo(WechatFavoritePlatformDevInfo("wx-id", "wx-secret"))) as ShareResult.ShareError
        assertEquals(ShareErrorCodes.wechatVersionTooLow.first, failed.errorInfo.errorCode)
    }

    @Test
    fun systemShareOpensTheChooserAndEndsWhenItReturns() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = SystemShareConfig(activity.supportFragmentManager, "分享到", "来听歌")
        var result: ShareResult? = null
        CoroutineScope(Dispatchers.Main.immediate).launch {
            result = ShareProcessorFactory.createProcessor(config).process(initInfo(), config)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("来听歌", send.getStringExtra(Intent.EXTRA_TEXT))
        assertNull(result)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(ShareResult.ShareSuccess, result)
        assertNull(activity.supportFragmentManager.findFragmentByTag("sharesdk_inner_system_share_fragment"))
    }
}
