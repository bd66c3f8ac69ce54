package com.duowan.appupdatelib

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import appcontext.AppContextHolder
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.appupdate.AppUpdateManager
import com.yy.apptemplate.host.appupdate.UpdateState
import com.yy.yyvoicetool.PlatformProvider
import sdk.info.AppSdkInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.defaultimp.FileDownloadListenerFileter
import com.duowan.appupdatelib.utils.InstallUtils
import core.UpdateDialog
import core.UpdateDownloaderListener
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.UpdateServerStandIn
import java.io.File
import java.time.Duration

/** V1: a check finds the server's release, the apk is downloaded through the download service and the installer opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateFlowTest {
    private val server = UpdateServerStandIn()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val apk = ByteArray(50_000) { (it % 251).toByte() }

    private var found: UpdateEntity? = null
    private var noUpdate = false
    private var downloaded: File? = null
    private var error: Throwable? = null

    private val dialog = object : UpdateDialog {
        override fun onManualDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper) {
            found = updateInfo
        }

        override fun onAutoDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper) {
            found = updateInfo
            updateHelper.downloadApk(updateInfo, false)
        }

        override fun onForceDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper) {
            found = updateInfo
        }

        override fun onNoUpdate(updateHelper: UpdateHelper) {
            noUpdate = true
        }

        override fun onFileExists(updateInfo: UpdateEntity, file: File, existFileVerifySuccess: Boolean) {}

        override fun onDownloading(updateHelper: UpdateHelper) {}
    }

    private val listener = object : UpdateDownloaderListener {
        override fun onStart() {}
        override fun onProgress(progress: Long, total: Long) {}
        override fun onError(throwable: Throwable) {
            error = throwable
        }

        override fun onDownloaded(file: File, updateEntity: UpdateEntity) {
            downloaded = file
            InstallUtils.install(file)
        }
    }

    @Before
    fun setUp() {
        server.start()
        UpdateManager.setAppId("voice").setSourceVersion("1.0.0").setHdid("hd1").setDir("apkcache")
            .setContinueDownload(true).handleUpgradeResult(app)
        // The download service runs in-process: binding hands back its binder.
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DownloadService::class.java), service.DownloadBinder()
        )
        // The system package installer, which takes the downloaded apk.
        val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
        shadowOf(app.packageManager).addActivityIfNotPresent(installer)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            installer, IntentFilter(Intent.ACTION_VIEW).apply { addDataType("application/vnd.android.package-archive") }
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Callbacks are posted to the main looper, some with a short delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun checkDownloadsTheNewReleaseAndOpensTheInstaller() {
        server.register("voice", "YOUR_APP_KEY", UpdateServerStandIn.Release("2.0.0", apk, description = "fixes"))

        UpdateManager.newDownloader(app).withUpdateDialog(dialog).withDownloaderListener(listener).build()
            .checkUpdate(UpdateHelper.MODE_AUTO)
        waitFor { downloaded != null || error != null }

        assertNull(error)
        assertEquals("2.0.0", found!!.ver)
        assertEquals("fixes", found!!.des)
        assertArrayEquals(apk, downloaded!!.readBytes())
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
    }

    @Test
    fun currentVersionShowsNoUpdateInManualMode() {
        server.register("voice", "YOUR_APP_KEY", UpdateServerStandIn.Release("1.0.0", apk))

        UpdateManager.newDownloader(app).withUpdateDialog(dialog).withDownloaderListener(listener).build()
            .checkUpdate(UpdateHelper.MODE_MANUAL)
        waitFor { noUpdate }

        assertTrue(noUpdate)
        assertNull(found)
    }

    /** V1 with a diff patch: the merge's result reaches the listener even when the merge ends before the main thread goes on. */
    @Test
    fun aPatchMergeThatEndsAtOnceStillReportsItsResult() {
        val entity = UpdateEntity().apply { upgradetype = 1; sourcePkgUri = "http://x/old.apk"; apkUrl = "http://x/new.apk" }
        val patch = File(app.cacheDir, "new.patch").apply { writeText("not a patch") }
        val slowMainThread = object : ContextWrapper(app) {
            override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?, permission: String?, scheduler: Handler?, flags: Int): Intent? {
                Thread.sleep(500)
                return super.registerReceiver(receiver, filter, permission, scheduler, flags)
            }
        }
        FileDownloadListenerFileter(slowMainThread, entity, listener).onDownloaded(patch, entity)
        waitFor { error != null }

        assertEquals("差分升级合并失败", error?.message)
    }

    /** V1 as the app asks for it: the host's update manager checks the server and offers its release. */
    @Test
    fun theHostsCheckOffersTheServersRelease() {
        AppContextHolder.setApplication(app)
        HostInjects.register(PlatformProvider())
        server.register(AppSdkInfo.appCode(), "YOUR_APP_KEY", UpdateServerStandIn.Release("2.0.0", apk, description = "fixes"))
        var offered: UpdateState.UpdateAvailable? = null
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { offered = AppUpdateManager.checkUpdate(listener).first { it is UpdateState.UpdateAvailable } as UpdateState.UpdateAvailable }
        waitFor { offered != null }
        scope.cancel()

        assertEquals("2.0.0", offered!!.entity.ver)
        assertEquals("fixes", offered!!.entity.des)
        AppUpdateManager.publicStatusFlow.value = null
    }
}
