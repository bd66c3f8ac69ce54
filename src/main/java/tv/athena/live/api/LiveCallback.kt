/*
 * Deprecated start-live callback reporting success, each step's result, and step errors.
 */
package tv.athena.live.api

import tv.athena.live.api.entity.StepResult

/**
 * 启动直播回调
 *
 */
@Deprecated("请使用AbsLiveCallback")
interface LiveCallback {

    fun onSuccess()

    fun onStepResult(result: StepResult)
    fun onStepError(code: Int, message: String, result: StepResult? = null)
}
