package tv.athena.util.file

import java.io.File

object YYFileUtils {
    /** Deletes the file at the path if it is there; reports failure instead of throwing. */
    @JvmStatic
    fun deleteFileBeforeTargetAbsPathNoThrow(path: String?): Boolean = try {
        path != null && File(path).let { !it.exists() || it.delete() }
    } catch (e: Exception) {
        false
    }
}
