package tv.athena.live.combination

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.StepResult

/** R6: starting a live runs its steps in the room's channel and stopping it ends the live. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartLiveTest {

    private val server = LiveFixture.server
    private lateinit var api: IYYLiveComponentApi

    private class Steps : AbsLiveCallback() {
        val seen = mutableListOf<String>()
        @Volatile var done: String? = null
        override fun onStepStart(stepName: String) { seen += stepName }
        override fun onStepError(stepName: String, errorCode: Int, athMsg: String, result: StepResult?) { done = "$stepName $errorCode $athMsg" }
        override fun onSuccess() { done = "success" }
    }

    @Before
    fun setUp() {
        api = LiveFixture.platform().getYYLiveApi()
    }

    @Test
    fun startLiveRunsItsStepsAndStopEndsTheLive() {
        val param = StartLiveParam().apply {
            uid = 3003L
            channelInfo = ChannelNum("3001")
            liveTitle = "evening"
        }
        val steps = Steps()
        api.startLive(param, steps)
        LiveFixture.waitFor("the live is started") { steps.done != null }

        assertEquals("success", steps.done)
        assertEquals(listOf("SignalJoinChannelStep", "SignalTplMicModeStep", "SignalGrabMicStep", "StartLiveStep", "PublishStreamStep"), steps.seen)
        val live = server.lives.values.single { it.sid == "3001" }
        assertEquals(listOf(3003L), server.channel(3001L).micQueue)
        assertEquals(live.liveId, api.getLiveId())

        api.stopLive()
        LiveFixture.waitFor("the live is ended and its channel left") { !live.living && server.channel(3001L).members.isEmpty() }
    }
}
