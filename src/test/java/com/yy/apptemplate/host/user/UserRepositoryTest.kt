package com.yy.apptemplate.host.user

import app.event.ProtocolEvents
import app.signal.ProtoManagerImpl
import com.bratevik.outlet.ProtoMgr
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
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

/**
 * The login channel's server for the user-info requests: it answers the request waiting under [pending] (the
 * context the request carries) with the packet [body] writes after the event's text and context, handed to the
 * signalling SDK as the library hands what its server sends.
 */
fun answerLoginRequest(pending: String, eventType: Int, body: ByteBuffer.() -> Unit) = thread {
    @Suppress("UNCHECKED_CAST")
    val waiting = UserRepository::class.java.getDeclaredField(pending).apply { isAccessible = true }.get(UserRepository) as Map<String, *>
    val end = System.currentTimeMillis() + 10_000
    while (waiting.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
    val context = waiting.keys.first()
    val buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN)
    buf.position(10)
    buf.str("")
    buf.str(context)
    buf.body()
    val n = buf.position()
    buf.putInt(0, n).putInt(4, 0).putShort(8, 0xc8.toShort())
    val core = ProtoMgr::class.java.getDeclaredField("core").apply { isAccessible = true }.get(ProtoMgr.getInstance()) as ProtoManagerImpl
    core.putAppKeyVersioned(0, eventType, buf.array().copyOf(n))
}

fun ByteBuffer.str(s: String) {
    val b = s.toByteArray()
    putShort(b.size.toShort()).put(b)
}

/** H7: the user repository changes the nickname and queries a user's fields over the login channel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class UserRepositoryTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Test
    fun nicknameChangeAndUserQueryGetTheirAnswers() {
        signallingSdkStarted()

        answerLoginRequest("pendingModifies", ProtocolEvents.EventIds.EVENT_16) { putInt(0); str(""); str(""); putInt(0) }
        assertEquals(ApiResult.Success(Unit), awaitOnLooper { UserRepository.modifyNickname("bob") })

        answerLoginRequest("pendingQueries", ProtocolEvents.EventIds.EVENT_15) {
            putInt(0)
            putInt(1) // one user
            putInt(1); str("nick"); str("bob")
            putInt(0)
        }
        val info = awaitOnLooper { UserRepository.queryUserInfo(42L, listOf("nick")) }
        assertEquals("bob", String((info as ApiResult.Success).value.getValue("nick")))
    }
}
