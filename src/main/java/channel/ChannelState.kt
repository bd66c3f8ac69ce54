package channel

/**
 * State of the signalling channel: not started, connecting, usable, or lost.
 */
sealed interface ChannelState {
    object Initial : ChannelState {
        override fun toString() = "Initial"
    }

    object Connecting : ChannelState {
        override fun toString() = "Connecting"
    }

    object Available : ChannelState {
        override fun toString() = "Available"
    }

    object Unavailable : ChannelState {
        override fun toString() = "Unavailable"
    }
}
