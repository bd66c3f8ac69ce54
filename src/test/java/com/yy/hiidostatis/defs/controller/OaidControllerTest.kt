package com.yy.hiidostatis.defs.controller

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** N14: reading the OAID ends, on a device without an id service, with no id and the "not supported" status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OaidControllerTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aDeviceWithoutIdServiceGivesNoOaid() {
        OaidController.loadNativeLib(context)
        var answer: Triple<Boolean, String, String?>? = null
        OaidController.state = OaidController.OaidState()
        OaidController.INSTANCE.initOaidAsync(context) { valid, oaid, desc -> answer = Triple(valid, oaid, desc) }

        assertTrue(OaidController.INSTANCE.isInitDone)
        assertEquals(false, answer!!.first)
        assertEquals("", OaidController.INSTANCE.oaid)
        assertEquals(OaidController.HD_OAID_NO_SUPPORT, OaidController.INSTANCE.getOaidStatus(context, null))
    }

    @Test
    fun aStoredOaidIsUsedUntilTheMainProcessStartsAgain() {
        OaidController.loadNativeLib(context)
        val file = File(OaidController.getOaidFilePath())
        file.writeText("OA1D")

        val cached = OaidController.OaidState()
        cached.initOaid(context, null)
        assertEquals("OA1D", cached.getOaid())

        OaidController.state = OaidController.OaidState()
        OaidController.INSTANCE.initOaidAsync(context, null)
        assertFalse(file.exists())
        assertEquals("", OaidController.INSTANCE.oaid)
    }

    @Test
    fun aStoredOaidReachesTheCallerCallback() {
        OaidController.loadNativeLib(context)
        File(OaidController.getOaidFilePath()).writeText("OA1D")
        var answer: String? = null

        OaidController.OaidState().initOaid(context) { _, oaid, _ -> answer = oaid }
        assertEquals("OA1D", answer)
    }
}
