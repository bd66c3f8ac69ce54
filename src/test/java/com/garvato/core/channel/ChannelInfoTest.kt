package com.garvato.core.channel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** V8: the current-channel model as the channel API changes it on join, asid reply and leave. */
class ChannelInfoTest {

    @Test
    fun asidReplyForAnotherChannelIsIgnoredAndLeaveResetsEverything() {
        val info = ChannelInfo()
        info.topSid = 100
        info.subSid = 200
        info.topASid = 300
        info.channelStyle2 = "2"
        info.isRootChannel = true
        info.channelMode = ChannelInfo.ChannelMode.ADMIN_Mode

        info.setNewASid(999, 1)
        assertEquals(300, info.topASid)
        info.setNewASid(100, 301)
        assertEquals(301, info.topASid)
        assertEquals(2, info.channelOrderType())

        info.reset()
        assertEquals(0, info.topSid)
        assertEquals(0, info.topASid)
        assertEquals("", info.channelStyle2)
        assertEquals(0, info.channelOrderType())
        assertFalse(info.isRootChannel)
        assertEquals(ChannelInfo.ChannelMode.Free_Mode, info.channelMode)
    }
}
