/*
 * Returns the builder unchanged, adding no components for these options.
 */
package coil3

object h0_2 {
    @JvmStatic
    fun a(builder: h_2.a_2, options: b0_2.a_2): h_2.a_2 {
        return builder
    }
}
