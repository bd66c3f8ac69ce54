/*
 * Sets the light-status-bar appearance on the attached activity's window; does nothing when
 * detached.
 */
package com.yy.yyvoicetool.host.splash

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

fun Fragment.setStatusBarLight(isLight: Boolean) {
    activity?.run {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLight
    }
}
