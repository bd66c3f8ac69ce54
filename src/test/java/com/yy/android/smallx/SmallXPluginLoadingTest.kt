package com.yy.android.smallx

import android.app.Application
import android.os.Looper
import app.report3.JsBridge
import app.sharing.NetworkMonitor
import com.yy.android.small.dexopt.DexOptService
import com.yy.android.smallx.config.PluginABI

import com.yy.android.smallx.config.data.PluginInfo

import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pluginapi.PrivacySwitch
import pluginenv.PluginEnvironment
import report.PluginReportConfig
import standin.PluginServerStandIn

/** M1: the plugin framework. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmallXPluginLoadingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = PluginServerStandIn()
    /** The host's client: requests to https://name.example/path go to the stand-in at /name.example/path. */
    private val http = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url
        val target = "${server.baseUrl}/${url.host}${url.encodedPath}" + (url.encodedQuery?.let { "?$it" } ?: "")
        chain.proceed(chain.request().newBuilder().url(target).build())
    }.build()

    private val pluginBytes = javaClass.getResourceAsStream("demo-plugin.apk")!!.readBytes()

    /** The host's side as SmallX sees it: HTTP posts and file downloads over the *.example redirection. */
    private val host = object : PluginEnvironment {
        override fun hostApp() = app
        override fun networkMonitor() = object : NetworkMonitor {
            override fun isNetworkAvailable() = true
            override suspend fun awaitInit() {}
        }
        override fun appInfo() = object : PluginReportConfig("127.0.0.1", 0) {
            override val channel = "test"
            override val channelNames = mapOf("101" to "demo")
            override val pluginReportEvent = "pluginreport"
            override val qualityReportEvent = "qualityreport"
        }
        override fun localDownloader() = null
        override fun checker() = object : PrivacySwitch {
            override fun isEnabled() = false
        }
        override fun configFetcher() = null
        override fun mapInvoker() = JsBridge.MapInvoker { url, arg, callback ->
            val form = FormBody.Builder().apply { arg.forEach { (k, v) -> add(k, v) } }.build()
            http.newCall(Request.Builder().url(url).post(form).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: java.io.IOException) = callback.onError(-1, e.toString())
                override fun onResponse(call: Call, response: Response) = callback.onSuccess(response.body?.string(), false)
            })
        }
        override val downloader = object : JsBridge.Invoker {
            override fun invoke(service: String, action: String, callback: JsBridge.Callback) =
                invokeWithArg(service, action, null, callback)

            override fun invokeWithArg(url: String, dest: String, arg: Any?, callback: JsBridge.Callback) {
                try {
                    http.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) return callback.onError(response.code, "http ${response.code}")
                        File(dest).apply { parentFile?.mkdirs() }.writeBytes(response.body!!.bytes())
                    }
                    callback.onSuccess(dest, false)
                } catch (e: Exception) {
                    callback.onError(-1, e.toString())
                }
            }
        }
        override val uid = 7L
        override fun isPluginEnabled() = false
    }

    @Before
    fun startServer() {
        server.start()
        server.register("host-app", listOf(PluginServerStandIn.Plugin("101", "demo", "1.0", "com.yy.demoplugin", pluginBytes)))
        SmallX.init(host)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs SmallX.start off the main thread while the main looper keeps running, as in the app. */
    private fun start(appId: String): Boolean {
        var result: Result<Boolean>? = null
        thread { result = runCatching { runBlocking { SmallX.start(appId, "1.0.0", 20_000L) } } }
        val end = System.currentTimeMillis() + 30_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!.getOrThrow()
    }

    @Test
    fun pluginsOfTheServerConfigAreDownloadedInstalledAndActivated() {
        assertTrue(start("host-app"))

        val plugin = SmallX.getActivatedPlugins().single()
        assertEquals(listOf("101", "1.0", "com.yy.demoplugin"), listOf(plugin.id, plugin.version, plugin.packageName))
        val apk = plugin.apkFile(PluginABI.V7a)
        assertTrue(apk.readBytes().contentEquals(pluginBytes))
        assertEquals("demo native library", File(apk.parentFile, "lib/armeabi-v7a/libdemo.so").readText())
        assertEquals("20240101", plugin.buildDate)
        assertTrue(server.requests.any { it.startsWith("POST /gray-component.example/v4/plugin/android/all") })
        // The installed APK goes to the dex optimisation service.
        val end = System.currentTimeMillis() + 5_000
        while (shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < end) Thread.sleep(10)
        val dexOpt = shadowOf(app).nextStartedService
        assertEquals(DexOptService::class.java.name, dexOpt.component?.className)
        assertEquals(apk.path, dexOpt.getStringExtra("apk"))

        // A later start loads the saved config and the installed plugin without the server.
        server.stop()
        assertTrue(start("host-app"))
    }

    @Test
    fun hostTheServerDoesNotKnowLoadsNothing() {
        assertFalse(start("unknown-host"))
        assertTrue(server.requests.any { it.startsWith("POST /gray-component.example") })
        assertTrue(server.requests.none { it.startsWith("GET ") })

    }
}
