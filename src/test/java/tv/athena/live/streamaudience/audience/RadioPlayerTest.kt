package tv.athena.live.streamaudience.audience

import tv.athena.live.streambase.services.TestSvcChannel
import android.app.Application
import app.host.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderimpl.AthThunderEngineImpl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A12: a radio player plays the channel's audio group by subscribing to it in the media engine
 * (the group's stream name and app id), and unsubscribes when stopped or when the group goes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioPlayerTest {

    /** What the media engine was told. */
    private val parameters = CopyOnWriteArrayList<String>()
    private lateinit var player: RadioPlayer
    private val group = GroupInfo("15013", "radio-group", 3, null)

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        TestSvcChannel.appStart()
        Env.getInstance().init(app, AppNames("app", "biz"), "1.0", "1.0", AppIdSet(1, 2), 0L, false,
            CompatParam(), false, false, false)
        ServiceLocator.register(IAthThunderEngineApi::class.java) {
            object : AthThunderEngineImpl() {
                override fun setParameters(parameters: String?): Int {
                    this@RadioPlayerTest.parameters += parameters!!
                    return super.setParameters(parameters)
                }
            }
        }
        ThunderManager.getInstance().init(app, "1001", 0L, null)
        player = RadioPlayer(YLKLive())
    }

    @After
    fun stop() {
        player.release()
        ThunderManager.getInstance().deInit()
    }

    @Test
    fun playingSubscribesTheAudioGroupAndStoppingLeavesIt() {
        player.addGroupInfo(linkedSetOf(GroupInfo("1", "video", 2, null), group))
        player.play()
        player.play()
        assertTrue(player.isPlaying)
        assertEquals(listOf(
            """{"CustomStreamName":[{"streamType":0,"streamName":"radio-group"}]}""",
            """{"CustomSubscribeGroupAppid":15013}""",
            """{"JoinWithSubscribeGroup":true}"""), parameters.map { it.replace(" ", "") })

        player.stop()
        assertFalse(player.isPlaying)
        assertEquals("""{"JoinWithSubscribeGroup":false}""", parameters.last())
    }

    @Test
    fun theSubscribeAppIdSetByTheAppWinsAndRemovingTheGroupStops() {
        player.setSubAppId(99)
        player.addGroupInfo(setOf(group))
        player.play()
        assertTrue(parameters.contains("""{"CustomSubscribeGroupAppid":99}"""))

        player.removeGroupInfo(setOf(GroupInfo("15013", "radio-group", 3, null)))
        assertFalse(player.isPlaying)
        assertEquals(null, player.groupInfo)
        assertEquals("""{"JoinWithSubscribeGroup":false}""", parameters.last())
    }

    @Test
    fun withoutAnAudioGroupNothingPlays() {
        player.addGroupInfo(setOf(GroupInfo("1", "video", 2, null)))
        player.play()
        assertFalse(player.isPlaying)
        assertTrue(parameters.isEmpty())
    }
}
