package androidx.activity.compose

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/**
 * Holds an [ActivityResultLauncher] and forwards launch and unregister calls to it.
 */
class ActivityResultLauncherHolder<I> {
    /**
     * The [ActivityResultLauncher] that calls are forwarded to.
     */
    private var launcher: ActivityResultLauncher<I>? = null

    /**
     * Returns the held launcher, or null until setLauncher has been called.
     */
    fun getLauncher(): ActivityResultLauncher<I>? {
        return launcher
    }

    /**
     * Launches the held launcher, throws [IllegalStateException] if none is set.
     */
    fun launch(input: I?, options: ActivityOptionsCompat?) {
        // launch returns Unit, so the elvis branch throws only when no launcher is held.
        launcher?.launch(input as I, options) ?: throw IllegalStateException("Launcher has not been initialized")
    }

    /**
     * Must be called before launch or unregister, since both throw while no launcher is set.
     */
    fun setLauncher(launcher: ActivityResultLauncher<I>?) {
        this.launcher = launcher
    }

    /**
     * Unregisters the held launcher, throws [IllegalStateException] if none is set.
     */
    fun unregister() {
        launcher?.unregister() ?: throw IllegalStateException("Launcher has not been initialized")
    }
}
