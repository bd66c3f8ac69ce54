package loaderstate

import androidx.fragment.app.Fragment

/**
 * The page that the loaded plugins put on the main screen; MainActivity swaps it in for the splash once the
 * privacy policy is agreed.
 */
fun interface LoaderState {
    fun createFragment(): Fragment
}
