/*
 * Runs a live-start sequence as a chain of flow steps and undoes it on failure or stop. start()
 * runs startFlow, pushes each started IRollbackStep onto rollbackSteps, and reports step events
 * through reporter. Any step error sets the state back to IDLE and calls rollback(). stop()
 * cancels startFlow, runs stopFlow (whose events go to callback instead) and then rolls back.
 * flowState enforces the order: start() works only from IDLE, and stop() on an IDLE flow only
 * clears the provider flag.
 */
package tv.athena.live.combination

import app.live.BaseFlowProcessor
import app.live.LiveCallbackWrapper
import app.live.SimpleStepObserver
import java.util.Stack
import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.step.IStepsCombination
import tv.athena.live.api.step.StepFlowState
import tv.athena.live.component.StartLiveStateProvider
import tv.athena.live.framework.arch.flows.DisposableFlow
import tv.athena.live.framework.arch.flows.FlowStep
import tv.athena.live.framework.arch.flows.IRollbackStep
import tv.athena.live.step.StartLiveStep
import tv.athena.live.step.StopLiveStep

/**
 * Description : 基础的直播流程组合基类，用于管理定义流程抽象出来的那些IRollbackStep
 */
abstract class BaseStepsCombination(startCallback: LiveCallback) : IStepsCombination {

    /**
     * Filled by start() as steps begin, so popping reverses the start order; a step that fails has
     * already been pushed and is undone too.
     */
    val rollbackSteps = Stack<IRollbackStep>()
    //内部流程状态监听回调
    var callback: AbsLiveCallback? = null
    //外部流程开关状态
    internal var stateProvider: StartLiveStateProvider? = null
    //内部流程状态
    var flowState = StepFlowState.IDLE
    /**
     * Start-flow events go here, wrapping the constructor callback, while stop-flow events go to
     * callback.
     */
    internal val reporter = LiveCallbackWrapper(startCallback)

    abstract val startFlow: DisposableFlow
    abstract val stopFlow: DisposableFlow?

    abstract val logTag: String

    /**
     * 执行每一个流程节点的回退对应的操作
     */
    open fun rollback() {
        // Drains the whole stack, so a second call finds nothing to undo; only BaseFlowProcessor
        // steps are reported as rolled back.
        while (!rollbackSteps.empty()) {
            val rollbackStep = rollbackSteps.pop()
            rollbackStep.rollback()
            if (rollbackStep is BaseFlowProcessor<*, *>) {
                reporter.notifyStepRollback(rollbackStep.name, null)
            }
        }
    }

    /**
     * Sets the state only; it neither cancels startFlow nor empties rollbackSteps.
     */
    override fun reset() {
        LiveLog.i(logTag, "reset")
        flowState = StepFlowState.IDLE
    }

    override fun start() {
        // A second start() while STARTING or STARTED is ignored without any callback.
        if (flowState != StepFlowState.IDLE) return
        flowState = StepFlowState.STARTING
        startFlow.start(object : SimpleStepObserver() {
            // Reached once all steps are done; marks the flow STARTED and tells the state provider
            // that live is on.
            override fun onChanged(any: Any?) {
                super.onChanged(any)
                LiveLog.i(logTag, "onAllStepComplete $any")
                flowState = StepFlowState.STARTED
                reporter.notifySuccess()
                stateProvider?.updateStartLive(true)
            }

            override fun onStart(step: FlowStep<*, *>) {
                super.onStart(step)
                reporter.notifyStepStart(step.name)
                if (step is IRollbackStep) {
                    rollbackSteps.push(step)
                }
            }

            override fun onFinish(step: FlowStep<*, *>) {
                super.onFinish(step)

                val result = StepResult()

                // Only StartLiveStep results are copied; every other step is reported with an
                // empty StepResult.
                if (step is StartLiveStep) {
                    step.result?.let { input ->
                        result.channelType = input.channelType
                        result.yySpecialParam = input.yySpecialParam
                        result.startLiveResponse = input.startLiveResponse
                    }
                }


                reporter.notifyStepResult(step.name, result)
            }

            override fun onError(step: FlowStep<*, *>, code: Int, msg: String?, any: Any?) {
                super.onError(step, code, msg, any)

                val errMsg = "the ${step.name} occur error, msg = $msg"
                LiveLog.e(logTag, errMsg)

                // Null when the error payload is not a StepResult.
                val result = any as? StepResult

                reporter.notifyStepError(step.name, code, errMsg, result)
                flowState = StepFlowState.IDLE
                rollback()
            }
        })
    }

    override fun stop() {
        // Runs before the IDLE check, so the provider flag is cleared even when nothing was
        // started.
        stateProvider?.updateStartLive(false)
        if (flowState == StepFlowState.IDLE) {
            LiveLog.w(logTag, "Already Stopped, Current State Is IDLE, Ignore")
            return
        }

        // 第一步：优先停止正在执行的流程
        startFlow.cancel()

        // 第二步：停止live数据
        stopFlow?.start(object : SimpleStepObserver() {
            // With callback unset, stop-flow events are dropped.
            override fun onChanged(any: Any?) {
                super.onChanged(any)
                callback?.onSuccess()
            }

            override fun onStart(step: FlowStep<*, *>) {
                super.onStart(step)
                callback?.onStepStart(step.name)
            }

            override fun onFinish(step: FlowStep<*, *>) {
                super.onFinish(step)
                val result = StepResult()
                // Only StopLiveStep produces a result callback, and it carries an empty
                // StepResult.
                if (step is StopLiveStep) {
                    callback?.onStepResult(step.name, result)
                }
            }

            override fun onError(step: FlowStep<*, *>, code: Int, msg: String?, any: Any?) {
                super.onError(step, code, msg, any)
                val errMsg = "the ${step.name} occur error, msg = $msg"
                LiveLog.e(logTag, errMsg)
                val result = any as? StepResult
                callback?.onStepError(step.name, code, errMsg, result)
            }
        })

        // 第三步：进行后续rollback
        rollback()
        // rollback() above is called by stop() itself, not by the stop observer, and the state is
        // set to IDLE here even if the stop flow reports an error.
        flowState = StepFlowState.IDLE
    }

}
