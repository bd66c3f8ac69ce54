/*
 * Runs an update check by taking the network service from the UpdateCore, sending the request,
 * turning the response text into an UpdateEntity with parseJson, and handing that entity to a
 * config checker. The outcome then goes back to the UpdateCore. Each outcome (a network error, a
 * rejected config or an accepted one) first calls stopChecking and then the matching result
 * callback. Both calls run inside a zero-delay ThreadUtils.postDelayed task rather than directly
 * in the callback.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.ThreadUtils
import core.NetworkService
import api.UpdateChecker
import core.UpdateConfigChecker
import core.UpdateCore
import logging.LogRegistry as Logger
class DefaultChecker : UpdateChecker {
    /**
     * Set once in init to a DefaultConfigXmlChecker, and every parsed response passes through it
     * before any result is reported.
     */
    private val checker: UpdateConfigChecker

    override fun checkUpdate(url: String, params: RequestEntity, updateHelper: UpdateCore) {
        // When the core returns no service, the let block is skipped and neither a result nor a
        // failure callback fires.
        val service: NetworkService? = updateHelper.fetchNetworkService()
        service?.let {
            it.checkForUpdate(url, params, object : NetworkService.Callback {
                override fun onSuccess(result: String) {
                    processResult(result, updateHelper)
                }

                override fun onError(throwable: Throwable) {
                    ThreadUtils.postDelayed(
                            Runnable {
                                updateHelper.stopChecking()
                                updateHelper.onCheckFailed(updateHelper)
                                Logger.i(TAG, "check error " + throwable.message)
                            }, 0)
                }
            })
        }
    }

    fun processResult(result: String, updateProxy: UpdateCore) {
        // parseJson may yield null, and that null is passed on unchanged, so checkConfig receives
        // a nullable entity and decides between onSuccess and onError.
        val updateEntity: UpdateEntity? = updateProxy.parseJson(result)
        checker.checkConfig(updateEntity, object : UpdateConfigChecker.ConfigCheckListener {
            override fun onSuccess(updateEntity: UpdateEntity) {
                ThreadUtils.postDelayed(
                        Runnable {
                            Logger.i(TAG, " processCheckResult onSuccess")
                            updateProxy.stopChecking()
                            updateProxy.onCheckResult(updateEntity, updateProxy)
                        }, 0)
            }

            override fun onError() {
                ThreadUtils.postDelayed(
                        Runnable {
                            Logger.w(TAG, " processCheckResult onError")
                            updateProxy.stopChecking()
                            updateProxy.onCheckFailed(updateProxy)
                        }, 0)
            }
        })
    }

    init {
        checker = DefaultConfigXmlChecker()
    }

    companion object {
        const val TAG: String = "DefaultChecker"
    }
}
