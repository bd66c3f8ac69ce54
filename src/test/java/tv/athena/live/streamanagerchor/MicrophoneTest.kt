package tv.athena.live.streamanagerchor

import android.app.Application
import app.screenshot.AbsMicEventHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.entity.StartLiveParam
import java.util.concurrent.CopyOnWriteArrayList

/** R9: the anchor's microphone is active while the live captures audio and inactive once it stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MicrophoneTest {

    @Test
    fun theMicIsActiveOnlyWhileTheLiveCapturesAudio() {
        val live = LiveFixture.platform().getYYLiveApi()
        val mic = live.getMicrophoneApi()
        val states = CopyOnWriteArrayList<Int>()
        val handler = object : AbsMicEventHandler() {
            override fun onMicStatus(state: Int) { states += state }
        }
        mic.addMicEventHandler(handler)
        try {
            var started = false
            live.startLive(StartLiveParam().apply { uid = 9303L; channelInfo = ChannelNum("9301") }, object : AbsLiveCallback() {
                override fun onSuccess() { started = true }
            })
            LiveFixture.waitFor("the live starts") { started && mic.isAudioCaptureEnabled() }
            mic.queryMicStatus()
            assertEquals(AudioMicrophone.STATE_ACTIVE, states.last())

            live.stopLive()
            LiveFixture.waitFor("the live stops") { !mic.isAudioCaptureEnabled() }
            mic.queryMicStatus()
            assertEquals(AudioMicrophone.STATE_INACTIVE, states.last())
        } finally {
            mic.removeMicEventHandler(handler)
        }
    }
}
