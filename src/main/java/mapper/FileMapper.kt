/*
 * Builds a file-scheme URI from the file's path exactly as stored, so relative paths stay
 * relative.
 */
package mapper

import android.content.ContentResolver
import coil3.Uri
import coil3.request.Options
import java.io.File

class FileMapper : Mapper<File, Uri> {
    override fun map(
        data: File,
        options: Options,
    ): Uri = Uri(scheme = ContentResolver.SCHEME_FILE, path = data.path)
}
