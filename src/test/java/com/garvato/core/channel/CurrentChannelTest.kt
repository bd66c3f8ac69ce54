package com.garvato.core.channel

import android.app.Application
import app.host.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import request.ChannelRequests
import tv.athena.live.LiveFixture
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.channel.callback.ChannelCallback

/** V8 as the channel service keeps it: the current-channel model takes the joined channel, and a leave keeps it as the last one and clears it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurrentChannelTest {

    @Test
    fun theJoinedChannelIsCurrentUntilItIsLeft() {
        val server = LiveFixture.server
        LiveFixture.platform()
        val channels = ServiceLocator.getService(IChannelService::class.java)!!.channelApi!!
        val joined = LiveFixture.await<Any>("the join result") { done ->
            channels.join(ChannelRequests.JoinRequest(6001L, 6002L), object : ChannelCallback<JoinResult> {
                override fun onSuccess(result: JoinResult) = done(result)
                override fun onFailure(code: Int, message: String?) = done("$code $message")
            })
        }
        assertEquals(true, (joined as JoinResult).joinRes!!.isSuccess)
        val current = channels.getCurrentChannel()
        assertEquals(6001L to 6002L, current.topSid to current.subSid)
        assertFalse(current.isRootChannel)

        channels.leave()
        LiveFixture.waitFor("the channel is left") { server.channel(6001L).members.isEmpty() && current.topSid == 0L }
        assertEquals(6001L to 6002L, channels.getLastChannelInfo()!!.topSid to channels.getLastChannelInfo()!!.subSid)
    }
}
