package com.yy.apptemplate.host.login

import ads.reward.StateHolder
import app.auth2.LoginData
import app.auth2.LoginState
import app.log.DualLogFacade
import com.yy.sdk.crashreport.CrashReport
import compat.VoiceHostHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object LatestLoginRepo {
    private const val TAG = "LatestLoginedRepo"

    /**
     * Reads the host state holder, not status, so it can differ from the last emitted state; 0
     * when no state is present.
     */
    val latestUid: Long
        get() {
            return stateProvider.loginedAccount.value?.uid ?: 0L
        }

    private val stateProvider: StateHolder = VoiceHostHolder.host.state

    private val mutableStatus = MutableStateFlow<LoginState?>(null)
    val status: StateFlow<LoginState?> = mutableStatus

    /**
     * Only Logined states hand their account uid to CrashReport.setUid. tryEmit always succeeds on a
     * MutableStateFlow, and a value equal to the current one is not re-delivered.
     */
    fun updateStatus(loginStatus: LoginState) {
        DualLogFacade.info(TAG, "update login status to $loginStatus")
        (loginStatus as? LoginState.Logined)?.let {
            (it.data as? LoginData.SdkLogined)?.let { data -> CrashReport.setUid(data.uid) }
        }
        mutableStatus.tryEmit(loginStatus)
    }

}
