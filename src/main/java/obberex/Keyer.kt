package obberex

import coil3.request.Options

/**
 * Returns a value that uniquely identifies the data.
 *
 * @return A value that uniquely identifies the data, or null if there is no
 *   way to build a valid key.
 */
fun interface Keyer<T : Any> {

    /**
     * Return null when no valid key can be built; non-null keys must identify the data uniquely.
     */
    fun key(data: T, options: Options): String?
}
