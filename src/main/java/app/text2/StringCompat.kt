package app.text2

/**
 * Any formatting error, or no arguments, returns the receiver unchanged.
 */
object StringCompat {
@JvmStatic
fun format(format: String, vararg args: Any?): String {

    return try {
        if (args.isNotEmpty()) {
            String.format(format, *args)
        } else {
            format
        }
    } catch (e: Exception) {
        format
    }
}
}
