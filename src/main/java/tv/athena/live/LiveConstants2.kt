/*
 * Holds one shared integer error code as a compile-time constant.
 */
package tv.athena.live

class LiveConstants2 {
    companion object {
        const val ERROR_CODE = 60035
    }
}
