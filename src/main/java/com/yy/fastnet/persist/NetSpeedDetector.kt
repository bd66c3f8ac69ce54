/*
 * Classifies Wi-Fi quality from a stream of ping times and keeps a running cellular ping average,
 * so callers can choose a network. checkWeakNetPerformance sends each Wi-Fi ping down one of two
 * paths. A weak ping goes into a three-entry window that can trigger notifyWifiStatus(false). A
 * good ping may trigger notifyWifiStatus(true) and also feeds a ten-sample window that recomputes
 * mDynamicThreshold. Wi-Fi state is guarded by the object monitor, while cellular state uses a
 * separate read/write lock. cellularBetterWifi reads both averages without taking either guard.
 */
package com.yy.fastnet.persist

import app.log.DualLogFacade
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

/**
 * When mEnableCalcThreshold is set, one or two pending weak pings are replayed into the threshold
 * window once a good ping arrives. notifyWifiStatus receives true when Wi-Fi should be used and
 * false when Wi-Fi is judged weak.
 */
class NetSpeedDetector(
    private val mEnableCalcThreshold: Boolean,
    private val notifyWifiStatus: (Boolean) -> Unit
) {
    companion object {
        private const val TAG = "FastNet-NetSpeedDetector"
        private const val WEAK_NETWORK_THRESHOLD = 10000L                   // ping值达到此值即判定为弱网
        private const val WELL_NETWORK_TIMES_THRESHOLD = 3               // 连续多少次小于阈值算作好网
        /**
         * Length of the weak, well and cellular windows. Their queues have capacity 5, but each
         * offer is followed by a poll that trims them back to three.
         */
        private const val POP_SIZE_THRESHOLD = WELL_NETWORK_TIMES_THRESHOLD
        private const val FIRST_DISCARD_TIMES_THRESHOLD = 3
        private const val BIAS_CORRECTION_THRESHOLD = 5
        private const val DYNAMIC_THRESHOLD_MIN = 200L
    }

    /**
     * Starts at max(200, WEAK_NET_SPEED_LIMIT * 2.5), e.g. a limit of 100 gives 250. Later it
     * holds the last computed value, which reset does not restore.
     */
    private var mDynamicThreshold = defaultDynamicThreshold()

    /**
     * Capacity 12 lets the queue briefly hold an eleventh sample before the oldest one is polled
     * back out.
     */
    private val mPingTimeQueue: ArrayBlockingQueue<Long> by lazy { ArrayBlockingQueue(12) }
    private var mSum = 0.0
    private var mSumSquares = 0.0
    private var mDiscardTimes = 0

    private var mWeakNetworkTimeSum: Long = 1
    private var mWeakNetworkTimeAverage: Long = 0L// wifi弱网平均值
    private val mLastWeakNetworkTime: ArrayBlockingQueue<Long> by lazy { ArrayBlockingQueue(5) }  // 用于保存最近的三次wifi弱网
    private val mLastWellNetworkTime: ArrayBlockingQueue<Long> by lazy { ArrayBlockingQueue(5) }  // 用于保存最近的三次wifi好网

    private var mCellularNetworkTimeSum: Long = 0L // cellular网络ping值之和
    private var mCellularNetworkTimeAverage: Long = 0L // cellular平均值
    private val mLastCellularNetworkTime: ArrayBlockingQueue<Long> by lazy { ArrayBlockingQueue(5) }

    private val rwWellNetworkDataLock = ReentrantReadWriteLock()
    private val wWellNetworkDataLock = rwWellNetworkDataLock.writeLock()
    private val rWellNetworkDataLock = rwWellNetworkDataLock.readLock()

    /**
     * A ping of 10000 or more asks for Wi-Fi at once but still enters the window. The average is
     * only published once three samples exist, e.g. 90, 120, 150 give 120, and a following 60
     * drops the 90 to give 90.
     */
    fun addCellularPingTime(pingTime: Long) {
        DualLogFacade.debug(TAG, "[addCellularPingTime] pingTime=$pingTime")

        if (pingTime >= WEAK_NETWORK_THRESHOLD) {
            DualLogFacade.info(TAG,
                "[addCellularPingTime] pingTime more than WEAK_NETWORK_THRESHOLD=$pingTime")
            notifyWifiStatus(true) // 蜂窝网络过差，通知外部使用wifi
        }

        wWellNetworkDataLock.withLock {
            mLastCellularNetworkTime.offer(pingTime)
            mCellularNetworkTimeSum += pingTime
            if (POP_SIZE_THRESHOLD < mLastCellularNetworkTime.count()) {
                mCellularNetworkTimeSum -= mLastCellularNetworkTime.poll() ?: 0L
            }

            if (POP_SIZE_THRESHOLD <= mLastCellularNetworkTime.count()) {
                mCellularNetworkTimeAverage = mCellularNetworkTimeSum / POP_SIZE_THRESHOLD
            }
        }
    }

    /**
     * Wi-Fi's average stays 0 until a weak verdict, so cellular can only win after Wi-Fi was
     * judged weak. With openCellularDynamic, cellular must also beat the default threshold, not
     * the learned one.
     */
    fun cellularBetterWifi(): Boolean {
        // 蜂窝网络值小于wifi则优先使用cellular网络
        return mCellularNetworkTimeAverage != 0L && mCellularNetworkTimeAverage < mWeakNetworkTimeAverage
                // 动态策略校验cellular网络
                && (!FNProxyOption.openCellularDynamic || mCellularNetworkTimeAverage < defaultDynamicThreshold())
    }

    internal fun checkWeakNetPerformance(pingTime: Long): Boolean {
        DualLogFacade.debug(TAG,
            "[checkWeakNetPerformance] mEnableCalcThreshold: $mEnableCalcThreshold, pingTime=$pingTime, mDynamicThreshold=$mDynamicThreshold")
        val startTime = System.nanoTime()
        // Every Wi-Fi window, the sums and mDynamicThreshold are changed only inside this monitor
        // or in reset.
        synchronized(this@NetSpeedDetector) {
            // 前FIRST_DISCARD_TIMES_THRESHOLD个ping结果丢弃，不参与计算
            if (mPingTimeQueue.isEmpty() && mDiscardTimes < FIRST_DISCARD_TIMES_THRESHOLD) {
                DualLogFacade.info(TAG, "[checkWeakNetPerformance] mDiscardTimes: $mDiscardTimes")
                // mDiscardTimes is only zeroed by reset, so just the first three pings after
                // construction or reset are dropped.
                ++mDiscardTimes
                return false
            }

            // Weak pings return before reaching the threshold window, so outliers never raise
            // mDynamicThreshold.
            if (weakPingTime(pingTime)) {
                checkWeakNetwork(pingTime)
                return true
            }

            // Replay must run before clearWeakNetworkData empties the queue. Each replayed ping is
            // still skipped if it counts as weak under the current limits.
            addLastWeakTimeAndCalcThreadhost()

            clearWeakNetworkData()

            // Runs before the sample is added, so the dynamic branch sees the window size from
            // before this ping.
            checkWellNetwork(pingTime)

            addPingTimeAndCalcThreshold(pingTime)
        }
        DualLogFacade.debug(
            TAG,
            "[checkWeakNetPerformance] eclipse nanoTime: ${System.nanoTime() - startTime}"
        )
        return false
    }

    private fun addLastWeakTimeAndCalcThreadhost() {
        if (!mEnableCalcThreshold) {
            return
        }

        if (mLastWeakNetworkTime.size in 1..2) {
            for (time in mLastWeakNetworkTime) {
                addPingTimeAndCalcThreshold(time)
            }
        }
    }

    /**
     * With ten samples, computes the mean and the n-1 sample variance from the running sums; abs
     * absorbs small negative rounding. Threshold = max(200, mean + max(mean, 2.5·σ)), e.g. mean
     * 150 and σ 100 give 150 + 250 = 400, while mean 80 and σ 20 give 160, raised to 200.
     */
    private fun addPingTimeAndCalcThreshold(pingTime: Long) {
        if (weakPingTime(pingTime)) return

        mPingTimeQueue.offer(pingTime)
        mSum += pingTime
        mSumSquares += (pingTime * pingTime).toDouble()

        if (mPingTimeQueue.size >= BIAS_CORRECTION_THRESHOLD * 2) {
            if (mPingTimeQueue.size > BIAS_CORRECTION_THRESHOLD * 2) {
                val poll: Long = mPingTimeQueue.poll()
                mSum -= poll
                mSumSquares -= (poll * poll).toDouble()
            }
            val mean = mSum / (BIAS_CORRECTION_THRESHOLD * 2)
            val variance =
                (mSumSquares - mean * mean * (BIAS_CORRECTION_THRESHOLD * 2)) / (BIAS_CORRECTION_THRESHOLD * 2 - 1)
            val stdDev = sqrt(abs(variance))

            mDynamicThreshold = max(
                DYNAMIC_THRESHOLD_MIN,
                (mean + max(mean, stdDev * 2.5)).toLong()
            )

            DualLogFacade.debug(TAG, "[addPingTimeAndCalcThreshold] mSum: $mSum, mSumSquares: $mSumSquares, variance: $variance")
            DualLogFacade.debug(TAG, "[addPingTimeAndCalcThreshold] mean: $mean, stdDev: $stdDev, mDynamicThreshold: $mDynamicThreshold")
        }
    }

    private fun weakPingTime(pingTime: Long): Boolean {
        // Any one of the three limits is enough to mark a ping weak.
        return pingTime >= WEAK_NETWORK_THRESHOLD || pingTime > mDynamicThreshold || pingTime > FNProxyOption.WEAK_NET_SPEED_LIMIT
    }

    private fun checkWeakNetwork(pingTime: Long) {
        DualLogFacade.debug(TAG, "[checkWeakNetwork] pingTime=$pingTime")
        // 维护最近三次弱网的ping值队列及其之和
        mLastWeakNetworkTime.offer(pingTime)
        mWeakNetworkTimeSum += pingTime
        if (POP_SIZE_THRESHOLD < mLastWeakNetworkTime.count()) {
            mWeakNetworkTimeSum -= mLastWeakNetworkTime.poll() ?: 0L
        }

        // 满三次弱网，或单次ping达到WEAK_NETWORK_THRESHOLD时判定为弱网
        if ((POP_SIZE_THRESHOLD <= mLastWeakNetworkTime.count() || (pingTime  >= WEAK_NETWORK_THRESHOLD && mLastWeakNetworkTime.count() >= 1))
        ) {
            // Averages over however many weak pings are queued, from one up to three.
            mWeakNetworkTimeAverage = mWeakNetworkTimeSum / mLastWeakNetworkTime.count()
            // 通知wifi弱网络，更新使用的网络资源
            notifyWifiStatus(false)

            // The well window must refill before Wi-Fi is reported good again.
            clearWellNetworkData()

            // The threshold keeps its value, but the window has to regain ten samples before it is
            // recomputed or the dynamic branch in checkWellNetwork applies.
            clearSlideWindow()
        }
    }

    private fun checkWellNetwork(pingTime: Long) {
        DualLogFacade.debug(TAG, "[checkWellNetwork] pingTime=$pingTime, ${mPingTimeQueue.size}")
        // A ping counts as good if it is under the static limit, or under the learned threshold
        // while the window is full.
        if (pingTime < FNProxyOption.WEAK_NET_SPEED_LIMIT || (pingTime < mDynamicThreshold
                    && mPingTimeQueue.size == BIAS_CORRECTION_THRESHOLD * 2)
        ) {
            mLastWellNetworkTime.offer(pingTime)
            if (POP_SIZE_THRESHOLD < mLastWellNetworkTime.count()) {
                mLastWellNetworkTime.poll()
            }
            // Reports good after three good pings, or at once for any single ping under 200.
            if ((POP_SIZE_THRESHOLD <= mLastWellNetworkTime.count() || pingTime < 200)) {
                notifyWifiStatus(true) // 通知wifi网络良好
            }
        }
    }

    private fun clearSlideWindow() {
        if (mPingTimeQueue.size > 0) { // 清空滑动窗口
            mSum = 0.0
            mSumSquares = 0.0
            mPingTimeQueue.clear()
        }
    }

    private fun clearWeakNetworkData() {
        if (mLastWeakNetworkTime.size > 0) {
            mWeakNetworkTimeSum = 0
            mWeakNetworkTimeAverage = 0
            mLastWeakNetworkTime.clear()
        }
    }

    private fun clearWellNetworkData() {
        if (mLastWellNetworkTime.size > 0) {
            mLastWellNetworkTime.clear()
        }
    }

    private fun clearCellularNetworkData() {
        // Uses the write lock, not the monitor, because cellular data is also touched by
        // addCellularPingTime.
        wWellNetworkDataLock.withLock {
            if (mLastCellularNetworkTime.size > 0) {
                mCellularNetworkTimeSum = 0L
                mCellularNetworkTimeAverage = 0L
                mLastCellularNetworkTime.clear()
            }
        }
    }

    fun reset() {
        DualLogFacade.info(TAG, "[reset]")
        synchronized(this@NetSpeedDetector) {
            mDiscardTimes = 0
            clearSlideWindow()
            clearWeakNetworkData()
            clearWellNetworkData()
        }

        // Cellular data is cleared outside the monitor, under its own lock.
        clearCellularNetworkData()
    }
    /**
     * 是否需要初始化发送wifi ping
     */
    fun needActivateSendWifiPing(): Boolean {
        // Unsynchronized read. It is true until the first weak verdict and becomes true again once
        // a good ping clears the weak data.
        return mWeakNetworkTimeAverage == 0L
    }

    /**
     * 是否需要初始化发送cellular ping
     */
    fun needActivateSendCellularPing(): Boolean {
        rWellNetworkDataLock.withLock {
            // True until three cellular samples have been collected.
            return mLastCellularNetworkTime.size < POP_SIZE_THRESHOLD
        }
    }

    fun closeCellularChannel() {
        clearCellularNetworkData()
    }

    /**
     * Reads the option on every call, so cellularBetterWifi follows the current limit.
     */
    private fun defaultDynamicThreshold() =
            max(DYNAMIC_THRESHOLD_MIN, (FNProxyOption.WEAK_NET_SPEED_LIMIT * 2.5).toLong())
}
