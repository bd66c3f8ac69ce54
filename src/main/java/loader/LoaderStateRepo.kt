package loader

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import loaderstate.LoaderState

/**
 * Holds the page that the plugins hand to the host (through the LoaderProvider service); null until one is set.
 */
object LoaderStateRepo {
    private val state = MutableStateFlow<LoaderState?>(null)

    fun stateFlow(): StateFlow<LoaderState?> = state

    fun update(value: LoaderState?) {
        state.value = value
    }
}
