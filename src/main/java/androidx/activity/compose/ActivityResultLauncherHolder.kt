package androidx.activity.compose

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/**
 * Holds an [ActivityResultLauncher] and forwards launch and unregister calls to it.
 */
class b_2<I> {
    /**
     * The [ActivityResultLauncher] that calls are forwarded to.
     */
    private var a: ActivityResultLauncher<I>? = null

    /**
     * Returns the held launcher, or null until c has been called.
     */
    fun a(): ActivityResultLauncher<I>? {
        return a
    }

    /**
     * Launches the held launcher, throws [IllegalStateException] if none is set.
     */
    fun b(input: I?, options: ActivityOptionsCompat?) {
        // launch returns Unit, so the elvis branch throws only when no launcher is held.
        a?.launch(input as I, options) ?: throw IllegalStateException("Launcher has not been initialized")
    }

    /**
     * Must be called before b or d, since both throw while no launcher is set.
     */
    fun c(a: ActivityResultLauncher<I>?) {
        this.a = a
    }

    /**
     * Unregisters the held launcher, throws [IllegalStateException] if none is set.
     */
    fun d() {
        a?.unregister() ?: throw IllegalStateException("Launcher has not been initialized")
    }
}
