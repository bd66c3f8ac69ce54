/*
 * Maps reward-query outcomes to fixed integer codes: 0 to 4 for the named results, -1 for internal
 * error and -2 for timeout, while any other code keeps its value in UnknownStatus.
 */
package ads.reward

sealed interface RewardQueryStatus {
    val code: Int

    object Rewarded : RewardQueryStatus {
        override val code: Int = 0
        override fun toString(): String = "HuichuanRewardQueryStatus.Rewarded"
    }

    object NoReward : RewardQueryStatus {
        override val code: Int = 1
        override fun toString(): String = "HuichuanRewardQueryStatus.NoReward"
    }

    object RequestError : RewardQueryStatus {
        override val code: Int = 2
        override fun toString(): String = "HuichuanRewardQueryStatus.RequestError"
    }

    object NoAdn : RewardQueryStatus {
        override val code: Int = 3
        override fun toString(): String = "HuichuanRewardQueryStatus.NoAdn"
    }

    object NoAsync : RewardQueryStatus {
        override val code: Int = 4
        override fun toString(): String = "HuichuanRewardQueryStatus.NoAsync"
    }

    object Timeout : RewardQueryStatus {
        override val code: Int = -2
        override fun toString(): String = "HuichuanRewardQueryStatus.Timeout"
    }

    object InternalError : RewardQueryStatus {
        override val code: Int = -1
        override fun toString(): String = "HuichuanRewardQueryStatus.InternalError"
    }

    /**
     * UnknownStatus is a plain class, not a singleton or data class, so equality is by identity:
     * two UnknownStatus(7) values are not equal, and callers should compare code instead.
     */
    class UnknownStatus(override val code: Int) : RewardQueryStatus {
        override fun toString(): String = "HuichuanRewardQueryStatus.Unknown(code=$code)"
    }
}
