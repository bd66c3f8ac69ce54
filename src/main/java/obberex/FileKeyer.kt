/*
 * Builds a key for a Uri by appending the file's last-modified time, read through
 * options.fileSystem, so the key differs when that time differs; it returns null when either check
 * fails or no path results.
 */
package obberex

import coil3.Uri
import coil3.o0_2
import coil3.request.Options
import coil3.request.j_2
import coil3.util.j0_2
import okio.Path.Companion.toPath

class FileKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        return if (j0_2.n(data) && j_2.g(options)) {
            // Append the file's last modified time to the key.
            val path = o0_2.d(data)
            if (path != null) {
                val lastModifiedMillis = options.fileSystem.metadata(path.toPath()).lastModifiedAtMillis
                "$data-$lastModifiedMillis"
            } else {
                null
            }
        } else {
            null
        }
    }
}
