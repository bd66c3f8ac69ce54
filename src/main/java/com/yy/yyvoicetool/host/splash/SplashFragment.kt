/*
 * Serves as the splash screen. It locks the activity to portrait, supplies an empty FrameLayout
 * with id splash_root, and swaps PluginsReloadFragment into it when plugin loading fails. The root
 * view is cached, so a recreated view reuses the same instance. On the first onViewCreated, it
 * shows PolicyDialogFragment and zeroes AppContextHolder.appLaunchTimeNanos if the activity-scoped
 * MainViewModel has no privacyAgreed value.
 */
package com.yy.yyvoicetool.host.splash

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import appcontext.AppContextHolder
import com.yy.apptemplate.host.plugin.PluginsLoadState
import com.yy.yyvoicetool.MainViewModel
import com.yy.yyvoicetool.R
import com.yy.yyvoicetool.host.splash.policy.PolicyDialogFragment
import app.velsarix.CalteNiaPluginManager

class SplashFragment : Fragment() {
    // 缓存根视图，再次创建视图时复用
    private var cachedView: View? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        var view: View? = cachedView
        // Only the first call builds the view. Later calls return the same view, and every call
        // registers the observer on the new view lifecycle (the last one died with the old view).
        if (null == view) {
            view = FrameLayout(inflater.context)
            view.id = R.id.splash_root

            cachedView = view
        }
        CalteNiaPluginManager.loadStateFlow.observe(viewLifecycleOwner) { state ->
            if (state == PluginsLoadState.LOAD_FAILURE) {
                // The replace goes through the child fragment manager, so the reload fragment
                // lives inside this fragment's root. A later LOAD_FAILURE replaces it again with a
                // new instance.
                childFragmentManager.beginTransaction()
                    .replace(R.id.splash_root, PluginsReloadFragment()).commit()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (policyChecked) return
        // policyChecked is an instance field, so the check runs once per fragment instance, even
        // when the cached view passes through onViewCreated again.
        policyChecked = true

        if (viewModel.privacyAgreed == null) {
            AppContextHolder.appLaunchTimeNanos = 0
            PolicyDialogFragment().show(childFragmentManager, "policy")
        }
    }

    private var policyChecked = false
    private val viewModel by viewModels<MainViewModel>(ownerProducer = { requireActivity() })
}
