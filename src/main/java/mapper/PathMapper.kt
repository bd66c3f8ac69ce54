/*
 * Builds a file-scheme URI from an okio Path's string form.
 */
package mapper

import android.content.ContentResolver
import coil3.Uri
import coil3.request.Options
import okio.Path

class PathMapper : Mapper<Path, Uri>{
    override fun map(data: Path, options: Options): Uri {
        return Uri(scheme = ContentResolver.SCHEME_FILE, path = data.toString())
    }
}
