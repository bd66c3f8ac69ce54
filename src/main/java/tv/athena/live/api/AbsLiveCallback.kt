/*
 * Supplies empty defaults for every LiveCallback method it overrides, and adds step hooks that
 * take a step name. The nameless onStepError and onStepResult are final and do nothing, so
 * subclasses can only override the named variants.
 */
package tv.athena.live.api

import tv.athena.live.api.entity.StepResult

abstract class AbsLiveCallback : LiveCallback {

    final override fun onStepError(errorCode: Int, athMsg: String, result: StepResult?) {}

    open fun onStepError(stepName: String, errorCode: Int, athMsg: String, result: StepResult?) {}

    final override fun onStepResult(stepResult: StepResult) {}

    open fun onStepResult(stepName: String, stepResult: StepResult) {}

    open fun onStepRollback(stepName: String, reason: String?) {}

    override fun onSuccess() {}

    open fun onStepStart(stepName: String) {}
}
