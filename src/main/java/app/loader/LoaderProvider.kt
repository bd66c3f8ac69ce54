package app.loader

import loaderstate.LoaderState

/**
 * The service through which the plugins hand the host the page to show on the main screen.
 */
interface LoaderProvider {
    fun setLoaderState(state: LoaderState?)
}
