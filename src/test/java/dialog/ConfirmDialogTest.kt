package dialog

import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import com.yy.yyvoicetool.host.ui.CommonConfirmDialogFragment
import androidx.lifecycle.lifecycleScope
import com.yy.yyvoicetool.AppDriver
import com.yy.yyvoicetool.BoundServicesRule
import com.yy.yyvoicetool.resetShellState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** H18: the host's confirm dialog suspends its caller until the user chooses, and returns the choice. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConfirmDialogTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun notChosenYet() = resetShellState()

    private fun ask(driver: AppDriver, params: ConfirmDialogParams): MutableList<Boolean> {
        val activity = driver.current as FragmentActivity
        val answers = mutableListOf<Boolean>()
        activity.lifecycleScope.launch { answers += showConfirmDialog(activity.supportFragmentManager, params) }
        driver.idle()
        return answers
    }

    @Test
    fun theChoiceIsReturnedOnceTheUserTaps() {
        val driver = AppDriver().launch().tap("同意")
        val answers = ask(driver, ConfirmDialogParams("打开设置？").apply { message = "需要存储权限"; positiveText = "去设置" })
        assertTrue(driver.texts().toString(), "需要存储权限" in driver.texts())
        assertEquals(emptyList<Boolean>(), answers)
        driver.tap("去设置")
        assertEquals(listOf(true), answers)
        assertTrue("打开设置？" !in driver.texts())
    }

    /** The other ways out: cancel answers false; a dialog that may not be cancelled ignores back and keeps its caller waiting. */
    @Test
    fun cancelAnswersFalseAndBackLeavesAFixedDialogOpen() {
        val driver = AppDriver().launch().tap("同意")
        val cancelled = ask(driver, ConfirmDialogParams("删除这条记录？"))
        driver.tap("取消")
        assertEquals(listOf(false), cancelled)

        val fixed = ask(driver, ConfirmDialogParams("需要更新后使用").apply { negativeText = null; cancelable = false })
        assertTrue(driver.texts().toString(), "取消" !in driver.texts())
        val dialog = (driver.current as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<CommonConfirmDialogFragment>().single().requireDialog()
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        driver.idle()
        assertTrue(dialog.isShowing)
        assertEquals(emptyList<Boolean>(), fixed)
        driver.tap("确定")
        assertEquals(listOf(true), fixed)
    }
}
