/*
 * Serves JsBridge download requests by trying FileTransferDownloader first. When it reports an
 * error, the same url and dest are retried with a FallbackDownloader. The fallback runs on a
 * Default-dispatcher scope, while every result sent back to the bridge is posted to the main
 * scope. The second argument of onSuccess is false for the primary path and true for the fallback.
 * Both scopes live in the companion, so all instances share them and nothing here cancels them.
 */
package com.yy.apptemplate.host.plugin

import app.log.DualLogFacade
import app.report3.JsBridge
import com.duowan.appupdatelib.utils.CoroutineScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DownloaderWrapper : JsBridge.Invoker {

    companion object {
        private const val TAG = "DownloaderWrapper"
        private val mainScope = MainScope()
        private val defaultScope = CoroutineScopes.createScope(
            dispatcher = Dispatchers.Default
        )
    }

    private val client = FileTransferDownloader()

    /**
     * Built only on the first primary failure, then reused for later requests on this instance.
     */
    private val fallbackDownloader by lazy {
        createFallbackDownloader()
    }

    /**
     * With a null callback the outcome is only logged, on this path and every other.
     */
    private fun onDefaultSuccess(callback: JsBridge.Callback?, jsonString: String) {
        mainScope.launch {
            DualLogFacade.info(TAG, "defaultDownload success")
            // The primary downloader's string result is passed through unchanged.
            callback?.onSuccess(jsonString, false)
        }
    }

    /**
     * The primary error is only logged, not forwarded. The caller sees either a fallback success
     * or the fallback's own code and message.
     */
    private fun onDefaultError(url: String, dest: String, callback: JsBridge.Callback?, resultCode: Int, errorInfo: String) {
        DualLogFacade.error(TAG, "defaultDownload error, code: $resultCode, info: $errorInfo")
        // fallback 在后台协程中执行
        defaultScope.launch {
            fallbackDownload(url, dest, callback)
        }
    }

    private fun fallbackDownload(url: String, dest: String, callback: JsBridge.Callback?) {
        DualLogFacade.info(TAG, "try fallback download url:$url, dest:$dest")
        fallbackDownloader.download(
            url,
            dest,
            { resultDest ->
                onFallbackSuccess(callback, resultDest)
            },
            { resultCode, info ->
                onFallbackError(callback, resultCode, info)
            }
        )
    }

    private fun onFallbackSuccess(callback: JsBridge.Callback?, resultDest: String) {
        mainScope.launch {
            DualLogFacade.info(TAG, "fallbackDownload success")
            callback?.onSuccess(resultDest, true)
        }
    }

    private fun onFallbackError(callback: JsBridge.Callback?, code: Int, msg: String) {
        DualLogFacade.error(TAG, "fallbackDownload error, code: $code, info: $msg")
        mainScope.launch {
            callback?.onError(code, msg)
        }
    }

    /**
     * Delegates with a null arg, so both entry points share the primary-then-fallback path.
     */
    override fun invoke(url: String, dest: String, callback: JsBridge.Callback?) {
        invokeWithArg(url, dest, null, callback)
    }

    override fun invokeWithArg(
        url: String,
        dest: String,
        arg: Any?,
        callback: JsBridge.Callback?
    ) {
        client.download(
            url,
            dest,
            { jsonString -> onDefaultSuccess(callback, jsonString) },
            { resultCode, errorInfo -> onDefaultError(url, dest, callback, resultCode, errorInfo) }
        )
    }

    private fun createFallbackDownloader(): FallbackDownloader {
        return FallbackDownloader()
    }
}
