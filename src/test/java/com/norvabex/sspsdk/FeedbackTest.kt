package com.norvabex.sspsdk

import android.app.Application
import com.norvabex.sspsdk.feedback.FeedBackActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.AdServerStandIn

/** D7: the ad feedback form is sent to the feedback service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdTestSupport.startServer()
        AdTestSupport.initSdk()
        QySdk.getAdClient().createAdNative(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theFormIsPosted() {
        val page = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val form = page.feedbackView
        form.contentInput.setText("广告声音太大")
        form.submit()
        assertTrue(AdTestSupport.waitFor { form.messageView.text.toString() == "感谢您的反馈" })
        assertTrue(server.requestsTo("/api-feedback.service.example/feedbacks").isNotEmpty())
        assertTrue(server.bodies.any { it.contains("content") })
    }

    @Test
    fun anEmptyFormIsNotSent() {
        val page = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        page.feedbackView.submit()
        assertTrue(page.feedbackView.messageView.text.toString().contains("请填写"))
        assertTrue(server.requestsTo("/api-feedback.service.example/").isEmpty())
    }
}
