package ads.reward

/**
 * 汇川 SDK 初始化状态
 */
sealed interface SdkInitState2 {
    /** No app key is configured, so the SDK is never started. */
    object NoAppKey : SdkInitState2 {
        override fun toString(): String = "HuichuanSdkInitState.NoAppKey"
    }

    object Uninitialized : SdkInitState2 {
        override fun toString(): String = "HuichuanSdkInitState.Uninitialized"
    }

    object Initializing : SdkInitState2 {
        override fun toString(): String = "HuichuanSdkInitState.Initializing"
    }

    object Ready : SdkInitState2 {
        override fun toString(): String = "HuichuanSdkInitState.Ready"
    }

    data class Failed(val code: Int, val message: String) : SdkInitState2 {
        override fun toString(): String = "HuichuanSdkInitState.Failed(code=$code, messageLength=${message.length})"
    }
}
