package app.range

import appcontext.AppContextHolder
import java.io.File

/**
 * The folder that downloaded update packages are kept in ("apkcache", the folder the update SDK is set up
 * with), under the app's own files.
 */
object StorageHelper {
    fun prepare(): File = File(AppContextHolder.application().filesDir, "apkcache").apply { mkdirs() }
}
