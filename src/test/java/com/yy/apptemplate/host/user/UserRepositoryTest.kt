package com.yy.apptemplate.host.user

import api.UserApi
import app.host.ServiceLocator
import app.velsarix.HostServiceRegistry
import com.yy.apptemplate.host.protocol.awaitOnLooper
import com.yy.apptemplate.host.protocol.signallingSdkStarted
import com.yy.yyvoicetool.BoundServicesRule
import kmp.athena.api.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import tv.athena.live.LiveFixture

/**
 * H7: the host's user API (from the registry) asks the user-info server for users' fields and changes the
 * client's nickname, over the login channel; an unknown uid is not found.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class UserRepositoryTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Test
    fun userInfoQueriesAndNicknameChangeAreAnsweredByTheServer() {
        signallingSdkStarted()
        val server = LiveFixture.server
        server.users[42L] = mutableMapOf("nick" to "alice".toByteArray())
        server.users[43L] = mutableMapOf("nick" to "carol".toByteArray())
        HostServiceRegistry().registerBaseApis() // as the plugin manager does once it is set up
        val users = ServiceLocator.get(UserApi::class.java)
        fun query(uid: Long) = awaitOnLooper { users.queryUserInfo(uid, listOf("nick")) }
        fun nick(uid: Long) = String((query(uid) as ApiResult.Success).value.getValue("nick"))

        assertEquals("alice" to "carol", nick(42L) to nick(43L))
        assertEquals(ApiResult.Success(Unit), awaitOnLooper { users.modifyNickname("bob") })
        assertEquals("bob", nick(server.clientUid))
        assertEquals("resp uInfo failed", (query(99L) as ApiResult.Failure).errorMsg)
    }
}
