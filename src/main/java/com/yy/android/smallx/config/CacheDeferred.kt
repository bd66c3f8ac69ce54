/*
 * Shares one running ensureInstalled call among concurrent callers for the same plugin id and
 * version, and remembers its success. install logs the key and delegates to installOrAwait. That
 * method atomically claims a per-key state flow. The claimant runs the install and then publishes
 * Installed or resets the flow to null, while other callers suspend on the same flow and reuse its
 * outcome. resetState discards a key's state so that the next install runs again.
 */
package com.yy.android.smallx.config

import com.yy.android.smallx.config.data.PluginInfo
import java.util.concurrent.ConcurrentHashMap
import kmp.athena.api.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import logging.LogRegistry
import app.report2.Elapsed

class CacheDeferred(private val ensureInstalled: suspend (PluginInfo, Boolean, Long?) -> ApiResult<Elapsed.ElapsedOrZero>) {


    sealed interface InstallState {
        object Installing : InstallState {
            override fun toString(): String {
                return "Installing"
            }
        }

        class Installed(val step: Elapsed.ElapsedOrZero) : InstallState {
            override fun toString(): String {
                return "Installed"
            }
        }
    }

    /**
     * A null value means unclaimed, Installing means a caller holds the claim, and Installed
     * carries the elapsed step that later calls return directly.
     */
    private val states = ConcurrentHashMap<String, MutableStateFlow<InstallState?>>()
    private suspend fun installOrAwait(
        pluginInfo: PluginInfo,
        preload: Boolean,
        timeoutMillis: Long?
    ): ApiResult<Elapsed.ElapsedOrZero> {
        val name = "${pluginInfo.id}_${pluginInfo.version}"
        // putIfAbsent keeps racing first callers on a single flow: if two create one at once, the
        // loser adopts the winner's instance.
        val state: MutableStateFlow<InstallState?> = states[name] ?: MutableStateFlow<InstallState?>(
            null
        ).let {
             states.putIfAbsent(name, it) ?: it
        }
        // Another caller is already installing (or has installed) this plugin: wait for its outcome.
        if (!state.compareAndSet(null, InstallState.Installing)) {
            LogRegistry.info(
                CacheDeferred.TAG,
                "13448 await deferred-->${name}"
            )
            // Suspends until the claimant publishes Installed or clears back to null; a value that
            // is already Installed returns at once.
            val state2 = state.first { it != InstallState.Installing }
            LogRegistry.info(
                CacheDeferred.TAG,
                "13448 await deferred-->${name}, result: $state2"
            )
            if (state2 is InstallState.Installed)
                return ApiResult.Success(state2.step)
        } else {
            LogRegistry.info(
                CacheDeferred.TAG,
                "13448 create deferred--------------------->${name}"
            )
            val result = try {
                ensureInstalled(pluginInfo,preload, timeoutMillis)
            } catch (e: Throwable) {
                // Clear the claim so waiters wake and a later caller can retry.
                state.value = null
                throw e
            }
            // Clearing the claim lets the next install call run ensureInstalled again instead of
            // waiting forever.
            if (result is ApiResult.Failure) {
                state.value = null
                LogRegistry.error(CacheDeferred.TAG, "ensureInstalled failure: $result")
                return result
            }
            if (result is ApiResult.Success) {
                state.value = InstallState.Installed(result.value)

            }
            return result
        }
        // Reached only when a waiter woke on null because the claimant failed or threw; the waiter
        // does not retry by itself.
        return ApiResult.Failure(3000, "fail to install")
    }

    companion object {
        private const val TAG = "CacheDeferred"
    }

    suspend fun install(
        pluginInfo: PluginInfo,
        preload: Boolean,
        timeoutMillis: Long?
    ): ApiResult<Elapsed.ElapsedOrZero> {
        val name = "${pluginInfo.id}_${pluginInfo.version}"
        LogRegistry.info(
            CacheDeferred.TAG,
            "13448 entry: $name"
        )

        return installOrAwait(pluginInfo, preload,timeoutMillis)
    }

    fun resetState(pluginInfo: PluginInfo, from: String) {
        val name = "${pluginInfo.id}_${pluginInfo.version}"
        LogRegistry.info(
            CacheDeferred.TAG,
            "reset plugin state from:$from"
        )
        // Replaces the flow instead of clearing it, so later calls start unclaimed on a new object
        // while existing waiters keep watching the previous one.
        states[name] = MutableStateFlow<InstallState?>(null)
    }
}
