package tv.athena.live

import android.os.Looper
import app.signal.ProtoManagerImpl
import appcontext.AppContextHolder
import appinfo.RuntimeInfo
import appinfo.SdkInfo
import com.bratevik.api.jni.YYSdk
import com.bratevik.outlet.ProtoMgr
import com.yy.apptemplate.host.HostEnvironment
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.live.LivePlatform
import com.yy.apptemplate.host.signal.SignalServiceImpl
import standin.LiveServerStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import params.LivePlatformParams
import java.time.Duration
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.services.base.BaseService
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streamaudience.LiveAudienceServiceRegistry
import tv.athena.registry.AthenaServiceRegistry

/**
 * The live SDK as a page starts it: the services registered as at the app's start, then the host's live
 * platform given its params, with the live servers' stand-in behind the signalling library. The signalling
 * SDK starts once a process, as in the app, so the server and the platform are made once and shared by
 * the tests (each test uses channels of its own).
 */
object LiveFixture {

    val server: LiveServerStandIn by lazy { LiveServerStandIn().start() }

    private val started = lazy {
        // the host's signal service starts the signalling SDK, as the app's first page does
        SignalServiceImpl()
        LivePlatform().apply { setLivePlatformParams(LivePlatformParams(1, 1L, 1, "app", "business", "1.0", 0)) }
    }

    /** The started platform (started at the first call), its service channel ready. */
    fun platform(): LivePlatform {
        if (System.getenv("LIVE_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        // an installed app always has its native library folder
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.nativeLibraryDir =
            System.getProperty("java.library.path").orEmpty().substringBefore(':')
        AppContextHolder.setApplication(app)
        HostInjects.register(Host)
        AthenaServiceRegistry.register()
        LiveServiceRegistry.register()
        LiveAudienceServiceRegistry.register()
        server
        val again = started.isInitialized()
        val platform = started.value
        if (again && (System.getProperty(LiveServerStandIn.SETTING) != server.baseUrl || !BaseService.isServiceReady())) {
            // The signalling library is one a process: another test may have cleared the setting, closed the
            // service channel or started the library for a protocol manager of its own. Hand it back to the app's.
            System.setProperty(LiveServerStandIn.SETTING, server.baseUrl)
            val core = ProtoMgr::class.java.getDeclaredField("core").apply { isAccessible = true }.get(ProtoMgr.getInstance())
            (ProtoManagerImpl::class.java.getDeclaredField("sdk").apply { isAccessible = true }.get(core) as YYSdk)
                .InitSDK(ByteArray(0), false)
        }
        // likewise the media engine, which another test may have destroyed
        if (again && !ThunderManager.getInstance().isEngineCreated) YLKEngine.getInstance().setInitThunderBolt(true)
        // an app started since (another test's) registers its services anew: start the new channel service as a page would
        if (platform.getChannelService().channelApi == null) platform.setLivePlatformParams(LivePlatformParams(1, 1L, 1, "app", "business", "1.0", 0))
        waitFor("the service channel is ready") { "connect" in server.requests && BaseService.isServiceReady() }
        return platform
    }

    /** Runs the main looper, its clock going with the wall clock, until the condition holds (background threads run meanwhile). */
    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting until $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** Starts an asynchronous call and waits for the value its callback gets. */
    fun <T> await(what: String, call: ((T) -> Unit) -> Unit): T {
        var result: Any? = NONE
        call { result = it }
        waitFor(what) { result !== NONE }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private val NONE = Any()

    /** What the shell hands the host about the app. */
    private object Host : HostEnvironment {
        override val versionInfo = object : SdkInfo {
            override fun getVersion() = "1.0.0"
            override fun shortVersion() = "1.0"
            override fun appCode() = "app"
            override fun platformName() = "android"
            override fun versionCode() = 1
            override fun hostValue() = "host"
            override fun pluginInfo() = ""
            override fun appKey() = "key"
        }
        override val marketChannel = "test"
        override fun getRuntimeInfo() = object : RuntimeInfo {}
    }
}
