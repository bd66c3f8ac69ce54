package app.view.pooling

import androidx.annotation.UiThread

/**
 * Listeners registered on one view are called newest first.
 */
interface PoolingContainerListener {
    /**
     * Called when the view this listener is registered on is released.
     */
    @UiThread fun onRelease()
}
