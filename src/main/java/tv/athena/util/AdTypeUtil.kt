package tv.athena.util

/** Process name lookups under the names the feedback and net code use. */
object AdTypeUtil {
    @JvmStatic
    fun getMyProcessName(): String? = j_2.a()

    @JvmStatic
    fun currentProcessName(): String? = j_2.a()
}
