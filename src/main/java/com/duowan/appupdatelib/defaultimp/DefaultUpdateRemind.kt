/*
 * Default UI for the update flow, all built on the UpdateHelper's context. The manual and auto
 * prompts start downloadApk on confirmation, and there is also a no-update notice, a blocking
 * progress dialog for forced updates, a downloading toast, and install handling for a file already
 * present. Each UI method first checks isActivityAlive and shows nothing otherwise, though its log
 * line is written either way. Dialog shows and button choices are counted through handleAction,
 * which maps codes to ResultReporter calls.
 */
package com.duowan.appupdatelib.defaultimp

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.widget.Toast
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.ResultReporter
import com.duowan.appupdatelib.UpdateHelper
import core.UpdateDialog
import logging.LogRegistry as Logger
import java.io.File

class DefaultUpdateRemind : UpdateDialog {
    /**
     * Apart from log text, differs from onAutoDialog only in the flag passed to downloadApk: false
     * here, true there.
     */
    override fun onManualDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper) {
        if (isActivityAlive(updateHelper.context)) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(updateHelper.context)
            builder.setMessage(updateInfo.des)
            // Not cancelable, so the prompt closes only through one of its two buttons.
            builder.setCancelable(false)
            builder.setPositiveButton("立即下载") { dialog, which ->
                updateHelper.downloadApk(updateInfo, false)
                handleAction(8) // download now
                Logger.i(TAG, "showManualUpdateDialog: download ")
                dialog.dismiss()
            }
            builder.setNegativeButton("以后再说") { dialog, which ->
                handleAction(9) // later
                dialog.dismiss()
            }
            builder.create().show()
            handleAction(10) // dialog shown
        }
        Logger.i(TAG, "showManualUpdateDialog: show ")
    }

    override fun onAutoDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper) {
        if (isActivityAlive(updateHelper.context)) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(updateHelper.context)
            builder.setMessage(updateInfo.des)
            builder.setCancelable(false)
            builder.setPositiveButton("立即下载") { dialog, which ->
                updateHelper.downloadApk(updateInfo, true)
                handleAction(8) // download now
                Logger.i(TAG, "showAutoUpdateDialog: download ")
                dialog.dismiss()
            }
            builder.setNegativeButton("以后再说") { dialog, which ->
                handleAction(9) // later
                dialog.dismiss()
            }
            builder.create().show()
            handleAction(10) // dialog shown
        }
        Logger.i(TAG, "showAutoUpdateDialog: show ")
    }

    override fun onNoUpdate(updateHelper: UpdateHelper) {
        if (isActivityAlive(updateHelper.context)) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(updateHelper.context)
            builder.setMessage("未检测到新版本")
            // Unlike the update prompts, this notice is cancelable, and its single button only
            // dismisses it.
            builder.setCancelable(true)
            builder.setPositiveButton("确定", DismissListener)
            builder.create().show()
            handleAction(10) // dialog shown
        }
        Logger.i(TAG, "showNoUpdateDialog: show ")
    }

    override fun onForceDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper) {
        if (isActivityAlive(updateHelper.context)) {
            // Shown as not cancelable just before the download starts, and this method keeps no
            // reference to the dialog.
            ProgressDialog.show(updateHelper.context, "更新中", "正在更新", false, false)
            handleAction(10) // dialog shown
            updateHelper.downloadApk(updateInfo, false)
        }
        Logger.i(TAG, "showForceDialog: show ")
    }

    override fun onDownloading(updateHelper: UpdateHelper) {
        if (isActivityAlive(updateHelper.context)) {
            Toast.makeText(updateHelper.context, "新版本正在下载", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFileExists(updateInfo: UpdateEntity, file: File, isUpdate: Boolean) {
        // With isUpdate true the file goes to InstallUtils.verifyAndInstall together with the
        // entity; otherwise it is installed directly without the entity.
        if (isUpdate) {
            InstallUtils.verifyAndInstall(updateInfo, file)
        } else {
            InstallUtils.install(file)
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun isActivityAlive(mContext: Context?): Boolean {
        // Any non-Activity context, including null, returns false, so dialogs and toasts appear
        // only over an Activity that is neither finishing nor destroyed.
        if (mContext is Activity) {
            val activity: Activity = mContext
            if (activity.isFinishing) {
                Logger.w(TAG, "activity is finishing")
                return false
            }
            // Activity.isDestroyed exists only from API 17, which is what the TargetApi annotation
            // above marks.
            if (activity.isDestroyed) {
                Logger.w(TAG, "activity is isDestroyed")
                return false
            }
            return true
        }
        return false
    }

    fun handleAction(action: Int) {
        // Codes other than 8, 9 and 10 report nothing.
        when (action) {
            8 -> ResultReporter.reportDownloadNow()
            9 -> ResultReporter.reportDownloadLastTime()
            10 -> ResultReporter.reportPopDialog()
        }
    }

    companion object {
        const val TAG: String = "DefaultUpdateRemind"
        private object DismissListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }
    }
}
