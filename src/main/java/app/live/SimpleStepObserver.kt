/*
 * Logs the progress of a step flow: each step's start and finish by step name, an error with its
 * code, message and result, and completion of all steps.
 */
package app.live

import androidx.annotation.CallSuper
import tv.athena.live.api.log.LiveLog
import tv.athena.live.framework.arch.flows.FlowStep
import tv.athena.live.framework.arch.flows.Observer

/**
 * 记录各 step 开始、完成、出错以及全部完成的日志
 */
open class SimpleStepObserver : Observer {
    companion object {
        private const val tag = "SimpleStepObserver sso=="
    }

    @CallSuper
    override fun onStart(step: FlowStep<*, *>) {
        LiveLog.i(tag, "${step.name} begin")
    }

    override fun onError(
        step: FlowStep<*, *>,
        errorCode: Int,
        msg: String?,
        errorResult: Any?
    ) {
        LiveLog.i(tag, "interrupt step flows, since ${step.name} occur error, code = $errorCode, msg = $msg, errorResult = $errorResult")
    }

    @CallSuper
    override fun onChanged(value: Any?) {
        // The value passed in is ignored; only a fixed completion line is logged.
        LiveLog.i(tag, "onAllStepComplete")
    }

    @CallSuper
    override fun onFinish(step: FlowStep<*, *>) {
        LiveLog.i(tag, "${step.name} complete")
    }
}
