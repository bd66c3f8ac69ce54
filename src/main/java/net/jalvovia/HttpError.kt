/*
 * Carries an optional error message and shows it through toString.
 */
package net.jalvovia

class HttpError {
    var errorMsg: String? = null

    override fun toString(): String {
        return "HttpError(errorMsg=$errorMsg)"
    }
}
