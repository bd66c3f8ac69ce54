/*
 * Converts a source value into another form for a request; null means no mapping.
 */
package mapper

import coil3.request.Options

interface Mapper<T : Any, V> {
    fun map(data: T, options: Options): V?
}
