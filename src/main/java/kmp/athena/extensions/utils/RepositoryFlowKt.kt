/*
 * Keeps a StateFlow of disposable repositories in step with a source StateFlow. bindRepository
 * seeds the result from the source's current value, then collects the source on a shared, lazily
 * built scope with the Unconfined dispatcher. The collector destroys the old repository and builds
 * a new one only when a non-null value differs from the last one seen, and on null it destroys and
 * clears the repository.
 */
package kmp.athena.extensions.utils

import com.duowan.appupdatelib.utils.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private val scopeLazy = lazy {
    ScopeSupplier()
}
val scope get() = scopeLazy.value


fun <T : Disposable, S> bindRepository(
    source: StateFlow<S?>,
    createRepository: (S) -> T,
): StateFlow<T?> {
    // This value also becomes the collector's starting last value, so when collection replays the
    // same current value no second repository is created.
    val push = source.value
    val backend = MutableStateFlow(value = push?.let(createRepository))
    scope.launch {
        val collector = RepositoryCollector(backend, push, createRepository)
        source.collect(collector)
    }
    return backend
}

private object ScopeSupplier : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScopes.createScope(dispatcher = Dispatchers.Unconfined)
    }
}


// Destroys the current repository and creates a new one whenever the source value changes.
private class RepositoryCollector<S, T : Disposable>(
    private val flow: MutableStateFlow<T?>,
    private var last: S?,
    private val createRepository: (S) -> T,
) : FlowCollector<S?> {
    override suspend fun emit(s: S?) {
        handleElement(s)
    }

    private suspend fun handleElement(element: S?) {
        if (element == null) {
            flow.value?.destroy()
            flow.value = null
        } else {
            val oldRepository = flow.value
            if (oldRepository == null) {
                val repository = createRepository(element)
                flow.value = repository
            } else if (last != element) {
                oldRepository.destroy()
                val repository = createRepository(element)
                flow.value = repository
            }
        }
        last = element
    }
}
