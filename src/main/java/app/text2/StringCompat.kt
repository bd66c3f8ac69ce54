/*
 * Formats only when arguments are given, and falls back to the raw string if formatting throws.
 */
package app.text2

fun String.format(vararg args: Any?): String {

    return try {
        if (args.isNotEmpty()) {
            String.format(this, *args)
        } else {
            this
        }
    } catch (e: Exception) {
        this
    }
}
