package tv.athena.util

object AthenaUtil {
    @JvmStatic
    fun processName(): String? = j_2.a()
}
