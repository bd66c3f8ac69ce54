/*
 * Full start-live sequence: join the signal channel with startLiveParam, set the template mic
 * mode, grab the mic, start live, then publish the stream. stopFlow runs StopLiveStep with the
 * same parameters. start() adds a force option on top of the base state check, and rollback() also
 * removes the START_LIVE entry from the factory.
 */
package tv.athena.live.combination

import app.live.LiveStreamManager
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.factory.StepsCombinationFactory
import tv.athena.live.framework.arch.flows.DisposableFlow
import tv.athena.live.step.PublishStreamStep
import tv.athena.live.step.SignalGrabMicStep
import tv.athena.live.step.SignalJoinChannelStep
import tv.athena.live.step.SignalTplMicModeStep
import tv.athena.live.step.StartLiveStep
import tv.athena.live.step.StopLiveStep

/**
 * Description : 开播流程
 */
class StartLiveStepsCombination(startLiveBaseData: LiveStreamManager, val startLiveParam: StartLiveParam, callback: LiveCallback)
    : BaseStepsCombination(callback) {

    override val logTag: String
        get() = "StartLiveStepsCombination live step=="

    /**
     * Only the first step receives startLiveParam through withInput; the later steps get no input
     * here.
     */
    override val startFlow = DisposableFlow.create()
            .addSteps(SignalJoinChannelStep(startLiveBaseData).withInput(startLiveParam))
            .addSteps(SignalTplMicModeStep(startLiveBaseData, 1000L))
            .addSteps(SignalGrabMicStep(startLiveBaseData))
            .addSteps(StartLiveStep(startLiveBaseData))
            .addSteps(PublishStreamStep(startLiveBaseData))
    override val stopFlow = DisposableFlow.create()
            .addSteps(StopLiveStep(startLiveBaseData).withInput(startLiveParam))

    override fun start() {
        LiveLog.i(logTag, "start, isForce=${startLiveParam.force}")
        // When force is true, the state is reset to IDLE so the base check allows a restart even
        // while STARTING or STARTED; null or false keeps the check. reset() leaves rollbackSteps
        // from the earlier run on the stack.
        if (startLiveParam.force == true) {
            reset()
        }
        super.start()
    }

    override fun rollback() {
        super.rollback()
        StepsCombinationFactory.removeCombination(StepsCombinationFactory.CombinationType.START_LIVE)
    }
}
