/*
 * Shows one of two layouts by observing CalteNiaPluginManager.loadStateFlow, and retries plugin
 * loading when textView is clicked. LOAD_FAILURE shows leftLayout and hides rightLayout, and
 * LOADING does the reverse. Any other state, including null, leaves visibility unchanged.
 */
package com.yy.yyvoicetool.host.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yy.apptemplate.host.plugin.PluginsLoadState
import ui.binding.FrameLayoutBinding
import app.velsarix.CalteNiaPluginManager

class PluginsReloadFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FrameLayoutBinding.inflate(inflater)
        // Observation is bound to viewLifecycleOwner, so the callback stops when this view is
        // destroyed and never touches a dead binding.
        CalteNiaPluginManager.loadStateFlow.observe(viewLifecycleOwner) { state: PluginsLoadState? ->
            when (state) {
                PluginsLoadState.LOAD_FAILURE -> {
                    binding.leftLayout.visibility = View.VISIBLE
                    binding.rightLayout.visibility = View.GONE
                }
                PluginsLoadState.LOADING -> {
                    binding.leftLayout.visibility = View.GONE
                    binding.rightLayout.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
        binding.textView.setOnClickListener {
            CalteNiaPluginManager.loadPlugins()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Switches the status bar to the light appearance on every resume.
        setStatusBarLight(true)
    }

}
