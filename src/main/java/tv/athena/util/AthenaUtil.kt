package tv.athena.util

object AthenaUtil {
    @JvmStatic
    fun processName(): String? = ProcessNameUtils.getMyProcessName()
}
