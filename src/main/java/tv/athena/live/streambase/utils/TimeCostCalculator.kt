/*
 * Measures elapsed wall-clock time between begin and end calls that share a tag and logs it. For
 * example, begin at 1000 ms and end at 1250 ms logs "cost 250 ms". end keeps the start time, so
 * repeated end calls measure from the same start until begin overwrites it or clear forgets it.
 */
package tv.athena.live.streambase.utils

import app.live.log.Logger2
import java.util.HashMap

/**
 *@Description: 计算耗时工具
 */
object TimeCostCalculator {
    private const val TAG = "TimeCostCalculator"

    private val beginTimes = HashMap<String, Long>()

    fun clear() {
        Logger2.info(TAG, "clear")
        beginTimes.clear()
    }

    /**
     * 记录开始时间点
     *
     * @param tag 标签
     */
    fun begin(tag: String) {
        beginTimes[tag] = System.currentTimeMillis()
    }

    /**
     * 打印耗时时间
     *
     * @param tag 标签
     */
    fun end(tag: String) {
        val beginTime = beginTimes[tag]
        // If end is called without a prior begin for this tag, or after clear, the call only logs
        // an invalid-start message.
        if (beginTime == null) {
            Logger2.info(TAG, "[$tag] -> invalid begin time")
            return
        }
        Logger2.info(TAG, "[$tag]-> cost ${System.currentTimeMillis() - beginTime} ms")
    }

}
