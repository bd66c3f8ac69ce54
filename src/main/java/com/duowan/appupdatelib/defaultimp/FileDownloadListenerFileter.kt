/*
 * Wraps another UpdateDownloaderListener, forwarding start, progress and error unchanged. When a
 * download finishes, upgradetype 0 passes the file straight through. Upgradetype 1 registers a
 * one-shot broadcast receiver, then hands the downloaded file and the source and target apk paths
 * under the cache dir to YYPatchService. On the broadcast it reports timing and outcome to
 * StatsReporter, then calls onDownloaded with the target apk or onError. The context is held
 * weakly, so the wrapper does not keep it alive.
 */
package com.duowan.appupdatelib.defaultimp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.hiidostatis.api.StatisContent
import com.yy.patch.YYPatchService
import core.UpdateDownloaderListener
import logging.LogRegistry as Logger3
import app.stats.IdConstants
import app.stats.StatsReporter
import java.io.File
import java.lang.ref.WeakReference

class FileDownloadListenerFileter(context: Context, updateEntity: UpdateEntity, listener: UpdateDownloaderListener) : UpdateDownloaderListener {
    private val listener: UpdateDownloaderListener? = listener
    private val updateEntity: UpdateEntity = updateEntity

    override fun onProgress(downloaded: Long,  total: Long) {
        if (null != this.listener) {
            this.listener.onProgress(downloaded, total)
        }
    }

    override fun onError(throwable: Throwable) {
        if (null != listener) {
            listener.onError(throwable)
        }
    }

    override fun onStart() {
        if (null != listener) {
            listener.onStart()
        }
    }


    /**
     * Weak so a pending broadcast does not hold the context; if the context has been collected, no
     * receiver is registered.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    override fun onDownloaded(file: File, updateEntity: UpdateEntity) {
        // Any upgradetype other than 0 or 1 matches neither branch, so the wrapped listener hears
        // nothing about the finished download.
        if (updateEntity.upgradetype == 0) {
            if (null != listener) {
                listener.onDownloaded(file, updateEntity)
            }
        } else if (updateEntity.upgradetype == 1) {
            // Both apks are resolved by file name from the entity, in UpdatePref's cache dir; the
            // target file is the one later handed to the listener.
            val sourceApkFile = FileUtils.getDownloadApk(UpdatePref.instance().cacheDir, updateEntity.sourceApkFileName)
            val sourceApkPath = sourceApkFile.path
            val targetApkFile = FileUtils.getDownloadApk(UpdatePref.instance().cacheDir, updateEntity.targetApkFileName)
            val targetApkPath = targetApkFile.path
            // Taken before registration, so the reported time covers the whole wait. For example,
            // a broadcast arriving 1800 ms later reports 1800 under mergeConsumeKey.
            val startTime = System.currentTimeMillis()
            val br: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    // A missing extra defaults to -1 and takes the failure branch; only 0 counts
                    // as success.
                    val resultCode = intent!!.getIntExtra(YYPatchService.r, -1)
                    if (resultCode == 0) {
                        // Reporting is wrapped, so a stats failure is logged and the listener is
                        // still told.
                        try {
                            val content = StatisContent()
                            content.putLong(StatsReporter.mergeConsumeKey, System.currentTimeMillis() - startTime)
                            content.putInt(StatsReporter.ruleIdKey, updateEntity.ruleId)
                            content.putString(StatsReporter.targetVerKey, updateEntity.ver)
                            content.putInt(StatsReporter.upgradeTypeKey, updateEntity.upgradetype)
                            // stateKey is 1 here and 0 in the failure branch, which also adds
                            // reasonKey; the other fields match.
                            content.putInt(StatsReporter.stateKey, 1)
                            content.putInt(StatsReporter.stageKey, IdConstants.thirdId)
                            StatsReporter.report(content)
                        } catch (e: Exception) {
                            Logger3.a("DefaultNetworkService", e)
                        }
                        // Success hands over the target apk, not the downloaded file.
                        listener?.onDownloaded(targetApkFile, updateEntity)
                    } else {
                        try {
                            val content = StatisContent()
                            content.putLong(StatsReporter.mergeConsumeKey, (System.currentTimeMillis() - startTime))
                            content.putInt(StatsReporter.ruleIdKey, updateEntity.ruleId)
                            content.putString(StatsReporter.targetVerKey, updateEntity.ver)
                            content.putInt(StatsReporter.upgradeTypeKey, updateEntity.upgradetype)
                            content.putInt(StatsReporter.stateKey, 0)
                            content.putInt(StatsReporter.stageKey, IdConstants.thirdId)
                            content.putString(StatsReporter.reasonKey, "合并失败")
                            StatsReporter.report(content)
                        } catch (e: Exception) {
                            Logger3.a("DefaultNetworkService", e)
                        }
                        if (null != listener) {
                            listener.onError(Exception("差分升级合并失败"))
                        }
                    }
                    // Unregisters after the first broadcast, so one receiver handles exactly one
                    // result.
                    contextRef.get()?.unregisterReceiver(this)
                }
            }
            val context = contextRef.get()
            if (null != context) {
                val filter = IntentFilter()
                filter.addAction(YYPatchService.h)
                // Only senders holding this permission can deliver the result. Not exported (a flag
                // Android 14 requires for an app's own broadcasts), as the patch service is this app's.
                ContextCompat.registerReceiver(context, br, filter, "com.yy.appupdate.permission.PATCH", null, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
            // Started only once the receiver listens, so a merge that ends at once is not missed.
            YYPatchService.b(contextRef.get(), sourceApkPath, targetApkPath, file.getPath())
        }
    }
}
