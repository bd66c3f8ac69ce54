/*
 * Values are 0, 1 and 2 for the named categories and -1 for Invalid; any unrecognized value is
 * kept in UnknownType.
 */
package ads.reward

/**
 * Reward type category with its integer value.
 */
sealed interface RewardType {
    val value: Int

    object Base : RewardType {
        override val value: Int = 0
        override fun toString(): String = "HuichuanRewardType.Base"
    }

    object Advanced : RewardType {
        override val value: Int = 1
        override fun toString(): String = "HuichuanRewardType.Advanced"
    }

    object All : RewardType {
        override val value: Int = 2
        override fun toString(): String = "HuichuanRewardType.All"
    }

    object Invalid : RewardType {
        override val value: Int = -1
        override fun toString(): String = "HuichuanRewardType.Invalid"
    }

    /**
     * Each UnknownType is a new instance compared by identity, so UnknownType(5) == UnknownType(5)
     * is false.
     */
    class UnknownType(override val value: Int) : RewardType {
        override fun toString(): String = "HuichuanRewardType.Unknown(value=$value)"
    }
}
