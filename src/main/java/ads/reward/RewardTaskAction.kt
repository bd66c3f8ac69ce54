/*
 * Models reward task actions as integer codes 0 through 7 with named singletons, plus Other for
 * any code without a named case. Named objects compare by identity as singletons, and Other is a
 * plain class, so two Other(9) instances are not equal.
 */
package ads.reward

sealed interface RewardTaskAction {
    val value: Int

    object None : RewardTaskAction {
        override val value: Int
            get() = 0x0

        override fun toString(): String = "HuichuanNativeRewardTaskAction.None"
    }
    object Download : RewardTaskAction {
        override val value: Int
            get() = 0x1

        override fun toString(): String = "HuichuanNativeRewardTaskAction.Download"
    }
    object Install : RewardTaskAction {
        override val value: Int
            get() = 0x2

        override fun toString(): String = "HuichuanNativeRewardTaskAction.Install"
    }
    /**
     * This object is named View2, but its toString prints View.
     */
    object View2 : RewardTaskAction {
        override val value: Int
            get() = 0x3

        override fun toString(): String = "HuichuanNativeRewardTaskAction.View"
    }
    object DownloadAndView : RewardTaskAction {
        override val value: Int
            get() = 0x4

        override fun toString(): String = "HuichuanNativeRewardTaskAction.DownloadAndView"
    }
    object Game : RewardTaskAction {
        override val value: Int
            get() = 0x5

        override fun toString(): String = "HuichuanNativeRewardTaskAction.Game"
    }
    object ShortPlay : RewardTaskAction {
        override val value: Int
            get() = 0x6

        override fun toString(): String = "HuichuanNativeRewardTaskAction.ShortPlay"
    }
    object Live : RewardTaskAction {
        override val value: Int
            get() = 0x7

        override fun toString(): String = "HuichuanNativeRewardTaskAction.Live"
    }
    /**
     * Nothing stops Other from carrying a code from 0 to 7 that a named object already uses, so
     * Other(1) and Download remain distinct values.
     */
    class Other(override val value: Int) : RewardTaskAction {
        override fun toString(): String = "HuichuanNativeRewardTaskAction.Other(value=$value)"
    }
}
