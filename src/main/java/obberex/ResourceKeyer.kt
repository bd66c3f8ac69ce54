/*
 * Keys android.resource Uris as the Uri plus a value k0_2.e computes from the resources
 * configuration; other schemes get null.
 */
package obberex

import coil3.Uri
import coil3.request.Options
import coil3.util.k0_2

class ResourceKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        return if (data.scheme == "android.resource") {
            "$data:${k0_2.e(options.context.resources.configuration)}"
        } else {
            null
        }
    }
}
