/*
 * Blocks the calling thread and polls CheckResult every 50 ms until it returns a non-null result.
 * If the timeout budget runs out first, it reports failure through fail.
 */
package app.render2

/**
 * 阻塞线程,等待执行结果,如果不阻塞执行渲染结果信息没有返回
 * 且超过执行时间限制
 * @note 给回调定一个超时时间，超时以后回调
 */
class TimeoutChecker(
    private val timeout: Long,
    private val checkResult: TimeoutChecker.CheckResult
) {

    companion object {

        const val POLL_INTERVAL_MS = 50L
    }

    /**
     * 具体执行结果接口
     */
    interface CheckResult {

        // 获取执行结果对象,返回值为null时执行结果未返回
        fun getResult(): Any?

        // 如果无结果,执行该call back
        fun fail(msg: String)
    }

    /**
     * 阻塞线程，直到执行结束（执行结果已经返回）或者超时
     */
    fun await() {
        if (checkResult.getResult() != null) {
            // 已得到渲染引擎执行返回结果
            return
        }
        var timeoutMills = timeout
        // The budget drops by 50 after each empty poll. So timeout 120 allows polls at about 50,
        // 100 and 150 ms before the timeout failure. A timeout of zero or less fails right after
        // the first check.
        while (timeoutMills > 0) {
            try {
                Thread.sleep(POLL_INTERVAL_MS)
            } catch (e: InterruptedException) {
                checkResult.fail("unexpected InterruptedException")
            }
            if (checkResult.getResult() != null) {
                // 已得到渲染引擎执行返回结果
                return
            } else {
                // 渲染结果没有返回
                timeoutMills -= POLL_INTERVAL_MS
            }
        }
        // 超时未得到渲染引擎执行返回结果
        checkResult.fail("unexpected timeout")
    }
}
