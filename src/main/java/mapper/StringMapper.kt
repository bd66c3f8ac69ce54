/*
 * Parses any string into a URI as given, never returning null.
 */
package mapper

import coil3.Uri
import coil3.request.Options
import coil3.toUri

class StringMapper : Mapper<String, Uri> {
  override fun map(data: String, options: Options): Uri = data.toUri()
}
