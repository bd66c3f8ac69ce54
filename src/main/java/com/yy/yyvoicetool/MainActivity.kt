/*
 * Hosts the app's pages in a single activity. On creation it drops any restored fragment state,
 * shows a splash, then swaps in fragments built from the loader states that `MainViewModel` emits.
 * Until privacy is agreed, a new-user page sits in an overlay container and intents are ignored.
 * Once the policy is granted, SDKs and services are started on a background dispatcher. Resource
 * and theme lookups refresh plugin resources only after the grant, and a one-shot update check
 * starts after the first page is shown.
 */
package com.yy.yyvoicetool

import adrequest.AdRequestTask
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder
import com.kanyun.kace.AndroidExtensions
import com.kanyun.kace.AndroidExtensionsImpl
import com.yy.android.small.util.ReflectAccelerator
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.appupdate.UpdateState
import com.yy.apptemplate.host.deeplink.DeepLink
import com.yy.apptemplate.host.feedback.FeedbackServiceImpl
import com.yy.apptemplate.host.http.HttpServiceImpl
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import com.yy.sdk.crashreport.ActivityHistory
import com.yy.yyvoicetool.host.homepage.NewUserHomePageFragment
import com.yy.yyvoicetool.host.splash.SplashFragment
import com.yy.yyvoicetool.host.update.UpdateDialogFragment
import com.yy.yyvoicetool.host.update.UpdateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import loaderstate.LoaderState
import app.host.ServiceLocator
import logging.logi
import logging.logiLazy
import logging.logw
import permission.PermissionHelper
import permissionapi.PermissionService
import app.color.TelephonyIdCache
import tracker.ActivityTracker
import compat.VoiceHostHolder

class MainActivity : FragmentActivity(), AndroidExtensions by AndroidExtensionsImpl() {
    companion object {
        private const val TAG = "MainActivity"
    }

    private val viewModel by viewModels<MainViewModel>()

    private val updateViewModel by viewModels<UpdateViewModel>()

    private val permissionHelper by lazy { PermissionHelper(this) }
    /**
     * The lazy value holds the launched Job, so only the first access starts the check and later
     * accesses reuse it. After the activity resumes and 3000 ms pass, it takes the first
     * `UpdateAvailable` status. `firstOrNull` gives null if the flow ends without one.
     */
    private val checkForUpdateOnce by lazy {
        lifecycleScope.launchWhenResumed {
            delay(3000L)
            val status = updateViewModel.getUpdateStatusFlow().firstOrNull { it is UpdateState.UpdateAvailable }
            if (status is UpdateState.UpdateAvailable) {
                // A separate coroutine is used because `collect` below suspends for good and would
                // otherwise hold up the confirmation.
                lifecycleScope.launchWhenResumed {
                    val pass = updateViewModel.confirmUpdate(status)
                    if (pass) {
                        // A forced update sends its message without waiting, while a normal update
                        // suspends in `sendMessageAwait` before the dialog is shown.
                        PluginHostService.dialogPriorityManager?.let { manager ->
                            if (status.entity.isForce) {
                                manager.sendMessage(50, "forceUpdate")
                            } else {
                                manager.sendMessageAwait(200, "normalUpdate")
                            }
                        }
                        UpdateDialogFragment.newInstance(status).show(supportFragmentManager, "update")
                        updateViewModel.startDownloadIfNeeded(status)
                    }
                }
            }
            // Unless the first status was already a forced update, this keeps watching and shows
            // the dialog for any forced update that arrives later.
            if (status !is UpdateState.UpdateAvailable.ForceUpdate) {
                updateViewModel.getStatusMutableFlow().collect(object: FlowCollector<UpdateState?> {
                    override suspend fun emit(value: UpdateState?) {
                        if (value is UpdateState.UpdateAvailable.ForceUpdate) {
                            PluginHostService.dialogPriorityManager?.let { manager ->
                                manager.sendMessage(50, "forceUpdate")
                            }
                            UpdateDialogFragment.newInstance(value).show(supportFragmentManager, "update")
                        }
                    }
                })
            }
        }
    }

    private var currentFragment: Fragment? = null

