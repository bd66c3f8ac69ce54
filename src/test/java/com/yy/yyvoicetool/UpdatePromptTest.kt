package com.yy.yyvoicetool

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.yy.apptemplate.host.appupdate.UpdateState
import com.yy.yyvoicetool.host.update.UpdateDialogFragment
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
}
