/*
 * Tracks SDK initialization as three singleton stages plus a Failed state carrying an error code
 * and message.
 */
package ads.reward

sealed interface SdkInitState {
    object NotStarted : SdkInitState {
        override fun toString(): String = "IqiyiSdkInitState.NotStarted"
    }

    object Initializing : SdkInitState {
        override fun toString(): String = "IqiyiSdkInitState.Initializing"
    }

    object Initialized : SdkInitState {
        override fun toString(): String = "IqiyiSdkInitState.Initialized"
    }

    data class Failed(
        val code: Int,
        val message: String
    ) : SdkInitState {
        /**
         * Replaces the data class toString to print only the message length; for example,
         * "timeout" gives messageLength=7.
         */
        override fun toString(): String = "IqiyiSdkInitState.Failed(" +
            "code=$code, " +
            "messageLength=${message.length})"
    }
}
