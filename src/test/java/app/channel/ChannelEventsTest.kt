package app.channel

import android.app.Application
import android.util.SparseArray
import app.channel.event.ChannelEventParseUtil
import app.channel.event2.ChangeUserRoleEventArgs
import app.channel.event2.ChannelInfoListEventArgs
import app.channel.event2.QueryUserStructEventArgs
import app.host.ServiceLocator
import event.PluginEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import request.ChannelRequests
import tv.athena.live.LiveFixture
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.channel.impl.channeldata.ChannelApiImpl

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

    private fun roleChange(sid: Long, uid: Long, role: Int) =
        ChangeUserRoleEventArgs(0, 0, "", 1L, uid, sid, 5202L, role, 0, 1, "阿明", null, null, null)

    /** The role rules a channel's admin list rests on: 150 and up joins it, under 150 leaves it, another channel's change is ignored. */
    @Test
    fun roleChangesKeepTheAdminListOfTheCurrentChannel() {
        LiveFixture.platform()
        val api = ServiceLocator.getService(IChannelService::class.java)!!.channelApi as ChannelApiImpl
        LiveFixture.await<Any>("the join result") { done ->
            api.join(ChannelRequests.JoinRequest(5201L, 5202L), object : ChannelCallbackAdapter<JoinResult>() {
                override fun onSuccess(result: JoinResult) = done(result)
                override fun onFailure(code: Int, message: String?) = done("$code $message")
            })
        }
        val admins = api.getCurrentChannelAdminListInfo()
        try {
            val up = roleChange(5201L, 77L, 200)
            ChannelEventParseUtil.parseChangeUserRoleEventArgs(api, up)
            assertTrue(up.isNotify && 77L in admins.channelAdminList)
            assertEquals(200 to "阿明", admins.channelAdminMap.get(77L).let { it.role to it.userName })

            val elsewhere = roleChange(9999L, 78L, 200)
            ChannelEventParseUtil.parseChangeUserRoleEventArgs(api, elsewhere)
            assertTrue(!elsewhere.isNotify && 78L !in admins.channelAdminList)

            val down = roleChange(5201L, 77L, 100)
            ChannelEventParseUtil.parseChangeUserRoleEventArgs(api, down)
            assertTrue(down.isNotify && 77L !in admins.channelAdminList)
            assertEquals(200 to 100, down.rolesChangeEvent!!.mRole!!.let { it.preRole to it.role })
        } finally {
            api.leave()
        }
    }

    /** H16: the users of a channel (their info as given at join, and as the user-info service keeps it) and its sub-channels come back parsed from the server's answers. */
    @Test
    fun usersAndSubChannelsComeBackParsed() {
        LiveFixture.platform()
        val server = LiveFixture.server
        val api = ServiceLocator.getService(IChannelService::class.java)!!.channelApi!!
        server.joinInfo[61L] = mapOf(100 to "阿亮".toByteArray())
        server.channel(5301L).subChannels[5302L] = mapOf(256 to "二楼".toByteArray(), 262 to "5301".toByteArray())
        LiveFixture.await<Any>("the join result") { done ->
            val props = SparseArray<ByteArray>().apply { put(100, "小林".toByteArray()) }
            api.join(ChannelRequests.JoinRequest(5301L, 5302L, props), object : ChannelCallbackAdapter<JoinResult>() {
                override fun onSuccess(result: JoinResult) = done(result)
            })
        }
        val users = LiveFixture.await<Any>("the users") { done ->
            api.queryUserInfoList(ChannelRequests.QueryUserInfoRequest(5301L, longArrayOf(server.clientUid, 61L)),
                object : ChannelCallbackAdapter<QueryUserStructEventArgs>() {
                    override fun onSuccess(result: QueryUserStructEventArgs) = done(result)
                    override fun onFailure(code: Int, message: String?) = done("$code $message")
                })
        }
        for ((uid, nick) in listOf(server.clientUid to "小林", 61L to "阿亮")) {
            server.users[uid] = mutableMapOf("id" to "$uid", "yyno" to "9$uid", "sex" to "1", "nick" to nick).mapValuesTo(HashMap()) { it.value.toByteArray() }
        }
        val usersV2 = LiveFixture.await<Any>("the users from the user-info service") { done ->
            api.queryUserInfoListV2(ChannelRequests.QueryUserInfoRequest(5301L, longArrayOf(server.clientUid, 61L)),
                object : ChannelCallbackAdapter<QueryUserStructEventArgs>() {
                    override fun onSuccess(result: QueryUserStructEventArgs) = done(result)
                    override fun onFailure(code: Int, message: String?) = done("$code $message")
                })
        }
        val subs = LiveFixture.await<Any>("the sub-channels") { done ->
            api.querySubChannelInfo(ChannelRequests.SubChannelInfoRequest(5301L, longArrayOf(5302L), false),
                object : ChannelCallbackAdapter<ChannelInfoListEventArgs>() {
                    override fun onSuccess(result: ChannelInfoListEventArgs) = done(result)
                    override fun onFailure(code: Int, message: String?) = done("$code $message")
                })
        }
        api.leave()
        assertEquals(listOf("小林", "阿亮"), (users as QueryUserStructEventArgs).channelUserInfoList.map { it.name })
        assertEquals(listOf("小林", "阿亮"), (usersV2 as QueryUserStructEventArgs).channelUserInfoList.map { it.name })
        assertEquals(listOf("5302" to "二楼"), (subs as ChannelInfoListEventArgs).items.map { String(it.getValue(257)) to String(it.getValue(256)) })
        assertEquals(5301L, subs.channelInfo.topSid)
    }
}
