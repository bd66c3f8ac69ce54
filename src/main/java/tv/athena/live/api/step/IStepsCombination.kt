package tv.athena.live.api.step

/**
 * 一组按顺序执行的开播步骤：start 依次执行，stop 依次回退，reset 回到空闲状态。
 */
interface IStepsCombination {
    fun start()

    fun stop()

    fun reset()
}
