package tv.athena.live.streamaudience.config

import tv.athena.live.streambase.services.TestSvcChannel
import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Activity
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parser.ConfigParser
import com.yy.mivero.AuthSDK
import com.yy.mivero.bratevik.login.LoginImpl
import com.yy.mivero.bratevik.outlet.ProtoMessages
import tv.athena.live.LiveFixture
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.utils.FileStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A6: the viewer's remote and default config (AudienceConfigManager, ConfigParser).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudienceConfigTest {

    @Test
    fun theDefaultConfigGivesThePlayerEnvAndTheCdnHostsToPrefetch() {
        assertEquals(0, startAndFetchConfig())
        assertEquals(60, AudienceConfigManager.INSTANCE.playerEnv.liveMinJitterBuffer)
        assertTrue(AudienceConfigManager.INSTANCE.cdnDomain.contains("ks-flv.live.example"))
        assertEquals("60", AudienceConfigManager.INSTANCE.vodConfigs["live_min_jitter_buffer"])
    }

    /** A cached player config over 1024 bytes reads back whole, with a character that straddles the read buffer's end. */
    @Test
    fun aLongCachedPlayerConfigKeepsItsMultibyteHosts() {
        // The first byte of the UTF-8 "直" is byte 1023, the last of the first 1024-byte read.
        val json = "{\"hosts_prefetch\":{\"hosts\":[\"" + "a".repeat(991) + "\",\"直播.example\"]}}"
        FileStore.writeFile(json, RuntimeEnvironment.getApplication(), "vodplayerConfig", Activity.MODE_PRIVATE)
        startAndFetchConfig()
        assertEquals("直播.example", AudienceConfigManager.INSTANCE.cdnDomain[1])
    }

    /** Starts the viewer's Env, fetches the config and waits up to 5 s for its update callback; returns the latch's count left. */
    private fun startAndFetchConfig(): Long {
        TestSvcChannel.appStart()
        Env.getInstance().init(RuntimeEnvironment.getApplication(), AppNames("app", "biz"), "1.0", "1.0",
            AppIdSet(1, 2), 0L, false, CompatParam(), false, false, false)
        val updated = CountDownLatch(1)
        AudienceConfigManager.INSTANCE.setUpdateCallBack { updated.countDown() }
        AudienceConfigManager.INSTANCE.fetchConfig(true)
        val end = System.currentTimeMillis() + 5000
        while (updated.count > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            updated.await(10, TimeUnit.MILLISECONDS)
        }
        AudienceConfigManager.INSTANCE.setUpdateCallBack(null)
        return updated.count
    }

    /** Once the signal is logged in (the auth SDK tells its login answer), the viewer's remote config replaces the built-in one. */
    @Test
    fun aLoginFetchesTheServersConfig() {
        LiveFixture.platform()
        (AuthSDK.getLogin() as LoginImpl).sendEvent(ProtoMessages.LoginNgRes().apply { resultCode = 200 })
        LiveFixture.waitFor("the server's config") { AudienceConfigManager.INSTANCE.playerEnv?.liveMinJitterBuffer == 200 }
        assertEquals(listOf("flv.live.example"), AudienceConfigManager.INSTANCE.cdnDomain)
    }

    @Test
    fun mediaConfigKeepsDefaultsForWhatTheServerLeavesOut() {
        val configs = ConfigParser.parseMediaConfigs(
            """{"h265":{"thresholds":[600,1200],"decode_enable":1},"gear_encoder_conf":{"2":200}}"""
        )
        assertArrayEquals(arrayOf(800, 1800, 3999), configs.h264Thresholds)
        assertArrayEquals(arrayOf(600, 1200), configs.h265Thresholds)
        assertEquals(1, configs.h265DecodeEnable)
        assertEquals(1, configs.h264DecodeEnable)
        assertEquals(200, configs.gearEncoderConf[2])
    }

    @Test
    fun playerConfigReadsEnvHostsAndQuic() {
        val configs = ConfigParser.parseVodPlayerConfigs(
            """{"hosts_prefetch":{"hosts":["a.example"]},"player_env":{"test":"true","video_cut":2},"quic":{"isQuic":true}}"""
        )
        assertEquals(listOf("a.example"), configs.preIpList)
        assertTrue(configs.playerEnv.isTest)
        assertEquals(2, configs.playerEnv.videoCut)
        assertEquals("unset values keep the default", 25000L, configs.playerEnv.initTimeOut)
        assertTrue(configs.isQuic)
        assertFalse("quic stays off for the player", AudienceConfigManager.INSTANCE.isQuic)
    }
}
