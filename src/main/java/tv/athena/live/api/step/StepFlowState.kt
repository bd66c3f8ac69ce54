package tv.athena.live.api.step

/**
 * 步骤组合的执行状态。
 */
enum class StepFlowState {
    IDLE,
    STARTING,
    STARTED
}
