@file:JvmName("ComponentActivityKt")

package androidx.activity.compose

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Sets the content of the activity's content view to the specified composable. A [ComposeView]
 * that is already the first child of the content view is reused; otherwise a new [ComposeView]
 * is created and set as the activity's content view.
 *
 * @param parent The parent [CompositionContext] of the composition, may be null.
 * @param content The composable content of the activity's content view.
 */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    // Only the first child of the content view is checked. A ComposeView in any other position is
    // not reused.
    val existingComposeView = (window.decorView
        .findViewById(android.R.id.content) as ViewGroup)
        .getChildAt(0) as? ComposeView

    if (existingComposeView != null) {
        with(existingComposeView) {
            // Reusing the view replaces both its parent context and its content.
            setParentCompositionContext(parent)
            setContent(content)
        }
    } else {
        ComposeView(this).apply {
            // Set content and parent before setContentView
            setParentCompositionContext(parent)
            setContent(content)
            // Set the view tree owners before setting the content view
            setOwners()
            setContentView(this, DefaultActivityContentLayoutParams)
        }
    }
}

/**
 * Layout params shared by every ComposeView created here. WRAP_CONTENT sizes the view to its
 * content.
 */
private val DefaultActivityContentLayoutParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
)

/**
 * Owners already set on the decor view are kept. Only missing ones are filled in with this
 * activity.
 */
private fun ComponentActivity.setOwners() {
    // Set this activity as the decor view's lifecycle, view model store and saved state owner
    // wherever none is set yet
    val decorView = window.decorView
    if (decorView.findViewTreeLifecycleOwner() == null) {
        decorView.setViewTreeLifecycleOwner(this)
    }
    if (decorView.findViewTreeViewModelStoreOwner() == null) {
        decorView.setViewTreeViewModelStoreOwner(this)
    }
    if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
        decorView.setViewTreeSavedStateRegistryOwner(this)
    }
}
