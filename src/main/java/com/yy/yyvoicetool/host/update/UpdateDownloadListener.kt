/*
 * Receives download callbacks from the update library and turns them into a shared StateFlow of
 * UpdateStatus, a notification through UpdateNotifier, and toasts. onStart sets UpdateCheckResult
 * and, once the current activity is resumed, either toasts or offers to open notification settings
 * when notifications are disabled. onProgress refreshes the progress notification. onDownloaded
 * sets UpdateAvailable, cancels the progress notification and, if the file exists, runs the
 * library's verify-and-install step, whose callback posts a tap-to-install notification. onError
 * resets the status to Idle, and clearDownloadStatus resets it to null.
 */
package com.yy.yyvoicetool.host.update

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.log.DualLogFacade
import app.range.StorageHelper
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.InstallUtils
import com.yy.yyvoicetool.R
import dialog.showConfirmDialog
import dialog.ConfirmDialogParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import core.UpdateDownloaderListener
import appcontext.AppContextHolder
import app.share.AutoInstallSettings
import app.toast.ToastHelper
import java.io.File

class UpdateDownloadListener : UpdateDownloaderListener {
    companion object {
        const val TAG = "UpdateDownloadListener"

        /**
         * Kept in the companion, so every listener instance writes the same flow (UpdateViewModel
         * creates a new listener per check); null means nothing has been reported since start or
         * since clearDownloadStatus.
         */
        private val mutableDownloadStatus = MutableStateFlow<UpdateStatus?>(null)
        val downloadStatusFlow: StateFlow<UpdateStatus?> = mutableDownloadStatus

        fun clearDownloadStatus() {
            DualLogFacade.info(TAG, "clear download status")
            mutableDownloadStatus.value = null
        }
    }

    /**
     * Per-instance progress at the last logged point; it only throttles logging in onProgress and
     * never affects the notification.
     */
    private var lastProgress = 0L

    override fun onDownloaded(file: File, entity: UpdateEntity) {
        DualLogFacade.info(TAG, "onCompleted filePath = ${file.absolutePath}")
        // The status is set before the file check, so collectors see the finished download even
        // when the file is missing and no install step runs.
        mutableDownloadStatus.value = UpdateStatus.UpdateAvailable(entity)
        // Removes the ongoing progress entry; the install notification posted in the callback
        // below reuses the same tag and id.
        UpdateNotifier.cancelNotification()
        if (file.exists()) {
            // Invoked by the update library right before the APK is installed
            InstallUtils.verifyAndInstall(entity, file) {
                val title = getApplicationContext().getString(R.string.c2)
                // Passing the file makes UpdateNotifier attach an install intent, and
                // isDownloading defaults to false, so the entry shows the completed text and is
                // dismissed when tapped.
                UpdateNotifier.showNotification(title, file)
                if (!ensureStorageReady() && isAutoInstallEnabled()) {
                    val storageHint = getApplicationContext().getString(R.string.c3)
                    ToastHelper.show(storageHint)
                }
                DualLogFacade.info(TAG, "beforeInstall = ${file.absolutePath}")
            }
        }
    }

    override fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        DualLogFacade.info(TAG, "onError throwable = ${throwable}")
        UpdateNotifier.cancelNotification()
        ToastHelper.show("下载失败，请检查网络状态后重试")
        // Idle, not null, so a failed attempt stays distinguishable from the cleared state.
        mutableDownloadStatus.value = UpdateStatus.Idle
    }

    override fun onProgress(progress: Long, total: Long) {
        val title = getApplicationContext().getString(R.string.c4)
        // Reposted on every callback; setOnlyAlertOnce in UpdateNotifier keeps these updates from
        // alerting again.
        UpdateNotifier.showNotification(title, null, true, total, progress)
        // Logs only after progress has moved more than 10% of total since the last logged value:
        // with total 1000 and lastProgress 0, progress 100 gives 0.1 and is skipped, while 150
        // gives 0.15, is logged and becomes lastProgress. A total of zero or less never logs.
        if (total <= 0L || progress.minus(lastProgress).div(total.toFloat()) <= 0.1f) {
            //ignore
        } else {
            lastProgress = progress
            DualLogFacade.info(TAG, "download progress: $progress, total: $total")
        }
    }

    override fun onStart() {
        DualLogFacade.info(TAG, "onStart")
        showDownloadPrompt()
        mutableDownloadStatus.value = UpdateStatus.UpdateCheckResult
    }

    private fun showDownloadPrompt() {
        // With no current activity the prompt is skipped entirely.
        val currentActivity = getCurrentActivity() ?: return
        // The block waits until the activity is resumed and is cancelled with its lifecycle, so
        // the toast or dialog never appears over a stopped screen.
        currentActivity.lifecycleScope.launchWhenResumed {
            if (areNotificationsEnabled()) {
                ToastHelper.show("下载中，可在通知栏查看进度")
                return@launchWhenResumed
            }
            val fragmentManager = currentActivity.supportFragmentManager
            val params = ConfirmDialogParams(currentActivity.getString(R.string.c1)).apply {
                positiveText = currentActivity.getString(R.string.c0)
                negativeText = currentActivity.getString(R.string.by)
                message = currentActivity.getString(R.string.bz)
            }
            // Suspends until the dialog returns; only a true result leads on to the settings
            // screen.
            val shouldOpenSetting = showConfirmDialog(fragmentManager, params)
            if (shouldOpenSetting) {
                openSettingsIfNeeded()
            }
        }
    }

    private fun openSettingsIfNeeded() {
        // The activity is looked up again because the user may have left the screen while the
        // dialog was open.
        val activity = getCurrentActivity() ?: return
        if (isActivityAlive(activity)) {
            openAppNotificationSettings(activity)
        }
    }

    fun openAppNotificationSettings(context: Context) {
        // Tries the per-app notification settings screen first; if starting it throws, for example
        // because no activity handles that action, it falls back to the app details screen.
        try {
            val intent = Intent()
            //这种方式可以直达App通知详情页
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // 直达App详情页
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
    }

    private fun isActivityAlive(activity: FragmentActivity?): Boolean {
        if (null == activity) {
            return false
        }
        if (activity.isFinishing) {
            return false
        }

        return true
    }

    private fun getCurrentActivity(): FragmentActivity? {
        return AppContextHolder.currentActivity()
    }

    private fun getApplicationContext(): Application {
        return AppContextHolder.application()
    }

    private fun isAutoInstallEnabled(): Boolean {
        // Reads the flow's current value without suspending.
        return AutoInstallSettings.flow.value
    }

    private fun ensureStorageReady(): Boolean {
        StorageHelper.prepare()
        return true
    }

    fun areNotificationsEnabled(): Boolean {
        // Checked against the application context, so it reflects whether the app may post
        // notifications at all, not any single channel.
        return NotificationManagerCompat.from(getApplicationContext())
            .areNotificationsEnabled()
    }
}
