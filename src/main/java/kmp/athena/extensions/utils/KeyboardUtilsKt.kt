/*
 * View and Fragment extensions that show, hide or toggle the soft keyboard through
 * InputMethodManager.
 */
package kmp.athena.extensions.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import appcontext.AppContextHolder

private val application = AppContextHolder.application

/**
 * The custom getter looks the service up from the application context on every access.
 */
private val inputMethodManager
    get() = application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Fragment.toggleKeyboard() {
    context?.getSystemService<InputMethodManager>()?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
}

fun View.hideKeyboard() {
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The view is made focusable and focused first because the input method attaches to the focused
 * view.
 */
fun View.showKeyboard() {
    isFocusable = true
    requestFocus()
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}
