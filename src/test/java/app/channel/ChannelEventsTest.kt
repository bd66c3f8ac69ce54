package app.channel

import android.app.Application
import app.host.ServiceLocator
import event.PluginEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import request.ChannelRequests
import tv.athena.live.LiveFixture
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinResult

/** H16: the channel service's events reach a page's handler, and leaving keeps a copy of the channel left. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelEventsTest {

    @Test
    fun joinAndLeaveAreToldAndTheLeftChannelIsKept() {
        LiveFixture.platform()
        val api = ServiceLocator.getService(IChannelService::class.java)!!.channelApi!!
        val told = mutableListOf<String>()
        val page = object : PluginEventListener() {
            override fun onJoinResult(event: JoinResult) { told += "joined ${event.joinRes!!.isSuccess}" }
            override fun onTimeTick(timeStamp: Long) { told += "left $timeStamp" }
        }
        api.addEventHandler(page)
        LiveFixture.await<Any>("the join result") { done ->
            api.join(ChannelRequests.JoinRequest(5101L, 5102L), object : ChannelCallbackAdapter<JoinResult>() {
                override fun onSuccess(result: JoinResult) = done(result)
                override fun onFailure(code: Int, message: String?) = done("$code $message")
            })
        }
        api.leave()
        LiveFixture.waitFor("the leave is told") { told.any { it.startsWith("left") } }

        assertEquals(listOf("joined true", "left 5101"), told)
        assertEquals(5101L to 5102L, api.getLastChannelInfo()!!.topSid to api.getLastChannelInfo()!!.subSid)
        assertEquals(0L, api.getCurrentChannel().topSid)
        api.removeEventHandler(page)
    }
}
