/*
 * Returns true on the first tick and then every threshold-th tick; with threshold 3, ticks 1, 4
 * and 7 return true.
 */
package app.support

class ThresholdCounter(private val threshold: Int) {
    private var count = threshold

    fun tick(): Boolean {
        count++
        if (count >= threshold) {
            count = 0
            return true
        }
        return false
    }
}
