package com.yy.yyvoicetool

import com.yy.apptemplate.host.plugin.forgetTheDemoPlugin
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.yy.apptemplate.host.appupdate.UpdateState
import com.yy.yyvoicetool.host.update.UpdateDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.RuntimeEnvironment
import updater.config.UpdateConfig
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.host.ServiceLocator
import app.loader.LoaderProvider
import app.velsarix.CalteNiaPluginManager
import com.yy.apptemplate.host.appupdate.AppUpdateManager
import com.yy.apptemplate.host.plugin.BasePluginManager
import com.yy.apptemplate.host.plugin.PluginsLoadState
import org.junit.After
import sdk.info.AppSdkInfo
import standin.PluginServerStandIn
import standin.StandInRouter
import standin.UpdateServerStandIn

/** S6: the update prompt, as MainActivity shows it for a normal and for a forced update. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class UpdatePromptTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun notChosenYet() = resetShellState()

    private fun entity(force: Boolean) = UpdateEntity().apply {
        ver = "2.0.0"
        des = "修复了一些问题"
        isForce = force
    }

    private fun AppDriver.prompt(status: UpdateState.UpdateAvailable): AppDriver {
        UpdateDialogFragment.newInstance(status).show((current as FragmentActivity).supportFragmentManager, "update")
        return idle()
    }

    private fun AppDriver.dialog(): DialogFragment? =
        (current as FragmentActivity).supportFragmentManager.findFragmentByTag("update") as DialogFragment?

    /** A helper as the update check hands it to the dialog: the update library is set up first (the check does that). */
    private val helper get() = RuntimeEnvironment.getApplication().let { app ->
        UpdateManager.handleUpgradeResult(app)
        UpdateConfig(app).build()
    }

    @Test
    fun aNormalUpdateCanBePutOff() {
        val driver = AppDriver().launch().tap("同意")
            .prompt(UpdateState.UpdateAvailable.NormalUpdate(entity(force = false), helper))
        val texts = driver.texts()
        assertTrue(texts.toString(), "版本更新" in texts && "2.0.0版本" in texts && "修复了一些问题" in texts)
        assertTrue(texts.toString(), "立即更新" in texts)
        driver.tap("稍后再说")
        assertNull(driver.dialog())
    }

    @Test
    fun aForcedUpdateCannotBePutOffOrCancelled() {
        val driver = AppDriver().launch().tap("同意")
            .prompt(UpdateState.UpdateAvailable.ForceUpdate(entity(force = true), helper))
        val texts = driver.texts()
        assertTrue(texts.toString(), "立即更新" in texts)
        assertFalse(texts.toString(), "稍后再说" in texts)
        val dialog = driver.dialog()!!
        assertFalse(dialog.isCancelable)
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        driver.idle()
        assertNotNull(driver.dialog())
        assertTrue(dialog.requireDialog().isShowing)
    }

    private val plugins = PluginServerStandIn()
    private val updates = UpdateServerStandIn()
    private var router: StandInRouter? = null

    @Suppress("UNCHECKED_CAST")
    private val loadState get() = BasePluginManager::class.java.getDeclaredField("loadState")
        .apply { isAccessible = true }.get(CalteNiaPluginManager) as MutableLiveData<PluginsLoadState>

    @After
    fun stopServers() {
        router?.stop()
        plugins.stop()
        updates.stop()
        AppUpdateManager.publicStatusFlow.value = null
        loadState.value = PluginsLoadState.NOT_STARTED_YET
        forgetTheDemoPlugin()
    }

    /** S3/S6: once the plugins' page is on the main screen, the app's own check finds the server's forced release. */
    @Test
    fun theAppPromptsAForcedReleaseAfterItsPageLoads() {
        loadState.value = PluginsLoadState.NOT_STARTED_YET
        val bytes = javaClass.getResourceAsStream("/com/yy/android/smallx/demo-plugin.apk")!!.readBytes()
        plugins.start().register("yyvoicetool", listOf(PluginServerStandIn.Plugin("300", "yyvthomepage", "1.0", "com.yy.demoplugin", bytes)))
        val pluginUrl = System.getProperty(StandInRouter.SETTING)
        updates.start().register(AppSdkInfo.appCode(), "YOUR_APP_KEY", UpdateServerStandIn.Release("2.0.0", ByteArray(1000), force = true))
        router = StandInRouter(listOf(pluginUrl, System.getProperty(StandInRouter.SETTING))).start()

        val driver = AppDriver().launch().tap("同意")
        repeat(60) { if (loadState.value != PluginsLoadState.LOAD_SUCCESS) driver.idle(500) }
        assertEquals(PluginsLoadState.LOAD_SUCCESS, loadState.value)
        // the home plugin hands in its page through the host's service
        ServiceLocator.get(LoaderProvider::class.java).setLoaderState { Fragment() }
        driver.idle(3000)
        repeat(20) { if (driver.dialog() == null) driver.idle(500) }
        val texts = driver.texts()
        assertTrue(texts.toString(), "2.0.0版本" in texts && "立即更新" in texts)
        assertFalse(texts.toString(), "稍后再说" in texts)
        assertTrue(updates.requests.toString(), updates.requests.any { "/api/upgrade/" in it })
    }
}
