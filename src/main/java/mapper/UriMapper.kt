/*
 * Converts an Android platform URI into the image loader's own URI type.
 */
package mapper

import android.net.Uri
import coil3.request.Options
import coil3.toCoilUri

class UriMapper : Mapper<Uri, coil3.Uri> {
    override fun map(
        data: Uri,
        options: Options,
    ): coil3.Uri = data.toCoilUri()
}
