package com.yy.yyvoicetool

import android.content.Intent
import android.net.Uri
import appcontext.AppContextHolder
import com.yy.apptemplate.host.HostInjects
import com.yy.yyvoicetool.host.launch.LaunchActivity
import com.yy.yyvoicetool.host.splash.SplashFragment
import com.yy.yyvoicetool.host.splash.policy.PolicyDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** S1 to S3: the application starts, the launcher forwards to the main screen, which shows the splash and the privacy dialog. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ShellStartTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun notChosenYet() = resetShellState()

    @Test
    fun applicationStartsFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BDGAssistApplication)
        assertSame(app, AppContextHolder.application())
        assertTrue(HostInjects.injects is PlatformProvider)
    }

    @Test
    fun launcherForwardsDataExtrasAndActionToMainActivityAndFinishes() {
        val source = Intent(Intent.ACTION_VIEW, Uri.parse("yyvoicetool://room/42")).putExtra("from", "test")
        val controller = Robolectric.buildActivity(LaunchActivity::class.java, source).setup()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(Uri.parse("yyvoicetool://room/42"), started.data)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("test", started.getStringExtra("from"))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun mainScreenShowsTheSplashAndThePrivacyDialog() {
        val driver = AppDriver().launch()
        assertTrue(driver.current is MainActivity)
        val fragments = driver.fragments()
        assertTrue(fragments.toString(), SplashFragment::class.java.name in fragments)
        assertTrue(fragments.toString(), PolicyDialogFragment::class.java.name in fragments)
        val texts = driver.texts()
        assertTrue(texts.toString(), "隐私保护政策概要" in texts)
        assertTrue(texts.toString(), "同意" in texts && "不同意" in texts)
    }
}
