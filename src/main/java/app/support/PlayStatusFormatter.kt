/*
 * Turns player status, error and reason codes into text; each method returns the code's decimal
 * form, so 3 becomes "3".
 */
package app.support

object PlayStatusFormatter {
    fun formatStatusCode(status: Int): String {
            return status.toString()
    }
    fun formatError(error: Int): String {
        return error.toString()
    }
    fun formatReason(reason: Int): String {
        return reason.toString()
    }
    fun formatStatus(status: Int): String {
        return status.toString()
    }
}
