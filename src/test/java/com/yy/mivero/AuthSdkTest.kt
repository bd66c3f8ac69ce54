package com.yy.mivero

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.host.ServiceLocator
import com.yy.mivero.bratevik.base.UdbEvent
import com.yy.mivero.bratevik.base.UdbEventListener
import com.yy.mivero.bratevik.outlet.ProtoMessages
import com.yy.yynet.YyNetServiceRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** N8: the auth SDK from the app's registry sends a login and hands its answer to the listeners. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthSdkTest {

    private fun sdk(): IAuthSDK {
        appcontext.AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        YyNetServiceRegistry.register()
        return ServiceLocator.get(IAuthSDK::class.java)
    }

    @Test
    fun aPasswordLoginIsAnsweredAsALoginEvent() {
        val auth = sdk()
        val param = AuthParam().apply { appId = "app"; token = "key" }
        assertTrue(auth.init(RuntimeEnvironment.getApplication(), param))
        assertTrue(auth.isReady())

        val answers = mutableListOf<UdbEvent>()
        val listener = UdbEventListener { answers += it }
        auth.getLogin().addListener(listener)
        var verified: ByteArray? = null
        auth.setEventListener { _, _, event -> verified = event; false }

        val sent = AuthJNI.sendRequest(AuthRequest.PwdLoginRequest("user", "secret", 0, null, "ctx1").toBytes())
        auth.getLogin().removeListener(listener)

        assertEquals(0, sent)
        val result = answers.single() as ProtoMessages.LoginNgRes
        assertEquals(ProtoMessages.EventType.TYPE_LOGIN_NG, result.cmd)
        val event = auth.parseAuthEvent(result.resultData) as AuthEvent.LoginEvent
        assertEquals(1, event.uiAction)
        assertEquals("ctx1", event.context)
        assertNotNull(verified)
        assertFalse(auth.isLoggedIn)
    }

    @Test
    fun eventsParseByKindAndBadDataGivesNothing() {
        val sms = AuthEvent.parse("""{"event":"send_sms","res_code":0,"errcode":0}""".toByteArray())
        assertTrue(sms is AuthEvent.SendSmsEvent && sms.resCode == 0)
        val verify = AuthEvent.parse("""{"event":"verify","success":true,"items":[{"type":16,"data_type":4,"data":"aHR0cA=="}]}""".toByteArray())
        assertTrue(verify is AuthEvent.VerifyEvent && verify.success && verify.items.single().dataType == 4)
        val login = AuthEvent.parse("""{"event":"login","ui_action":0,"uid":"12","yyid":"34"}""".toByteArray())
        AuthSDK.onAuthEvent(login)
        assertEquals(12L, AuthSDK.getRealUid())
        assertEquals(null, AuthEvent.parse("not json".toByteArray()))
        assertEquals(null, AuthEvent.parse(ByteArray(0)))
    }
}
