package com.bratevik.outlet

import android.app.Application
import config.ProtoConfig.AppInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** T8/T9: the protocol manager starts the native signalling library and sends through it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProtoMgrTest {

    @Test
    fun initStartsTheLibraryAndSessionRequestsGoThroughIt() {
        val mgr = ProtoMgr()
        // Before init nothing reaches the library.
        assertEquals(255, mgr.sess.joinSession(100L, 200L, null, 0, null))

        mgr.init(RuntimeEnvironment.getApplication(), AppInfo2().apply { appName = "demo"; appVersion = "1.0"; libPath = "" })

        assertTrue(mgr.isInited!!)
        assertEquals(0, mgr.sess.joinSession(100L, 200L, null, 0, "ctx".toByteArray()))
        assertEquals(100L, mgr.sess.getChannelId())
        assertNotEquals(mgr.makeTraceId(), mgr.makeTraceId())

        mgr.deInit()
        assertFalse(mgr.isInited!!)
        assertEquals(255, mgr.sess.joinSession(100L, 200L, null, 0, null))
    }
}
