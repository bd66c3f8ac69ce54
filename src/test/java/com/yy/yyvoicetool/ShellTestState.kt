package com.yy.yyvoicetool

import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import kotlinx.coroutines.flow.MutableStateFlow
import loader.LoaderStateRepo

/**
 * Objects keep their state from one Robolectric test to the next (one sandbox class loader): put the privacy
 * choice back to "not chosen yet" and drop any page a test handed in.
 */
fun resetShellState() {
    val field = PrivatePolicyRepo::class.java.getDeclaredField("grantedState").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (field.get(PrivatePolicyRepo) as MutableStateFlow<Boolean?>).value = null
    LoaderStateRepo.update(null)
}
