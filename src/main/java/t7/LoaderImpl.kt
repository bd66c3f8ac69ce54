package t7

import app.loader.LoaderProvider
import loader.LoaderStateRepo
import loaderstate.LoaderState

/**
 * Puts the page that the plugins hand in into LoaderStateRepo, where MainActivity picks it up.
 */
object LoaderImpl : LoaderProvider {
    override fun setLoaderState(state: LoaderState?) {
        LoaderStateRepo.update(state)
    }
}
