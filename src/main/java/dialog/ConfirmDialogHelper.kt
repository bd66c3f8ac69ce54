/*
 * Shows a confirm dialog from a suspend function and returns the Boolean that the dialog fragment
 * resumes the continuation with, logging before and after. Also provides display metrics, read
 * once, and dp-to-pixel conversion.
 */
package dialog

import android.util.DisplayMetrics

import androidx.fragment.app.FragmentManager

import com.yy.yyvoicetool.host.ui.CommonConfirmDialogFragment

import app.log.DualLogFacade

import kotlinx.coroutines.suspendCancellableCoroutine

import appcontext.AppContextHolder

private const val TAG = "HostConfirmDialog"
/**
 * Read from the app context on first use; afterwards the same object is returned.
 */
private val displayMetricsLazy = lazy { loadDisplayMetrics() }

suspend fun showConfirmDialog(
    fragmentManager: FragmentManager,
    dialogParams: ConfirmDialogParams,
): Boolean {
    DualLogFacade.info(TAG, "show confirm dialog, title: ${dialogParams.title}, message: ${dialogParams.message}")
    // Suspends until the dialog resumes the continuation with the user's choice.
    val result = suspendCancellableCoroutine<Boolean> { continuation ->
        CommonConfirmDialogFragment().apply {
            resumeContinuation = continuation
            config = dialogParams
            // The fragment's own toString() serves as its tag.
            show(fragmentManager, toString())
        }
    }
    DualLogFacade.info(TAG, "confirm dialog result: $result")
    return result
}

private fun loadDisplayMetrics(): DisplayMetrics {
    return AppContextHolder.getContext().resources.displayMetrics
}

fun getDisplayMetrics(): DisplayMetrics {
    return displayMetricsLazy.value
}

fun dpToPx(dp: Float): Int {
    // The result is truncated toward zero: 1.5 dp at density 2.75 gives 4.125, which is returned
    // as 4.
    return (getDisplayMetrics().density * dp).toInt()
}
