/*
 * Holds the main screen back until privacy consent is given, and passes the logged-in uid to
 * feedback reporting. The init coroutine, on Dispatchers.Default, waits for consent and then
 * collects LatestLoginRepo.status. uiState combines loader state with the consent flow.
 * setPrivacyAgreed saves the user's choice.
 */
package com.yy.yyvoicetool

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.LoginState
import loaderstate.LoaderState
import app.log.DualLogFacade
import com.yy.apptemplate.host.feedback.FeedbackServiceImpl
import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import statistics.StatisticsReporter
import loader.LoaderStateRepo

class MainViewModel : ViewModel() {

    private companion object {
        private const val TAG = "MainViewModel"
    }

    /**
     * privacyAgreed and privacyAgreedFlow are getters without backing fields, so reading them here
     * and in uiState, before their declarations, goes straight to PrivatePolicyRepo.
     */
    init {
        // Wait for privacy agreement before observing login state
        viewModelScope.launch(Dispatchers.Default) {
            if (privacyAgreed != true) {
                // Suspends until consent turns true; if the flow ends first, firstOrNull yields
                // null and login observation starts anyway.
                PrivatePolicyRepo.grantedFlow().firstOrNull {
                    it
                }
            }

            // Assign uid to crashreport after uid allocated successfully
            LatestLoginRepo.status.collect { loginState ->
                if (loginState is LoginState.Logined) {
                    // A logged-in state without SDK info skips only this emission; collection
                    // continues.
                    val sdkLoginedInfo = loginState.getSdkLoginedInfo() ?: return@collect
                    val uid = sdkLoginedInfo.uid
                    DualLogFacade.info(TAG, "assign uid: $uid to crashreport && fetch report")
                    FeedbackServiceImpl.setUserId(uid)
                }
            }
        }
    }

    /**
     * 是否完成必须初始化
     */
    val uiState: StateFlow<LoaderState?> = combine(
        LoaderStateRepo.stateFlow(),
        privacyAgreedFlow
    ) { loaderState, privacyAgreed ->
        // 未同意隐私协议时返回 null
        if (privacyAgreed == true) {
            loaderState
        } else {
            // Example: loader done but consent null or false still gives null; with Lazily,
            // uiState stays null until its first collector.
            null
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null
    )

    val privacyAgreed: Boolean? get() = PrivatePolicyRepo.getGrantedValue()
    val privacyAgreedFlow: StateFlow<Boolean?> get() = PrivatePolicyRepo.updateState

    /**
     * 保存隐私协议同意状态
     */
    fun setPrivacyAgreed(agreed: Boolean?) {
        PrivatePolicyRepo.savePolicyGranted(agreed)
        // Every call with true reports the startup event again; null and false only save.
        if (agreed == true) {
            // StartUp 打点
            StatisticsReporter.reportDefaultEvent()
        }
    }

}
