/*
 * Exposes an enabled flag as a StateFlow that collectors observe for changes.
 */
package app.state

import kotlinx.coroutines.flow.StateFlow

interface EnabledStateProvider {
    val enabledState: StateFlow<Boolean>
}
