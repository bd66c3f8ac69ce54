package app.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.Stable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Implementation of a [MutableInteractionSource] backed by a [MutableSharedFlow] without replay,
 * buffering up to 16 interactions and dropping the oldest one when the buffer is full.
 */
@Stable
class SharedInteractionSource : MutableInteractionSource {
    /**
     * Without replay, interactions emitted while nobody collects are lost.
     */
    val interactionFlow =
            MutableSharedFlow<Interaction>(
                    extraBufferCapacity = 16,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
            )

    /**
     * DROP_OLDEST makes a full buffer discard its oldest entry, so this always returns true.
     */
    override fun tryEmit(interaction: Interaction): Boolean {
        return interactionFlow.tryEmit(interaction)
    }

    override suspend fun emit(interaction: Interaction) {
        return interactionFlow.emit(interaction)
    }

    override fun observeInteractions(): Flow<Interaction> = interactionFlow
}