    /**
     * Removes the saved fragment and saved-state-registry entries so `super.onCreate` does not
     * recreate old fragments, and every start begins from the splash. A null bundle returns right
     * after logging.
     */
    private fun clearFragmentsState(savedInstanceState: Bundle?) {
        logiLazy(TAG) { "savedInstanceState: $savedInstanceState" }
        savedInstanceState ?: return
        // 定义需要清理的Bundle键名
        val keys = arrayOf(
            "android:support:fragments",
            "android:fragments",
            "androidx.lifecycle.BundlableSavedStateRegistry.key"
        )

        // 清理所有相关键
        keys.forEach { key ->
            savedInstanceState.remove(key)
        }
        logiLazy(TAG) { "savedInstanceState cleaned: $savedInstanceState" }
    }

    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(AppContextHolder.appContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs only after privacy is granted. If `application` is null, the holder's context is used
     * instead.
     */
    private fun updateResourceIfNeed() {
        if (PrivatePolicyRepo.getGrantedValue() == true) {
            ReflectAccelerator.updateResourceIfNeed(this, application ?: AppContextHolder.appContext())
        }
    }

    /**
     * Both overrides refresh first, so every resource or theme lookup sees the updated resources.
     */
    override fun getResources(): Resources {
        updateResourceIfNeed()
        return super.getResources()
    }

    override fun getTheme(): Resources.Theme {
        updateResourceIfNeed()
        return super.getTheme()
    }

    /**
     * Intents that arrive before `privacyAgreed` is true are dropped rather than queued.
     */
    fun handleIntent(intent: Intent) {
        logi(TAG, "handleIntent intent:$intent")
        if (viewModel.privacyAgreed != true) {
            return
        }
        lifecycleScope.launch {
            DeepLink.onNewIntent(intent)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        logi(TAG, "onConfigurationChanged: ${newConfig.orientation}")
        // The refresh runs before `super` so the configuration handling that follows uses the
        // updated resources.
        if (PrivatePolicyRepo.getGrantedValue() == true) {
            ReflectAccelerator.updateResource(application)
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must happen before `super.onCreate`, which would otherwise restore the fragments
        // that were just removed.
        clearFragmentsState(savedInstanceState)
        ActivityTracker.track(this)
        super.onCreate(savedInstanceState)
        logi(TAG, "on create: $intent")

        AppContextHolder.attachActivity(this)
        // 注册 PermissionService
        ServiceLocator.register(PermissionService::class.java) { permissionHelper }
        // The value is read and discarded, so only what happens when the property is accessed
        // matters here.
        VoiceHostHolder.host
        var container = FrameLayout(this@MainActivity)
        container.id = R.id.main_container
        // The splash is queued before `setContentView`; this works because `commit` runs later,
        // once the container is attached.
        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.main_container, SplashFragment())
        }.commit()

        // Null states are skipped. Each other state replaces the page tagged `app_page`, and then
        // the lazy property is read to start the update check once.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect(object: FlowCollector<LoaderState?> {
                override suspend fun emit(value: LoaderState?) {
                    if (value == null) {
                        return
                    }
                    val fragment = value.createFragment()
                    supportFragmentManager.beginTransaction()
                        .replace(container.id, fragment, "app_page").commit()
                    // 访问 lazy 属性以启动一次性更新检查
                    checkForUpdateOnce
                }
            })
        }

        val newUserContainer = FrameLayout(this)
        newUserContainer.id = R.id.new_user_container

        container.addView(newUserContainer)
        setContentView(container)
        // A value of true handles the launch intent and removes the new-user fragment if one was
        // shown. A value of false places that fragment in the overlay and keeps it in
        // `currentFragment` for later removal.
        lifecycleScope.launchWhenStarted {
            viewModel.privacyAgreedFlow.collect(object: FlowCollector<Boolean?> {
                override suspend fun emit(value: Boolean?) {
                    if (value == null) {
                        return
                    }
                    if (value) {
                        intent?.let { handleIntent(it) }
                        currentFragment?.let {
                            supportFragmentManager.beginTransaction()
                                .remove(it).commit()
                        }
                    } else {
                        supportFragmentManager.beginTransaction()
                            .replace(newUserContainer.id, NewUserHomePageFragment().also { currentFragment = it }, "new_user").commit()
                    }
                }
            })
        }
        // Suspends until the policy reports granted, then starts the SDKs on a background
        // dispatcher.
        lifecycleScope.launch(Dispatchers.Default) {
            if (PrivatePolicyRepo.getGrantedValue() != true) {
                PrivatePolicyRepo.grantedFlow().firstOrNull { it }
            }
            HttpServiceImpl.setPrivacyAgreed(true)
            com.yy.apptemplate.host.ad.huichuan.HuichuanSdkService.initialize(AppContextHolder.appContext())
            com.yy.apptemplate.host.ad.iqiyi.IqiyiSdkService.initialize(AppContextHolder.appContext())

            AdRequestTask.startRequest()
            FeedbackServiceImpl.init(AppContextHolder.appContext())
            app.push.PushSdkInitializer.init2()

            // The telephony ID cache is set up only when the phone-state permission is already
            // held; nothing here requests it.
            if (isPermissionGranted(android.Manifest.permission.READ_PHONE_STATE)) {
                TelephonyIdCache.init()
            }
        }
    }

    override fun onDestroy() {
        logi(TAG, "onDestroy")
        super.onDestroy()
        // The activity is detached only after `super.onDestroy` has finished.
        AppContextHolder.detachActivity(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // `handleIntent` checks this flag as well, so this branch only decides which log message
        // is written.
        if (viewModel.privacyAgreed == true) {
            logi(TAG, "on new intent and policy granted: $intent")
            handleIntent(intent)
        } else {
            logw(TAG, "on new intent but policy not granted: $intent")
        }
    }

    override fun onPause() {
        super.onPause()
        // Records a background state each time the activity pauses.
        ActivityHistory.markState("BG")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed on to the helper that the `PermissionService` registration in
        // `onCreate` points to.
        permissionHelper.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // The refresh runs before `super.onResume`, so resources are current when fragments
        // resume.
        updateResourceIfNeed()
        super.onResume()
    }
}
