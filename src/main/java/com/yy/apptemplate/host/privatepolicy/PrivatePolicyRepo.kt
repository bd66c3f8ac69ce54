/*
 * Keeps the user's privacy-policy consent in host preferences and mirrors it in a nullable state
 * flow. On first access it loads any saved choice. savePolicyGranted writes a new choice to both
 * memory and preferences, and checkUpdate revokes consent by committing false. Callers can read
 * the raw three-state value through updateState and getGrantedValue, or a Boolean flow in which an
 * unset choice counts as not granted.
 */
package com.yy.apptemplate.host.privatepolicy

import androidx.core.content.edit
import com.duowan.appupdatelib.utils.CoroutineScopes
import com.yy.apptemplate.host.HostPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.log.DualLogFacade
import updater.config.UpdateStateSource

object PrivatePolicyRepo : UpdateStateSource {
    private const val logTag = "PrivatePolicyRepo"
    private const val policyKey = "policy"
    private val scope = CoroutineScopes.createScope(dispatcher = Dispatchers.Default)
    // 特定的业务状态，需要自己持久化
    private val preferences = HostPrefs.hostPreferences
    /**
     * null means no choice has been saved yet; updateState exposes it, while grantedFlow maps it to
     * false.
     */
    private val grantedState = MutableStateFlow<Boolean?>(null)
    override val updateState: StateFlow<Boolean?> = grantedState.asStateFlow()
    /**
     * Eager sharing makes this derived flow collect from the moment the object is created, so its
     * value is current before any subscriber arrives; initialValue false covers the instant before
     * the first mapping.
     */
    private val grantedShared = grantedState
        .map { it == true }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    init {
        // Only a stored key replaces the null default, so a device with no saved choice stays
        // unset rather than taking the false fallback of getBoolean.
        if (preferences.contains(policyKey)) {
            val value = preferences.getBoolean(policyKey, false)
            DualLogFacade.info(logTag, "is policy granted: $value")
            grantedState.value = value
        }
    }

    fun grantedFlow(): StateFlow<Boolean> = grantedShared

    // true 授权，false 撤销授权
    fun savePolicyGranted(value: Boolean?) {
        DualLogFacade.info(logTag, "save policy granted: $value")
        // A null argument is logged and then ignored, leaving both the flow and preferences
        // unchanged.
        value ?: return
        grantedState.value =value
        preferences.edit {
            putBoolean(policyKey, value)
        }
    }

    override suspend fun checkUpdate(): Boolean {
        return withContext(Dispatchers.IO) {
            DualLogFacade.info(logTag, "revoke policy grant")
            // commit() writes synchronously and reports success, hence the IO dispatcher. The
            // in-memory state drops to false only if the write succeeded, and that result is
            // returned.
            val revoked = preferences.edit().putBoolean(policyKey, false).commit()

            if (revoked) {
                grantedState.value = false
            }
            revoked
        }
    }

    fun getGrantedValue(): Boolean? = grantedState.value
}
