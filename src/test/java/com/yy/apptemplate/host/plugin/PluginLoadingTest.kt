package com.yy.apptemplate.host.plugin

import androidx.lifecycle.MutableLiveData
import app.velsarix.CalteNiaPluginManager
import com.yy.android.small.plugin.PluginManager
import com.yy.android.smallx.SmallX
import com.yy.android.smallx.config.LocalConfigRepository
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.yyvoicetool.AppDriver
import com.yy.yyvoicetool.BoundServicesRule
import com.yy.yyvoicetool.resetShellState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.PluginServerStandIn

/** H1: the app's start loads the host's plugins from the plugin server once the privacy policy is agreed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PluginLoadingTest {
    private val server = PluginServerStandIn().start()

    @get:Rule
    val boundServices = BoundServicesRule()

    @Suppress("UNCHECKED_CAST")
    private val loadState by lazy {
        BasePluginManager::class.java.getDeclaredField("loadState").apply { isAccessible = true }
            .get(CalteNiaPluginManager) as MutableLiveData<PluginsLoadState>
    }

    @Before
    fun notLoadedYet() {
        resetShellState()
        loadState.value = PluginsLoadState.NOT_STARTED_YET
    }

    @After
    fun stopServer() {
        server.stop()
        loadState.value = PluginsLoadState.NOT_STARTED_YET
        forgetTheDemoPlugin()
    }

    @Test
    fun agreeingToThePolicyLoadsTheHostsPlugins() {
        val bytes = javaClass.getResourceAsStream("/com/yy/android/smallx/demo-plugin.apk")!!.readBytes()
        server.register("yyvoicetool", listOf(PluginServerStandIn.Plugin("300", "yyvthomepage", "1.0", "com.yy.demoplugin", bytes)))
        val driver = AppDriver().launch()
        assertTrue(server.requests.isEmpty())
        driver.tap("同意")
        repeat(60) { if (loadState.value != PluginsLoadState.LOAD_SUCCESS) driver.idle(500) }
        assertEquals(PluginsLoadState.LOAD_SUCCESS, loadState.value)
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("POST /gray-component.example") })
        assertTrue(CalteNiaPluginManager.pluginInfo(), "300:1.0" in CalteNiaPluginManager.pluginInfo().split(','))
        // the main screen reads its resources with the plugin's merged in
        driver.current.resources
    }
}

/** The plugin framework keeps the host's config and activated plugins for the process: forgets the demo plugin's. */
fun forgetTheDemoPlugin() {
    val models = SmallX::class.java.getDeclaredField("mConfigModels").apply { isAccessible = true }.get(SmallX) as MutableMap<*, *>
    models.keys.removeAll { "appId=yyvoicetool," in it.toString() }
    LocalConfigRepository.preferences.edit().apply {
        LocalConfigRepository.preferences.all.keys.filter { it.startsWith("yyvoicetool__") }.forEach { remove(it) }
    }.commit()
    @Suppress("UNCHECKED_CAST")
    val activated = PluginManager::class.java.getDeclaredField("mActivatedPlugins").apply { isAccessible = true }
        .get(PluginManager) as MutableMap<String, PluginInfo>
    synchronized(activated) { activated.remove("300") }
}
