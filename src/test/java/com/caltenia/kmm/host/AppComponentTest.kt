@file:OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)

package com.caltenia.kmm.host

import android.os.Looper
import ads.reward.StateHolder
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.auth2.LoginedAccount
import appcontext.AppContextHolder
import compat.HostEnvironment
import host.resources.HostResources
import kmp.athena.api.ServiceRegistry
import com.yy.yyvoicetool.BoundServicesRule
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** T16: the host component keeps the logged-in account across a restart; the channel list's images load and draw. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppComponentTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private var activity: FragmentActivity? = null

    @After
    fun detach() {
        activity?.let { AppContextHolder.detachActivity(it) }
    }

    @Test
    fun theLoggedInAccountIsStoredAndReadBackByTheNextComponent() {
        val first = createAppComponent(HostEnvironment())
        assertSame(first.state, ServiceRegistry.get(StateHolder::class))
        first.state.refreshLoginedAccount(LoginedAccount(42L, "token", 1))

        val restarted = createAppComponent(HostEnvironment())
        assertEquals("LA(u=42, c='token', t='1')", restarted.state.loginedAccount.value.toString())
    }

    @Test
    fun aStoredAccountWithAKeyItDoesNotKnowIsStillRead() {
        AppContextHolder.getContext().getSharedPreferences("yyvoicetool_kmm_pref", android.content.Context.MODE_PRIVATE).edit()
            .putString("logined_account", """{"u":42,"x":7,"c":"token","t":1}""").commit()

        assertEquals("LA(u=42, c='token', t='1')", createAppComponent(HostEnvironment()).state.loginedAccount.value.toString())
    }

    @Test
    fun everyChannelImageLoadsFromTheAppsResources() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also { activity = it }
        AppContextHolder.attachActivity(activity)
        // The system creates the resources library's context provider at the process start; Robolectric on first use.
        activity.contentResolver.acquireContentProviderClient("com.yy.yyvoicetool.resources.AndroidContextProvider")!!.close()
        createAppComponent(HostEnvironment())
        val channels = ChannelListViewModel().channels.value
        val view = ComposeView(activity).apply {
            setContent {
                Column {
                    channels.forEach { ResourceImage(Modifier.size(24.dp), HostResources.resolveUri(it.source), it.res, it.name) }
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        val root = (view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        assertEquals(14, channels.size)
        assertEquals(channels.map { it.name }, root.descriptions())
    }

    private fun SemanticsNode.descriptions(): List<String> =
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + children.flatMap { it.descriptions() }
}
