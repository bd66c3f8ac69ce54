/*
 * Routes step notifications to a live callback. When the held object is an AbsLiveCallback, the
 * stepName-carrying overloads are used; otherwise the plain LiveCallback methods are called. Each
 * notify method logs first and then reads the current liveCallback, so reassigning that property
 * redirects every later notification. Step start and rollback have no plain counterpart and reach
 * only an AbsLiveCallback. Success goes the same way to both kinds.
 */
package app.live

import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.entity.StepResult
import tv.athena.live.utils.AthLiveLog

/**
 * LiveCallback 的兼容层：
 * 其中 onStepStart/onStepRollback 回调只有 @AbsLiveCallback 才能收到，
 * onStepResult/onStepError 在 @AbsLiveCallback 上会带上 stepName 分发，
 * 否则回落到 @LiveCallback 的对应接口。
 */
internal class LiveCallbackWrapper(liveCallback: LiveCallback) {

    companion object {
        // 日志Tag
        const val tag = "LiveCallbackCompatibility"
    }


    /**
     * 真正的回调对象，可能是 [AbsLiveCallback] 或 [LiveCallback]
     */
    var liveCallback: LiveCallback = liveCallback

    /**
     * Reports the kind of the constructor argument only; a later reassignment of liveCallback is
     * not logged here.
     */
    init {
        AthLiveLog.info(tag, "init: isAbsLiveCallback=${this.liveCallback is AbsLiveCallback}")
    }

    /**
     * 对应 [LiveCallback]#onStepError 和 [AbsLiveCallback]#onStepError
     */
    fun notifyStepError(
        stepName: String,
        errorCode: Int,
        athMsg: String,
        result: StepResult?
    ) {
        // For a plain LiveCallback the safe cast yields null, so the elvis branch calls the
        // three-argument onStepError and stepName is not passed on.
        AthLiveLog.info(tag, "notifyStepError: $stepName, cb=$liveCallback")
        (liveCallback as? AbsLiveCallback)?.onStepError(stepName, errorCode, athMsg, result)
            ?: liveCallback.onStepError(errorCode, athMsg, result)
    }

    /**
     * 对应 [LiveCallback]#onStepResult 和 [AbsLiveCallback]#onStepResult
     */
    fun notifyStepResult(
        stepName: String,
        result: StepResult
    ) {
        AthLiveLog.info(tag, "notifyStepResult: $stepName, cb=$liveCallback")
        (liveCallback as? AbsLiveCallback)?.onStepResult(stepName, result)
            ?: liveCallback.onStepResult(result)
    }

    /**
     * 对应 [AbsLiveCallback]#onStepRollback
     */
    fun notifyStepRollback(
        stepName: String,
        reason: String?
    ) {
        // For a plain LiveCallback, this and notifyStepStart do nothing beyond the log line.
        AthLiveLog.info(tag, "notifyStepRollback: $stepName, cb=$liveCallback")
        (liveCallback as? AbsLiveCallback)?.onStepRollback(stepName, reason)
    }

    /**
     * 对应 [AbsLiveCallback]#onStepStart
     */
    fun notifyStepStart(stepName: String) {
        AthLiveLog.info(tag, "notifyStepStart: $stepName, cb=$liveCallback")
        (liveCallback as? AbsLiveCallback)?.onStepStart(stepName)
    }

    /**
     * 对应 [LiveCallback]#onSuccess
     */
    fun notifySuccess() {
        AthLiveLog.info(tag, "notifySuccess")
        liveCallback.onSuccess()
    }
}
