/*
 * An immutable value describing one line, compared field by field.
 */
package tv.athena.live.streamaudience.audience.streamline

import androidx.annotation.Keep

@Keep
data class YLKLine(
    val lineSort: Int,
    val lineNo: Int,
    val lineName: String?,
    val source: Int
) {

}
