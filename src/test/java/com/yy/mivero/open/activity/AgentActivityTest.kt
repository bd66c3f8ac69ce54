package com.yy.mivero.open.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N10: another app's login request is answered: with no login page named, it ends with the "no target" code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgentActivityTest {
    private fun run(action: String?): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AgentActivity::class.java)
            .putExtra("action", action).putExtra("request_code", 5).putExtra("bundle", Bundle())
        return Robolectric.buildActivity(AgentActivity::class.java, intent).setup().get()
    }

    @Test
    fun aLoginRequestWithoutLoginPageEndsWithItsCode() {
        val activity = run("action_login")
        assertTrue(activity.isFinishing)
        assertEquals(444222104, shadowOf(activity).resultCode)
    }

    @Test
    fun anUnknownRequestEndsAtOnce() {
        val activity = run("action_share")
        assertTrue(activity.isFinishing)
        assertEquals(444222001, shadowOf(activity).resultCode)
    }
}
