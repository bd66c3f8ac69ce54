package com.yy.yyvoicetool

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.velsarix.CalteNiaPluginManager
import com.yy.apptemplate.host.plugin.BasePluginManager
import com.yy.apptemplate.host.plugin.PluginsLoadState
import com.yy.yyvoicetool.host.splash.PluginsReloadFragment
import com.yy.yyvoicetool.host.splash.SplashFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** S7: after a failed plugin load the splash offers a retry, which loads the plugins again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PluginReloadTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun notChosenYet() = resetShellState()

    @Suppress("UNCHECKED_CAST")
    private fun loadState(): MutableLiveData<PluginsLoadState> =
        BasePluginManager::class.java.getDeclaredField("loadState").apply { isAccessible = true }
            .get(CalteNiaPluginManager) as MutableLiveData<PluginsLoadState>

    @Test
    fun aFailedLoadShowsTheRetryPageAndTheRetryLoadsAgain() {
        val driver = AppDriver().launch().tap("同意")
        // the load that the agreement starts ends first, then the loader reports a failure
        repeat(60) { if (loadState().value == PluginsLoadState.LOADING) driver.idle(500) }
        loadState().value = PluginsLoadState.LOAD_FAILURE
        driver.idle()
        assertTrue(driver.fragments().toString(), PluginsReloadFragment::class.java.name in driver.fragments())
        assertTrue(driver.texts().toString(), "页面加载失败" in driver.texts())

        val seen = mutableListOf<PluginsLoadState>()
        CalteNiaPluginManager.loadStateFlow.observeForever { seen += it }
        driver.tap("点击重试")
        assertTrue(seen.toString(), PluginsLoadState.LOADING in seen)
    }

    @Test
    fun aFailureAfterTheSplashViewIsRebuiltStillShowsTheRetryPage() {
        loadState().value = PluginsLoadState.NOT_STARTED_YET
        val driver = AppDriver().launch()
        val manager = (driver.current as FragmentActivity).supportFragmentManager
        val splash = manager.fragments.single { it is SplashFragment }
        // the splash's view is destroyed and built again (its cached view comes back)
        manager.beginTransaction().detach(splash).commitNow()
        manager.beginTransaction().attach(splash).commitNow()
        loadState().value = PluginsLoadState.LOAD_FAILURE
        driver.idle()
        assertTrue(driver.fragments().toString(), PluginsReloadFragment::class.java.name in driver.fragments())
    }
}
