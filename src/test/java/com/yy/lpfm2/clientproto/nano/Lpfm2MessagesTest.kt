package com.yy.lpfm2.clientproto.nano

import com.google.protobuf.nano.MessageNano
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** N15: the link-mic messages the live room sends and receives survive the wire. */
class Lpfm2MessagesTest {

    @Test
    fun aLinkMicUpdateKeepsItsUsersAndGuests() {
        val update = Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast()
        update.updateInfos = arrayOf(
            Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo().apply { uid = 1L; channelId = "100"; status = 2 },
            Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo().apply { uid = 2L; subChannelId = "200"; sourceType = 1 },
        )
        update.interconnectingInfo = Lpfm2ClientLiveinterconnect.LiveInterconnectingInfo().apply {
            interconnectInfos = arrayOf(Lpfm2ClientLiveinterconnect.LiveInterconnectInfo(), Lpfm2ClientLiveinterconnect.LiveInterconnectInfo())
        }

        val back = Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast.parseFrom(MessageNano.toByteArray(update))

        assertEquals(listOf(1L, 2L), back.updateInfos.map { it.uid })
        assertEquals("100", back.updateInfos[0].channelId)
        assertEquals(2, back.updateInfos[0].status)
        assertEquals("200", back.updateInfos[1].subChannelId)
        assertEquals(1, back.updateInfos[1].sourceType)
        assertEquals(2, back.interconnectingInfo.interconnectInfos.size)
    }

    @Test
    fun anInviteCarriesItsUserAndAStatusUpdateItsMap() {
        val invite = Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast().apply {
            user = Lpfm2ClientUser.UserInfo().apply { uid = 42L; name = "anchor"; headUrl = "https://head.example/42" }
            cancel = true
            cancelReason = 3
        }
        val inviteBack = Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast.parseFrom(MessageNano.toByteArray(invite))
        assertEquals(42L, inviteBack.user.uid)
        assertEquals("anchor", inviteBack.user.name)
        assertTrue(inviteBack.cancel)
        assertEquals(3, inviteBack.cancelReason)

        val status = Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoReq().apply {
            userStatusInfo = Lpfm2ClientLiveinterconnect.UserStatusInfo().apply { statusMap = mapOf("mic" to "on", "cam" to "off") }
        }
        val statusBack = Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoReq.parseFrom(MessageNano.toByteArray(status))
        assertEquals(mapOf("mic" to "on", "cam" to "off"), statusBack.userStatusInfo.statusMap)
    }
}
