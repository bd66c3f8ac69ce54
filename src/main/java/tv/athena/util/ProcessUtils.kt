package tv.athena.util

/** Process name lookups under the names the feedback and net code use. */
object ProcessUtils {
    @JvmStatic
    fun getMyProcessName(): String? = ProcessNameUtils.getMyProcessName()

    @JvmStatic
    fun currentProcessName(): String? = ProcessNameUtils.getMyProcessName()
}
