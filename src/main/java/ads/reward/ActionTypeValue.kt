package ads.reward

/**
 * APK 下载状态
 */
sealed interface ActionTypeValue {
    val value: Int

    object Type1 : ActionTypeValue {
        override val value: Int = 1
        override fun toString(): String = "ActionTypeValue.Type1"
    }

    object Type2 : ActionTypeValue {
        override val value: Int = 2
        override fun toString(): String = "ActionTypeValue.Type2"
    }

    object Type3 : ActionTypeValue {
        override val value: Int = 3
        override fun toString(): String = "ActionTypeValue.Type3"
    }

    object Type4 : ActionTypeValue {
        override val value: Int = 4
        override fun toString(): String = "ActionTypeValue.Type4"
    }

    object Type5 : ActionTypeValue {
        override val value: Int = 5
        override fun toString(): String = "ActionTypeValue.Type5"
    }

    /** Status not read from the SDK (e.g. after destroy). */
    object Unknown : ActionTypeValue {
        override val value: Int = 0
        override fun toString(): String = "ActionTypeValue.Unknown"

        /** `ActionTypeValue.Unknown(raw)` keeps an unrecognised raw status. */
        operator fun invoke(value: Int): ActionTypeValue = Other(value)
    }

    /** Any other raw status, kept as given. */
    class Other(override val value: Int) : ActionTypeValue {
        override fun toString(): String = "ActionTypeValue.Unknown(value=$value)"
    }

}
