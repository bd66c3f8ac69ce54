/*
 * Gets a plugin file into the app's private "pluginDownloads" directory and returns it as an
 * ApiResult. A cached file at the target path is reused when its SHA-1 matches pluginInfo.sha1;
 * otherwise it is deleted. The code then waits for network init and hands the url and path to the
 * SdkEnvironment downloader. The coroutine suspends until DownloadCallback resumes it with a
 * failure or a verified file. preInstall is true only for the cached path and false for anything
 * that came over the network.
 */
package com.yy.android.smallx.download

import android.app.Application
import android.content.Context
import app.report3.JsBridge
import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo
import fileutil.checksumSHA1
import java.io.File
import kmp.athena.api.ApiResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogRegistry
import app.sdk.SdkEnvironment

/**
 * 负责下载插件
 */
class PluginDownloader : Downloader {

    /**
     * These getters read SdkEnvironment on every access, so the instances are not captured when
     * the class is built.
     */
    private val downloader: JsBridge.Invoker
        get() = SdkEnvironment.downloader

    private val application: Application
        get() = SdkEnvironment.application

    /**
     * Each instance resumes one continuation, and resuming a CancellableContinuation twice throws,
     * so the bridge must call only one of onSuccess or onError, and only once.
     */
    class DownloadCallback(
        private val pluginInfo: PluginInfo,
        private val continuation: CancellableContinuation<ApiResult<DownloadResult>>,
    ) : JsBridge.Callback {

        override fun onSuccess(result: String, fallback: Boolean) {
            deliverFile(result, fallback)
        }

        override fun onError(code: Int, message: String?) {
            LogRegistry.debug(
                TAG,
                "download plugin failed, " +
                    "id: ${pluginInfo.id}, " +
                    "version: ${pluginInfo.version}, " +
                    "code: $code, message: $message"
            )
            continuation.resume(ApiResult.Failure(code, message))
        }

        fun deliverFile(filePath: String, fallback: Boolean) {
            // Fallback files skip the hash check and are accepted as they are; only non-fallback
            // files are compared against pluginInfo.sha1.
            if (!fallback && !sha1Matches(filePath)) {
                LogRegistry.error(
                    TAG,
                    "downloaded plugin sha1 mismatch, " +
                        "id: ${pluginInfo.id}, " +
                        "version: ${pluginInfo.version}, " +
                        "path: $filePath"
                )
                continuation.resume(ApiResult.Failure(ERROR_SHA1_MISMATCH, "plugin sha1 mismatch"))
                // The early return keeps the continuation from being resumed a second time with
                // Success.
                return
            }
            LogRegistry.debug(
                TAG,
                "download plugin success, " +
                    "id: ${pluginInfo.id}, " +
                    "version: ${pluginInfo.version}, " +
                    "url: ${pluginInfo.url}"
            )
            continuation.resume(ApiResult.Success(DownloadResult(false, fallback, File(filePath))))
        }

        /**
         * Any exception thrown while hashing counts as a mismatch, so the result becomes a failure
         * rather than a crash.
         */
        private fun sha1Matches(filePath: String): Boolean {
            return try {
                // Plain string equality means the checksum text must match the configured sha1
                // exactly, including letter case.
                filePath.checksumSHA1() == pluginInfo.sha1
            } catch (e: Exception) {
                LogRegistry.errorWithCause(TAG, "checksumSHA1 fail", e)
                false
            }
        }
    }

    override suspend fun download(
        pluginInfo: PluginInfo,
        abi: PluginABI
    ): ApiResult<DownloadResult> {
        // Android's getDir adds an "app_" prefix. For id "p1", version "2.0" and package
        // "com.x.y", the target is .../app_pluginDownloads/p1/2.0_<abi value>/libcom_x_y.so, which
        // differs from the .apk path that apkFile builds under "plugins".
        val localPath =
            // download file to pluginDownloads
            application.getDir("pluginDownloads", Context.MODE_PRIVATE).absolutePath +
                File.separator +
                pluginInfo.id +
                File.separator +
                pluginInfo.version +
                "_" +
                abi.value +
                File.separator +
                "lib${pluginInfo.packageName.replace("\\.".toRegex(), "_")}.so"
        val existFile = File(localPath)

        LogRegistry.debug(TAG, "plugininfo is :$pluginInfo")

        // A cached file is trusted only after its checksum is confirmed.
        if (existFile.exists()) {
            if (verifySha1(localPath, pluginInfo.sha1)) {
                LogRegistry.debugFormat(TAG, "plugin already in local : %s", localPath)
                return ApiResult.Success(DownloadResult(true, false, existFile))
            } else {
                // A failed delete is only logged; the download still targets the same path.
                if (existFile.delete().not()) {
                    LogRegistry.warnFormat(TAG, "delete existed download file failed: %s", localPath)
                }
            }
        }
        // Waiting for the network to be available.
        LogRegistry.info(TAG, "awaitForNetworkAvailable start")
        // This suspends until network init completes, so no request is issued before then.
        SdkEnvironment.network.awaitInit()
        LogRegistry.info(TAG, "NetworkAvailable, start download plugin from server")

        return suspendCancellableCoroutine { continuation ->
            downloader.invokeWithArg(

                pluginInfo.url,
                localPath,
                pluginInfo,
                DownloadCallback(pluginInfo, continuation)
            )
        }
    }

    /**
     * Returns false on a mismatch and on any exception thrown while hashing.
     */
    private fun verifySha1(path: String, sha1: String): Boolean {
        var result = false
        try {
            val fileMd5 = path.checksumSHA1()
            LogRegistry.debug(TAG, "path: $path , fileMd5: $fileMd5, sha1:$sha1")
            result = fileMd5 == sha1
        } catch (e: Exception) {
            LogRegistry.errorWithCause(TAG, "checksumSHA1 fail", e)
        }
        return result
    }

    companion object {
        private const val TAG = "PluginDownloader"
        /**
         * -1 marks a checksum rejection, separate from the codes the bridge passes to onError.
         */
        private const val ERROR_SHA1_MISMATCH = -1
    }
}
