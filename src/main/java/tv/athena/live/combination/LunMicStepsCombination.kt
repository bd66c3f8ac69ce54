/*
 * Builds the LunMic session: startFlow runs StartLiveStep on the LunMic parameters and then
 * PublishStreamStep, and stopFlow runs StopLiveStep with those parameters. BaseStepsCombination
 * runs both flows and handles undoing steps.
 */
package tv.athena.live.combination

import app.live.LiveStreamManager
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveStepInput
import tv.athena.live.factory.StepsCombinationFactory
import tv.athena.live.framework.arch.flows.DisposableFlow
import tv.athena.live.step.PublishStreamStep
import tv.athena.live.step.StartLiveStep
import tv.athena.live.step.StopLiveStep

/**
 * @Description 轮麦上麦 start和stop
 */
class LunMicStepsCombination(startLiveBaseData: LiveStreamManager, liveParam: LunMicParam, callback: LiveCallback) : BaseStepsCombination(callback) {
    override val logTag: String
        get() = "LunMicStepsCombination live step=="

    override val startFlow = DisposableFlow.create()
            .addSteps(StartLiveStep(startLiveBaseData).withInput(StartLiveStepInput(liveParam)))
            .addSteps(PublishStreamStep(startLiveBaseData))
    override val stopFlow = DisposableFlow.create()
            .addSteps(StopLiveStep(startLiveBaseData).withInput(liveParam))

    /**
     * Undoes the started steps first, then removes the LUN_MIC entry from the factory. This runs
     * after a start error and also on stop().
     */
    override fun rollback() {
        super.rollback()
        StepsCombinationFactory.removeCombination(StepsCombinationFactory.CombinationType.LUN_MIC)
    }
}
