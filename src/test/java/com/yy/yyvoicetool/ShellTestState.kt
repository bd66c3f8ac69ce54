package com.yy.yyvoicetool

import appcontext.AppContextHolder
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import kotlinx.coroutines.flow.MutableStateFlow
import loader.LoaderStateRepo
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment

/**
 * Objects keep their state from one Robolectric test to the next (one sandbox class loader): put the privacy
 * choice back to "not chosen yet", drop any page a test handed in and forget the last test's front activity (the
 * launcher would hand its intent to it).
 */
fun resetShellState() {
    val field = PrivatePolicyRepo::class.java.getDeclaredField("grantedState").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (field.get(PrivatePolicyRepo) as MutableStateFlow<Boolean?>).value = null
    LoaderStateRepo.update(null)
    AppContextHolder.currentActivity()?.let { AppContextHolder.detachActivity(it) }
}

/**
 * Robolectric connects a service the app binds to nothing (a null name and binder) unless its own switch
 * robolectric.bindRealServices is on: then it creates the service and binds it in this process, as the system would.
 * The rule turns it on for one test and then starts the app (the test classes create it lazily), before @Before.
 */
class BoundServicesRule : TestRule {
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            val before = System.setProperty("robolectric.bindRealServices", "true")
            try {
                RuntimeEnvironment.getApplication()
                base.evaluate()
            } finally {
                if (before == null) System.clearProperty("robolectric.bindRealServices")
                else System.setProperty("robolectric.bindRealServices", before)
            }
        }
    }
}
