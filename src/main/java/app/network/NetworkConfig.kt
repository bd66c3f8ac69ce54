package app.network

/**
 * Network settings of the signalling channel: how service requests encode their text, and the
 * business a channel session was joined for.
 */
class NetworkConfig private constructor() {
    @Volatile
    private var insightNetType = 0

    /** 0 sends request text as UTF-16LE, any other value as UTF-8. */
    fun getInsightNetType(): Int = insightNetType

    /**
     * The business id of the joined channel session: 0 lets every session and service request
     * through, any other value only the requests a business session allows.
     */
    class ChannelSessionState private constructor() {
        @Volatile
        private var state = 0

        fun getState(): Int = state

        fun setState(state: Int) {
            this.state = state
        }

        companion object {
            private val INSTANCE = ChannelSessionState()

            @JvmStatic
            fun getInstance(): ChannelSessionState = INSTANCE
        }
    }

    companion object {
        private val INSTANCE = NetworkConfig()

        @JvmStatic
        fun getInstance(): NetworkConfig = INSTANCE
    }
}
