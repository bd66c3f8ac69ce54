package app.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.Flow

/**
 * Represents a source of [Interaction]s for a component in the UI. Components sharing the same
 * source can observe the [Interaction]s that are occurring and change their UI.
 *
 * To read interactions that are emitted by a [MutableInteractionSource], call [observeInteractions]
 * and collect the results.
 */
@Stable
interface InteractionSource {
    /**
     * [Flow] of [Interaction]s emitted by this [InteractionSource]. A new collection should
     * be started in order to observe future [Interaction]s.
     */
    fun observeInteractions(): Flow<Interaction>
}
