package app.range

/**
 * The vendor ROM's UI version (MIUI, EMUI, ColorOS, Funtouch, ...) from the system properties, or ""
 * on a ROM that names none.
 */
object RomInfo {
    private val uiVersionKeys = listOf(
        "ro.miui.ui.version.name",
        "ro.build.version.emui",
        "ro.build.version.opporom",
        "ro.vivo.os.version",
        "ro.build.version.magic"
    )

    fun getOsUiVersion(): String =
        uiVersionKeys.asSequence().map { systemProperty(it) }.firstOrNull { it.isNotEmpty() }.orEmpty()

    private fun systemProperty(key: String): String = runCatching {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as? String
    }.getOrNull().orEmpty()
}
