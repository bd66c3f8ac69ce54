/*
 * Integer on/off flag constants, where FLAG_ON is 1 and FLAG_OFF is 0.
 */
package proto

object ShareFlags {
    const val FLAG_ON = 1

    const val FLAG_OFF = 0
}
