/*
 * Links AppUpdateManager to the UI. getUpdateStatusFlow starts a check with a fresh
 * UpdateDownloadListener and wraps the result, so each UpdateAvailable state passing through is
 * stored in currentUpdateStatus before downstream collectors receive it. confirmUpdate and
 * startDownloadIfNeeded use the manager's per-version records to decide whether a normal update is
 * shown automatically and to mark it as shown.
 */
package com.yy.yyvoicetool.host.update

import androidx.lifecycle.ViewModel
import com.yy.apptemplate.host.appupdate.AppUpdateManager
import com.yy.apptemplate.host.appupdate.UpdateState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class UpdateViewModel : ViewModel() {
    private val appUpdateRepository = AppUpdateManager

    var currentUpdateStatus: UpdateState.UpdateAvailable? = null
        private set

    fun getUpdateStatusFlow(): Flow<UpdateState> {
        // Each call passes a new listener; all listeners still share the companion's download
        // status flow.
        val checkUpdate = appUpdateRepository.checkUpdate(UpdateDownloadListener())
        return UpdateStatusFlow(checkUpdate, this)
    }

    suspend fun confirmUpdate(old: UpdateState): Boolean {
        return when (old) {
            is UpdateState.UpdateAvailable.NormalUpdate -> {
                // A normal update is shown only if the manager allows it for this version; every
                // other state returns true.
                appUpdateRepository.shouldAutoShow(old.entity.ver)
            }

            else -> {
                true
            }
        }
    }

    fun startDownloadIfNeeded(status: UpdateState) {
        when (status) {
            is UpdateState.UpdateAvailable.NormalUpdate -> {
                // Only a normal update records its version; other states are ignored.
                appUpdateRepository.markAutoShown(status.entity.ver)
            }

            else -> {}
        }
    }

    class UpdateStatusFlow(
        private val flow: Flow<UpdateState>,
        private val viewModel: UpdateViewModel
    ) : Flow<UpdateState> {
        override suspend fun collect(collector: FlowCollector<UpdateState>) {
            return flow.collect(
                UpdateStatusCollector(
                    collector,
                    viewModel
                )
            )
        }

        class UpdateStatusCollector(
            private val collector: FlowCollector<UpdateState>,
            private val viewModel: UpdateViewModel
        ) : FlowCollector<UpdateState> {
            override suspend fun emit(value: UpdateState) {
                if (value is UpdateState.UpdateAvailable) {
                    // Stored before forwarding, so code reading currentUpdateStatus during the
                    // downstream emit already sees this value; other states leave the previous one
                    // in place.
                    viewModel.currentUpdateStatus = value
                }
                (collector.emit(value))
            }
        }
    }

    fun getStatusMutableFlow(): MutableStateFlow<UpdateState?> {
        // Returns the manager's own mutable flow, so callers can also write the shared status.
        return appUpdateRepository.publicStatusFlow
    }

}
