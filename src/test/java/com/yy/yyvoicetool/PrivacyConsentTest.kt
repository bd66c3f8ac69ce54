package com.yy.yyvoicetool

import com.yy.apptemplate.host.HostPrefs
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import com.yy.yyvoicetool.host.homepage.NewUserHomePageFragment
import com.yy.yyvoicetool.host.splash.policy.PolicyDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** S4: agreeing to or declining the privacy policy on the first start. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PrivacyConsentTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun notChosenYet() = resetShellState()

    @Test
    fun agreeingSavesTheChoiceAndClosesTheDialog() {
        val driver = AppDriver().launch().tap("同意")
        assertEquals(true, PrivatePolicyRepo.getGrantedValue())
        assertTrue(HostPrefs.hostPreferences.getBoolean("policy", false))
        val fragments = driver.fragments()
        assertFalse(fragments.toString(), PolicyDialogFragment::class.java.name in fragments)
        assertFalse(fragments.toString(), NewUserHomePageFragment::class.java.name in fragments)
    }

    @Test
    fun decliningSavesTheChoiceAndShowsTheNewUserPage() {
        val driver = AppDriver().launch().tap("不同意")
        assertEquals(false, PrivatePolicyRepo.getGrantedValue())
        assertTrue(HostPrefs.hostPreferences.contains("policy"))
        val fragments = driver.fragments()
        assertFalse(fragments.toString(), PolicyDialogFragment::class.java.name in fragments)
        assertTrue(fragments.toString(), NewUserHomePageFragment::class.java.name in fragments)
    }

    @Test
    fun theDialogAsksOnlyWhileNoChoiceIsSaved() {
        PrivatePolicyRepo.savePolicyGranted(false)
        val declined = AppDriver().launch()
        assertFalse(PolicyDialogFragment::class.java.name in declined.fragments())
        assertTrue(NewUserHomePageFragment::class.java.name in declined.fragments())

        PrivatePolicyRepo.savePolicyGranted(true)
        val agreed = AppDriver().launch()
        assertFalse(PolicyDialogFragment::class.java.name in agreed.fragments())
        assertFalse(NewUserHomePageFragment::class.java.name in agreed.fragments())
    }
}
