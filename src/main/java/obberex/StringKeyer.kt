/*
 * Keys any Uri by its string form; it never returns null.
 */
package obberex

import coil3.Uri
import coil3.request.Options

class StringKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return data.toString()
    }
}
