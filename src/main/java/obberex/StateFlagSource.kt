/*
 * Exposes a single Boolean flag as a StateFlow that observers can collect.
 */
package obberex

import kotlinx.coroutines.flow.StateFlow

interface StateFlagSource {
    val flag: StateFlow<Boolean>
}
