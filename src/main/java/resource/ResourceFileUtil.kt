package resource

import java.io.File

object ResourceFileUtil {
    /**
     * The absolute path of the named file inside dir, or null when the name is empty or no such
     * non-empty file is there.
     */
    @JvmStatic
    fun resolveResourcePath(dir: File, name: String?): String? {
        if (name.isNullOrEmpty()) return null
        val file = File(dir, name)
        return if (file.isFile && file.length() > 0) file.absolutePath else null
    }
}
