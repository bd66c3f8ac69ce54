package app.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.Stable

/**
 * Represents a [InteractionSource] whose [Interaction]s can be directly emitted / triggered.
 *
 * To observe [Interaction]s for a component, use [observeInteractions]. To generate and
 * send an [Interaction] for this source, use [emit] or [tryEmit].
 */
@Stable
interface MutableInteractionSource : InteractionSource {
    /**
     * Emit [Interaction]s to this [MutableInteractionSource] for other components to observe,
     * suspending if needed.
     *
     * @see tryEmit
     */
    suspend fun emit(interaction: Interaction)

    /**
     * Try to emit [Interaction]s to this [MutableInteractionSource] without suspending.
     *
     * @return true if the interaction was emitted successfully, false if the attempt to emit
     * failed
     *
     * @see emit
     */
    fun tryEmit(interaction: Interaction): Boolean
}
