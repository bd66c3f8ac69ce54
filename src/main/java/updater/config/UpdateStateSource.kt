/*
 * Exposes a nullable Boolean update state and a suspending update check.
 */
package updater.config

import kotlinx.coroutines.flow.StateFlow

/**
 * 更新状态源
 * - 比如Flow方式
 */
interface UpdateStateSource {

    val updateState: StateFlow<Boolean?>

    /**
     * 异步检测是否更新(挂起函数)
     */
    suspend fun checkUpdate(): Boolean?
}
