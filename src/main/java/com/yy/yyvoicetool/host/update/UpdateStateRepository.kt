/*
 * Wraps AppUpdateManager for the UI. It exposes the manager's status flow as a StateFlow of view
 * states and offers a one-shot check that suspends until the first conclusive result. Both paths
 * convert states with toState, and any state that is not an available update becomes null.
 */
package com.yy.yyvoicetool.host.update

import com.duowan.appupdatelib.utils.CoroutineScopes
import com.yy.apptemplate.host.appupdate.AppUpdateManager
import com.yy.apptemplate.host.appupdate.UpdateState

import kmp.athena.api.ApiResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn

import update.UpdateStateSource
import update.UpdateViewState

/**
 * 更新数据仓库实现
 *
 * 封装 AppUpdateManager，将 UpdateState 转换为 UpdateViewState
 */
class UpdateStateRepository : UpdateStateSource {

    private val scope = CoroutineScopes.createScope(
        job = null,
        dispatcher = Dispatchers.Default
    )

    /**
     * Lazily starts collecting on the first subscriber and keeps collecting in the
     * Default-dispatcher scope; before the first upstream value arrives, subscribers see null.
     */
    override val state: StateFlow<UpdateViewState?> = UpdateStateFlow(
        getUpdateManager().publicStatusFlow
    ).stateIn(
        scope = scope,
        started = SharingStarted.Lazily,
        initialValue = null
    )

    /**
     * Always returns Success. NoVersionToUpdate ends the wait but fails the cast, so it yields
     * null, and a flow that completes with no matching state also yields null.
     */
    override suspend fun awaitUpdateResult(): ApiResult<UpdateViewState?> {
        val status = getUpdateManager().checkUpdateAuto(
            UpdateDownloadListener()
        ).firstOrNull {
            it is UpdateState.UpdateAvailable.ForceUpdate
                    || it is UpdateState.UpdateAvailable.NormalUpdate
                    || it == UpdateState.NoVersionToUpdate
        } as? UpdateState.UpdateAvailable
        return ApiResult.Success(status?.toState())
    }

    private fun getUpdateManager(): AppUpdateManager = AppUpdateManager

    private class UpdateStateFlow(
        private val upstream: Flow<UpdateState?>
    ) : Flow<UpdateViewState?> {
        /**
         * Each upstream value is mapped one to one, so the StateFlow emits null for idle, checking
         * or no-update states.
         */
        override suspend fun collect(collector: FlowCollector<UpdateViewState?>) {
            upstream.collect { state ->
                when (state) {
                    is UpdateState.UpdateAvailable -> collector.emit(state.toState())
                    else -> collector.emit(null)
                }
            }
        }

    }

}
