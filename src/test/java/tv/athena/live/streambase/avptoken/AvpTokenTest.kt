package tv.athena.live.streambase.avptoken

import tv.athena.live.streambase.services.TestSvcChannel
import android.app.Application
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.api.AuthTokenCallBack
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.thunder.AthThunderEventDispatcher
import tv.athena.live.streambase.thunder.ThunderManager

/**
 * A17: the AVP token the viewer joins the media room with carries the app's web token, the uid,
 * the business name and version and the extras the app adds; the media SDK saying the token is
 * bad makes it build a fresh one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvpTokenTest {

    private var webToken = "web-1"
    private val manager = AvpTokenManager()

    @Before
    fun start() {
        TestSvcChannel.appStart()
        Env.getInstance().init(RuntimeEnvironment.getApplication(), AppNames("app", "biz"), "1.0", "2.5",
            AppIdSet(1, 2), 0L, false, CompatParam(), false, false, false)
        manager.setAuthTokenCallback(object : AuthTokenCallBack {
            override fun getAuthWebToken() = webToken
        })
    }

    @After
    fun stop() = manager.deInit()

    private fun token() = JSONObject(manager.getAvpToken()!!)

    /** The media SDK's events as ThunderManager hears them from the engine. */
    private fun mediaSdk(): AthThunderEventDispatcher {
        val field = ThunderManager::class.java.getDeclaredField("eventDispatcher")
        field.isAccessible = true
        return field.get(ThunderManager.getInstance()) as AthThunderEventDispatcher
    }

    @Test
    fun theTokenCarriesTheWebTokenUidBusinessAndExtras() {
        manager.init(7L)
        assertEquals("web-1", token().getJSONObject("base").getString("auth"))
        assertEquals(7L, token().getJSONObject("base").getLong("uid"))
        val business = token().getJSONObject("busi_extend")
        assertEquals("biz", business.getString("bn"))
        assertEquals(Env.getInstance().versions.clientVersion, business.getString("bv"))

        manager.updateAvpTokenWithExtra(mapOf("level" to "3", "room" to "a-1"))
        assertEquals("a number is sent as a number", 3, token().get("level"))
        assertEquals("a-1", token().getString("room"))
        manager.removeAndUpdateAvpTokenExtra(mapOf("room" to ""))
        assertFalse(token().has("room"))

        manager.deInit()
        assertNull(manager.getAvpToken())
    }

    @Test
    fun aRejectedTokenIsRebuiltOtherAnswersAreNot() {
        manager.init(7L)
        webToken = "web-2"
        mediaSdk().onSdkAuthResult(0)
        mediaSdk().onSdkAuthResult(10001)
        assertEquals("web-1", token().getJSONObject("base").getString("auth"))
        mediaSdk().onSdkAuthResult(10005)
        assertEquals("web-2", token().getJSONObject("base").getString("auth"))
    }
}
