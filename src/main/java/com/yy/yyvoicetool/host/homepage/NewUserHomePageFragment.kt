/*
 * Hosts a Compose screen in a Fragment. onCreateView builds a white ConstraintLayout, adds a
 * ComposeView to it and renders NewUserHomePage, whose openPrivacyDialog callback shows
 * PolicyDialogFragment with the tag "policy".
 */
package com.yy.yyvoicetool.host.homepage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.caltenia.kmm.host.NewUserHomePage
import com.yy.yyvoicetool.host.splash.policy.PolicyDialogFragment
import app.log.DualLogFacade

class NewUserHomePageFragment : Fragment() {

    private val TAG = "NewUserHomePageFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        DualLogFacade.info(TAG, "onCreateView $this")
        val inflaterContext = inflater.context
        val rootView = ConstraintLayout(inflaterContext).apply {
            setBackgroundColor(Color.WHITE)
        }
        rootView.addView(ComposeView(rootView.context).apply {
            // Each call of the privacy callback builds a fresh PolicyDialogFragment. Using
            // childFragmentManager ties the dialog to this fragment's lifecycle rather than to the
            // activity's.
            setContent {
                NewUserHomePage(
                    openPrivacyDialog = {
                        PolicyDialogFragment().show(childFragmentManager, "policy")
                    }
                )
            }
        })
        return rootView
    }
}
