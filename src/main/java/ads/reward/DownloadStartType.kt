package ads.reward

/**
 * 下载开始的方式
 */
sealed interface DownloadStartType {
    val value: Int

    /** 首次开始下载 */
    object Start : DownloadStartType {
        override val value: Int = 0
        override fun toString(): String = "DownloadStartType.Start"
    }

    /** 暂停后继续下载 */
    object Resume : DownloadStartType {
        override val value: Int = 1
        override fun toString(): String = "DownloadStartType.Resume"
    }

    class Unknown(override val value: Int) : DownloadStartType {
        override fun toString(): String = "DownloadStartType.Unknown(value=$value)"
    }
}
