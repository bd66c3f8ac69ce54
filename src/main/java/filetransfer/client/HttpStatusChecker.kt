/*
 * Reports whether an HTTP status code lies in the 200 to 299 range inclusive.
 */
package filetransfer.client

object HttpStatusChecker {
    fun isSuccessCode(httpCode: Int): Boolean {
        return httpCode in 200..299
    }
}
