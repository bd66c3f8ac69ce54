package com.yy.apptemplate.host.feedback

import ads.reward.FeedbackPageHost
import ads.reward.FeedbackService
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.host.ServiceLocator
import app.velsarix.HostServiceRegistry
import com.yy.apptemplate.host.feedback.time.widget.wheel.WheelView
import com.yy.yyvoicetool.AppDriver
import com.yy.yyvoicetool.BoundServicesRule
import com.yy.yyvoicetool.resetShellState
import contracts.SelectTimeServiceImpl
import kmp.athena.api.ApiResult
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import standin.FeedbackServerStandIn
import java.io.File
import java.util.Calendar

/** H10: a plugin opens the host's feedback page; the problem time is picked in the time picker and the report reaches the feedback server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FeedbackPageTest {
    private val server = FeedbackServerStandIn().start()

    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun notChosenYet() {
        resetShellState()
        // the log packer wants room for its zip on the external storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
    }

    @After
    fun stopServer() = server.stop()

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private var closed = false
    private var image: ApiResult<String> = ApiResult.Failure(errorMsg = "cancelled")

    /** The feedback page as a plugin opens it in the main screen. */
    private fun openPage(): AppDriver {
        val driver = AppDriver().launch().tap("同意")
        HostServiceRegistry().registerBaseApis()
        val activity = driver.current as ComponentActivity
        val plugin = object : FeedbackPageHost {
            override suspend fun selectImage(): ApiResult<String> = image
            override fun close() { closed = true }
            override fun goBack() {}
        }
        val page = ServiceLocator.get(FeedbackService::class.java).createFeedbackPage(activity, activity.lifecycleScope, plugin)
        activity.setContentView(page.createView(activity))
        return driver.idle()
    }

    private fun describe(driver: AppDriver, text: String) =
        views(driver.current.window.decorView).filterIsInstance<EditText>().first { it.hint == "请简要描述问题" }.setText(text)

    @Test
    fun aReportWithThePickedTimeIsUploaded() {
        val driver = openPage()

        // the time row shows now; the picker's day wheel lists today and the six days before it
        val texts = driver.texts()
        driver.tap(texts[texts.indexOf("问题发生时间") + 1])
        val dialog = driver.roots().last()
        views(dialog).filterIsInstance<WheelView>().first().setCurrentItem(1)
        driver.tapId("btn_confirm")
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val day = formatTimestamp(yesterday.timeInMillis, "year-mon-day")
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith(day) })

        describe(driver, "进房后听不到声音")
        driver.tap("提交")
        assertTrue(closed)
        repeat(100) { if (server.uploads.isEmpty()) driver.idle(100) }
        val report = server.uploads.single().fields.getValue("nyy")
        assertTrue(report, report.contains("进房后听不到声音, 时间:$day"))
        repeat(50) { if (ShadowToast.getTextOfLatestToast() != "反馈成功，我们将在24小时之内处理该问题") driver.idle(100) }
        assertEquals("反馈成功，我们将在24小时之内处理该问题", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSecondTapOnTheTimeStillTakesTheTimePickedInItsPicker() {
        val driver = openPage()
        val texts = driver.texts()
        val shown = texts[texts.indexOf("问题发生时间") + 1]
        driver.tap(shown).tap(shown)
        views(driver.roots().last()).filterIsInstance<WheelView>().first().setCurrentItem(1)
        driver.tapId("btn_confirm")
        val day = formatTimestamp(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis, "year-mon-day")
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith(day) })
    }

    /**
     * Rules the page rests on: a cancelled time picker keeps the time; a description under five characters is not sent; an image over 5 MB fails the report
     * before any upload; the time picker without an activity answers at once.
     */
    @Test
    fun refusals() {
        val driver = openPage()
        val texts = driver.texts()
        val shown = texts[texts.indexOf("问题发生时间") + 1]
        driver.tap(shown)
        views(driver.roots().last()).filterIsInstance<WheelView>().first().setCurrentItem(3)
        driver.tapId("btn_cancel")
        assertTrue(driver.texts().toString(), shown in driver.texts())

        describe(driver, "卡顿")
        driver.tap("提交")
        assertEquals("问题描述最少5个字", ShadowToast.getTextOfLatestToast())
        assertTrue(!closed && server.uploads.isEmpty())

        val big = File.createTempFile("shot", ".jpg").apply { deleteOnExit(); writeBytes(ByteArray(5 * 1024 * 1024 + 1)) }
        image = ApiResult.Success(big.path)
        driver.tap("添加图片")
        describe(driver, "进房后听不到声音")
        driver.tap("提交")
        repeat(50) { if (ShadowToast.getTextOfLatestToast() == "正在提交您的反馈，请不要退出应用") driver.idle(100) }
        assertEquals("反馈失败，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(server.uploads.isEmpty())

        driver.current.finish()
        driver.idle()
        resetShellState()
        val answer = runBlocking { withTimeout(5_000) { SelectTimeServiceImpl().selectTime(System.currentTimeMillis()) } }
        assertEquals("activity is null", (answer as ApiResult.Failure).errorMsg)
    }
}
