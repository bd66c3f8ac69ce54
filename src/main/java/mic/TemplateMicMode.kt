package mic

/**
 * 模板频道的麦序模式：开播时写入频道信息（key 275）。
 */
class TemplateMicMode {
    object Holder {
        /** 麦序模式：0 自由发言，1 主持模式，2 麦序模式；模板频道用麦序模式。 */
        const val MIC_MODE_QUEUE = 2

        @Volatile
        private var mode = MIC_MODE_QUEUE

        @JvmStatic
        fun micMode(): Int = mode

        @JvmStatic
        fun setMicMode(micMode: Int) {
            mode = micMode
        }
    }
}
