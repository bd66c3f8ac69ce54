package ads.reward

/**
 * 广告位类型
 */
sealed interface AdSlotType {
    val value: Int

    object Unknown : AdSlotType {
        override val value: Int = 0
        override fun toString(): String = "HuichuanAdSlotType.Unknown"
    }

    object Single : AdSlotType {
        override val value: Int = 1
        override fun toString(): String = "HuichuanAdSlotType.Single"
    }

    object Multi : AdSlotType {
        override val value: Int = 2
        override fun toString(): String = "HuichuanAdSlotType.Multi"
    }

    object Group : AdSlotType {
        override val value: Int = 3
        override fun toString(): String = "HuichuanAdSlotType.Group"
    }
}
