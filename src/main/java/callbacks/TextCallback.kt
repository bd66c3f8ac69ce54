/*
 * Callback that delivers a nullable string result with its method name.
 */
package callbacks

interface TextCallback {
    fun onResult(methodName: String, value: String?, )
}
