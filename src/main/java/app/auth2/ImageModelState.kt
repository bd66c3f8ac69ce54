/*
 * Wraps an image model together with its state and request so Compose can compare instances by
 * value. Model equality and model hashing are both handed to state.
 */
package app.auth2

import androidx.compose.runtime.Stable
import coil3.compose.e_2
import coil3.v_2

@Stable
class ImageModelState(
    val model: Any?,
    val state: e_2,
    val request: v_2
) {
    // The model is compared through the delegate held in state
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageModelState &&
            state == other.state &&
            state.b(model, other.model) &&
            request == other.request
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        // Equal instances need equal hashes, so state.a must give the same value for any two
        // models that state.b reports as equal.
        result = 31 * result + state.a(model)
        result = 31 * result + request.hashCode()
        return result
    }
}
