/*
 * Hosts PolicyWebViewFragment full-screen on a white background and forwards the intent's url
 * extra as its argument, or an empty string when the extra is absent.
 */
package com.yy.yyvoicetool.host.splash.policy

import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.kanyun.kace.AndroidExtensions
import com.kanyun.kace.AndroidExtensionsImpl
import com.yy.yyvoicetool.R.id as ViewIds

class WebActivity : FragmentActivity(), AndroidExtensions by AndroidExtensionsImpl() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            id = ViewIds.o5
            setBackgroundColor(Color.WHITE)
        }
        // commit only schedules the transaction, so the container is set as content before the
        // fragment is attached. This runs on each onCreate and replaces any restored fragment.
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.o5,
                PolicyWebViewFragment().apply {
                    arguments = PolicyWebViewFragment.createArguments(intent?.getStringExtra("url") ?: "")
                },
            )
            .commit()
        setContentView(container)
    }
}
