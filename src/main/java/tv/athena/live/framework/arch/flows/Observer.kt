/*
 * Receives value changes from a flow, plus start, finish and error events for each step.
 */
package tv.athena.live.framework.arch.flows

interface Observer {
    fun onChanged(value: Any?)
    fun onStart(step: FlowStep<*, *>)
    fun onFinish(step: FlowStep<*, *>)
    fun onError(step: FlowStep<*, *>, errorCode: Int, errorMsg: String?, exception: Any?)
}
