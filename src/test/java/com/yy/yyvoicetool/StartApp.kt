package com.yy.yyvoicetool

import android.os.Environment
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import com.yy.gslbsdk.util.NetStackCheck
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowStatFs
import standin.AdServerStandIn
import standin.CrashReportServerStandIn
import standin.FeedbackServerStandIn
import standin.FileServerStandIn
import standin.LiveServerStandIn
import standin.PluginServerStandIn
import standin.PushServerStandIn
import standin.StandInRouter
import standin.StatsServerStandIn
import standin.StreamManagerStandIn
import standin.SvcRouterStandIn
import standin.UpdateServerStandIn
import java.io.File
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * The start command (README): runs the app from its manifest, launches the launcher activity (or -Dstart.activity)
 * with the intent given in -Dstart.uri and -Dstart.extras (key=value,...; int:N and bytes:TEXT values), applies
 * -Dstart.actions (separated by ';': tap:TEXT, link:TEXT, tapid:ID, type:ID=TEXT, back, wait:MILLIS), prints the
 * screen and saves it to -Dstart.shot (target/screen.png). The outside servers' stand-ins run on 127.0.0.1, behind one
 * address that the app's *.example hosts point at. The app is created after they run (lazily), with its bound
 * services created in this process.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartApp {
    @Test
    fun start() {
        val servers = listOf<() -> Unit>(
            { PluginServerStandIn().start() }, { UpdateServerStandIn().start() }, { PushServerStandIn().start() },
            { FeedbackServerStandIn().start() }, { FileServerStandIn().start() }, { AdServerStandIn().start() },
            { CrashReportServerStandIn().start() }, { SvcRouterStandIn().start() }, { StatsServerStandIn().start() },
            { LiveServerStandIn().start() }
        ).map { startServer -> startServer(); System.getProperty(StandInRouter.SETTING) }
        StandInRouter(servers).start()
        StreamManagerStandIn().start()
        // The gslb SDK's network probe asks a DNS port here (nothing answers) instead of the fixed public servers.
        val dns = DatagramSocket(0, InetAddress.getLoopbackAddress())
        System.setProperty(NetStackCheck.DNS_SERVER_SETTING, "127.0.0.1:${dns.localPort}")
        // Robolectric's own switch: a bound service is created and bound in this process, as the system would.
        System.setProperty("robolectric.bindRealServices", "true")
        // Installed as the system installs it: its native library folder is the built native stand-ins' (target/native).
        // A device has room: StatFs of its data folder (files, cache) and of external storage says 16 GiB free of 32.
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback { app, stage ->
            if (stage != ApplicationStage.PRE_ON_CREATE) return@addLifecycleCallback
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
                .applicationInfo.nativeLibraryDir = System.getProperty("java.library.path").orEmpty().substringBefore(':')
            listOf(app.dataDir, Environment.getExternalStorageDirectory())
                .forEach { ShadowStatFs.registerStats(it, 8_388_608, 4_194_304, 4_194_304) } // blocks of 4096 bytes
        }
        val extras = System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        val driver = AppDriver().launch(System.getProperty("start.uri")?.takeIf { it.isNotBlank() }, extras,
            System.getProperty("start.activity")?.takeIf { it.isNotBlank() })
        for (action in System.getProperty("start.actions").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val arg = action.substringAfter(':', "")
            when (action.substringBefore(':')) {
                "tap" -> driver.tap(arg)
                "link" -> driver.tapLink(arg)
                "tapid" -> driver.tapId(arg)
                "type" -> driver.type(arg.substringBefore('='), arg.substringAfter('='))
                "back" -> driver.back()
                "wait" -> driver.idle(arg.toLong())
                else -> error("unknown action: $action")
            }
        }
        // An activity that closes on its own (a pay result) leaves nothing on screen to show.
        if (runCatching { driver.current }.isFailure) return println("=== screen ===\nno activity: the last one finished")
        val shot = File(System.getProperty("start.shot") ?: "target/screen.png")
        driver.screenshot(shot)
        println("=== screen ===\n" + driver.describe() + "screenshot: $shot")
    }
}
