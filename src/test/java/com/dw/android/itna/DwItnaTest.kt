package com.dw.android.itna

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** V4: the device fingerprint answers a challenge, and the answer follows the bound account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DwItnaTest {
    @Test
    fun fingerprintDependsOnTheChallengeAndTheBoundAccount() {
        assertEquals(1, DwItna.getKVersion())
        val challenge = "challenge-1".toByteArray()
        DwItna.setBdId("account-a", "sig")
        val first = DwItna.exec(null, challenge)
        assertEquals(16, first.size)
        assertArrayEquals(first, DwItna.exec(null, challenge))
        assertFalse(first.contentEquals(DwItna.exec(null, "challenge-2".toByteArray())))
        DwItna.setBdId("account-b", "sig")
        assertFalse(first.contentEquals(DwItna.exec(null, challenge)))
    }
}
