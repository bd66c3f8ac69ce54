/*
 * Counter whose tick returns true on the first call, then on every threshold-th call after that.
 */
package tv.athena.easysignal.utils

// 每隔N次执行一个操作
internal class EveryNCounter(private val threshold: Int) {
    private var count = threshold

    fun tick(): Boolean {
        count++
        if (count >= threshold) {
            count = 0
            return true
        } else {
            return false
        }
    }

}
