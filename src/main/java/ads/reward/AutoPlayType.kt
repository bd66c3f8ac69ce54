/*
 * Models an auto-play setting as a closed set of singletons, each with a fixed Int from 0 to 4,
 * plus Unknown, which keeps any other Int instead of dropping it.
 */
package ads.reward

sealed interface AutoPlayType {
    val value: Int

    /**
     * 未指定
     */
    object Unspecified : AutoPlayType {
        override val value: Int = 0

        override fun toString(): String = "HuichuanAutoPlayType.Unspecified"
    }

    /**
     * 只在wifi下自动播放
     */
    object OnlyWifi : AutoPlayType {
        override val value: Int = 1

        override fun toString(): String = "HuichuanAutoPlayType.OnlyWifi"
    }

    /**
     * 只在移动网络下自动播放
     */
    object OnlyCellular : AutoPlayType {
        override val value: Int = 2

        override fun toString(): String = "HuichuanAutoPlayType.OnlyCellular"
    }

    /**
     * 任何网络下均自动播放
     */
    object Always : AutoPlayType {
        override val value: Int = 3

        override fun toString(): String = "HuichuanAutoPlayType.Always"
    }

    /**
     * 禁止自动播放
     */
    object Never : AutoPlayType {
        override val value: Int = 4

        override fun toString(): String = "HuichuanAutoPlayType.Never"
    }

    /**
     * 未识别的取值
     */
    class Unknown(override val value: Int) : AutoPlayType {
        /**
         * Unknown is a plain class, so two instances holding the same value are not equal, because
         * equals is not overridden.
         */
        override fun toString(): String = "HuichuanAutoPlayType.Unknown(value=$value)"
    }
}
