package tv.athena.live

import android.os.Looper
import appcontext.AppContextHolder
import appinfo.RuntimeInfo
import appinfo.SdkInfo
import com.yy.apptemplate.host.HostEnvironment
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.live.LivePlatform
import com.yy.apptemplate.host.signal.SignalServiceImpl
import standin.LiveServerStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import params.LivePlatformParams
import java.time.Duration
import tv.athena.live.streambase.services.base.BaseService
import tv.athena.live.streamaudience.LiveAudienceServiceRegistry
import tv.athena.registry.AthenaServiceRegistry
import app.host.ServiceLocator
import com.bratevik.outlet.ProtoMgr
import com.bratevik.svc.SvcImpl
import com.bratevik.api.jni.YYSdk
import threads.HandlerThreads
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.streambase.api.RoleChangeEvent

/**
 * The live SDK as a page starts it: the services registered as at the app's start, then the host's live
 * platform given its params, with the live servers' stand-in behind the signalling library. The signalling
 * SDK starts once a process, as in the app, so the server and the platform are made once and shared by
 * the tests (each test uses channels of its own). Tests of other parts may run in between and replace
 * registered services, bind the service manager to a channel of their own or reset the process-wide
 * service state; each call puts back the services the platform was started with, has the service manager
 * watch the signalling SDK's channel, and has the native library serve the app's SDK again (which
 * reconnects and tells the channel state) and remakes the media engine if it was taken down.
 */
object LiveFixture {

    val server: LiveServerStandIn by lazy { LiveServerStandIn().start() }

    private val started: LivePlatform by lazy {
        AthenaServiceRegistry.register()
        LiveServiceRegistry.register()
        LiveAudienceServiceRegistry.register()
        server
        // the host's signal service starts the signalling SDK, as the app's first page does
        SignalServiceImpl()
        LivePlatform().apply { setLivePlatformParams(LivePlatformParams(1, 1L, 1, "app", "business", "1.0", 0)) }
            .also { startedWith = HashMap(registry) }
    }

    @Suppress("UNCHECKED_CAST")
    private val registry: MutableMap<Any?, Any?>
        get() = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }.get(null) as MutableMap<Any?, Any?>
    private var startedWith: Map<Any?, Any?> = emptyMap()
    private var startedOnce = false

    /** The started platform (started at the first call), its service channel ready. */
    fun platform(): LivePlatform {
        if (System.getenv("LIVE_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        // an installed app always has its native library folder
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.nativeLibraryDir =
            System.getProperty("java.library.path").orEmpty().substringBefore(':')
        AppContextHolder.setApplication(app)
        HostInjects.register(Host)
        val first = !startedOnce
        val platform = started
        startedOnce = true
        registry.putAll(startedWith)
        if (!first) {
            // the native library serves the SDK that started it last: another test may have started one of its own
            val core = ProtoMgr::class.java.getDeclaredField("core").apply { isAccessible = true }.get(ProtoMgr.getInstance())
            (core.javaClass.getDeclaredField("sdk").apply { isAccessible = true }.get(core) as YYSdk).InitSDK(null, false, false)
            // another test may have taken down the process's media engine: it is made again as the platform made it
            if (ThunderManager.getInstance().engine == null) ThunderManager.getInstance().init(app, "1", 1L, HandlerThreads.workThread().looper)
        }
        val svc = ProtoMgr.getInstance().svc as SvcImpl
        if (!watches(svc, ServiceManager.getInstance())) {
            BaseService::class.java.getDeclaredMethod("setupWatcher").apply { isAccessible = true }.invoke(ServiceManager.getInstance())
        }
        if ("connect" in server.requests && !BaseService.isServiceReady()) svc.channelState?.let { svc.dispatchToListeners(it) }
        waitFor("the service channel is ready") { "connect" in server.requests && BaseService.isServiceReady() }
        return platform
    }

    /** Whether the service listens on the signalling SDK's channel (it binds to the channel registered when it is made). */
    private fun watches(svc: SvcImpl, service: BaseService): Boolean {
        val listeners = SvcImpl::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(svc) as List<*>
        return synchronized(svc) {
            listeners.any { listener ->
                listener!!.javaClass.declaredFields.any { it.name == "this$0" && it.apply { isAccessible = true }.get(listener) === service }
            }
        }
    }

    /** Runs the main looper, its clock going with the wall clock, until the condition holds (background threads run meanwhile). */
    fun waitFor(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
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

    /**
     * Sets the room's role and waits until the live has taken it: the live takes it later on its dispatcher, and a
     * change still pending there when a test ends is dropped, leaving the shared room's live in the old role.
     */
    fun setRole(api: ILiveKitChannelComponentApi, role: ClientRole) {
        val taken = await<Boolean>("the live takes the role $role") { done ->
            api.setClientRole(role, object : RoleChangeEvent {
                override fun changeSuccess() = done(true)
                override fun changeFailed() = done(false)
            })
        }
        check(taken) { "the live refused the role $role" }
    }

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
