/*
 * Base flow step whose cancel and release do nothing unless overridden.
 */
package app.live

import tv.athena.live.framework.arch.flows.FlowStep

abstract class BaseFlowProcessor<I, O> : FlowStep<I, O>() {


    override fun cancel() {

    }

    override fun release() {
    }
}
