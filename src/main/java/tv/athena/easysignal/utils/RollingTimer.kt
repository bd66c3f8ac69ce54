/*
 * Times repeated start/stop pairs. After every sampleCount stops, it logs the average, minimum and
 * maximum of that batch and starts a new batch.
 */
package tv.athena.easysignal.utils

import logging.LogRegistry as Logger2
// 用来记录连续数次的耗时，取平均值
internal class RollingTimer(private val sampleCount: Int, private val logTag: String, private val logMsg: String) {
    private var startTime: Long = 0
    private var index = 0
    private val samples = LongArray(sampleCount)
    private var minTime: Long = -1
    private var maxTime: Long = -1

    private fun logAverage() {
        var sum: Long = 0
        for (l in samples) {
            sum += l
        }
        // This only runs once all sampleCount slots were written in this batch, so dividing by
        // sampleCount gives the true mean, truncated. Example: samples 10, 20 and 31 give 20.
        val avg: Long = sum / sampleCount
        Logger2.info(logTag, "calculateAverage: $logMsg, use $avg ms, min=$minTime, max=$maxTime, count=$sampleCount")
    }

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        val delta = System.currentTimeMillis() - startTime
        // A negative elapsed time is dropped without counting as a sample.
        if (delta < 0) {
            return
        }
        if (minTime < 0 || delta < minTime) {
            minTime = delta
        }
        if (maxTime < 0 || delta > maxTime) {
            maxTime = delta
        }
        samples[index] = delta

        index++
        if (index >= sampleCount) {
            logAverage()
            index = 0
            minTime = -1
            maxTime = -1
        }
    }
}
