package com.yy.sec.yyprivacysdk

import android.app.Application
import android.content.pm.PackageManager
import com.yy.sec.yyprivacysdk.lib.DisplayHelper
import com.yy.sec.yyprivacysdk.ui.DoubleListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N18: a logged-in user's personal-information lists page opens with the user's id and token; a logged-out user is told so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyListsTest {
    private class Login(var loggedIn: Boolean) : PrvControlManager.ICallBack {
        override fun getUid() = "1001"
        override fun getTicket() = "tkt"
        override fun isLogin() = loggedIn
    }

    private val login = Login(true)

    @Before
    fun startWithThisLogin() {
        // The manager takes only its first init; a fresh one per test starts from this login.
        PrvControlManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        PrvControlManager.getInstance().init(RuntimeEnvironment.getApplication(), "prvapp", false, login)
    }

    @Test
    fun theListsPageOpensForTheLoggedInUser() {
        val app = RuntimeEnvironment.getApplication()
        var status: Int? = null
        login.loggedIn = true
        PrvControlManager.getInstance().gotoDoubleListUserPage(app) { code, _ -> status = code }
        assertEquals(0, status)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(DoubleListActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(DoubleListActivity::class.java, started).setup().get()
        val webView = (activity.findViewById<android.widget.FrameLayout>(com.yy.yyvoicetool.R.id.frame_Webview)).getChildAt(0) as android.webkit.WebView
        assertEquals("https://privacy-h5.example/pit/fe/index.html#/?appid=prvapp&uid=1001&verifyToken=tkt", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aLoggedOutUserIsNotLetIn() {
        var status: Int? = null
        login.loggedIn = false
        PrvControlManager.getInstance().gotoDoubleListUserPage(RuntimeEnvironment.getApplication()) { code, _ -> status = code }
        assertEquals(-2, status)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity == null)
    }

    @Test
    fun aPackageThatIsNotInstalledIsNotFound() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        assertThrows(PackageManager.NameNotFoundException::class.java) { DisplayHelper.getPackageInfo(pm, "no.such.app", 0) }
    }
}
