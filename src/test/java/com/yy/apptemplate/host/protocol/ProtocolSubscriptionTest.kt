package com.yy.apptemplate.host.protocol

import com.yy.yyvoicetool.BoundServicesRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import tv.athena.live.LiveFixture

/**
 * H6: the broadcast subscriptions the protocol service makes at the app's start, before the signalling SDK
 * runs, reach the signalling server once the SDK has started and its service channel is up.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ProtocolSubscriptionTest {
    /** Subscriptions the signalling server took before this app started are not this app's. */
    @get:Rule(order = 0)
    val freshServer = object : ExternalResource() {
        override fun before() {
            LiveFixture.server.subscriptions.clear()
        }
    }

    @get:Rule(order = 1)
    val boundServices = BoundServicesRule()

    @Test
    fun subscriptionsMadeAtStartReachTheServer() {
        LiveFixture.platform()
        LiveFixture.waitFor("the subscriptions reached the server") { LiveFixture.server.subscriptions.containsAll(listOf(10771, 15013)) }
    }
}
