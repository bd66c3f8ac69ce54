/*
 * Opens the system package installer for a downloaded apk, optionally after checking its MD5 off
 * the main thread. verifyAndInstall hands an Md5CheckTask to BackgroundExecutor; on a match the
 * task posts back to the main looper, calls the callback's onStart and runs installApk. installApk
 * builds the intent with createInstallIntent, confirms some activity can handle it and then starts
 * it. install skips the hash check. Failed installs are reported through
 * ResultReporter.reportInstallError.
 */
package com.duowan.appupdatelib.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import core.UpdateCore
import logging.LogRegistry as Logger3
import java.io.File
import java.io.IOException

/**
 * Helpers for installing a downloaded apk.
 */
object InstallUtils {
    const val TAG = "InstallUtils"

    /**
     * Request code passed to startActivityForResult when the context is an Activity.
     */
    private const val REQUEST_CODE_INSTALL = 999

    /**
     * Finishes and removes every task of this app listed by ActivityManager.appTasks, closing its
     * activities.
     */
    fun finishAllTasks() {
        val am = UpdateManager.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = am.appTasks
        for (info in taskList) {
            info.finishAndRemoveTask()
        }
    }


    /**
     * Builds the intent that opens the system installer for the given apk.
     */
    fun createInstallIntent(context: Context, appFile: File): Intent? {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed because callers pass the application context, which cannot start
            // an activity without it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            // The authority is the package name plus ".updateFileProvider", so a FileProvider with
            // that authority must be declared and must expose the file's path, or getUriForFile
            // throws and null is returned.
            val downLoadUri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".updateFileProvider",
                appFile
            )
            // The apk MIME type is what routes this view intent to the package installer.
            intent.setDataAndType(downLoadUri, "application/vnd.android.package-archive")
            return intent
        } catch (e: Exception) {
            Logger3.i(TAG, "\u83b7\u53d6\u5b89\u88c5\u7684\u610f\u56fe\u5931\u8d25\uff01 exception = " + e.message)
        }
        return null
    }

    /**
     * Installs the apk through the system install intent.
     *
     * @param context context used to start the installer
     * @param appFile apk file to install
     * @return whether an installer activity was started
     */
    fun installApk(context: Context, appFile: File): Boolean {
        try {
            val intent = createInstallIntent(context, appFile)
            val packageManger: PackageManager = context.packageManager
            // Querying first avoids starting an intent nothing can handle; a null intent throws
            // here, is caught, and the method returns false.
            val list = packageManger.queryIntentActivities(intent!!, 0)
            if (list.size > 0) {
                // An Activity context uses startActivityForResult with REQUEST_CODE_INSTALL so
                // that activity can receive a result; other contexts just start the intent.
                if (context is Activity) {
                    context.startActivityForResult(intent, REQUEST_CODE_INSTALL)
                } else {
                    context.startActivity(intent)
                }
                return true
            }
        } catch (e: Exception) {
            Logger3.i(TAG, "\u4f7f\u7528\u7cfb\u7edf\u7684\u610f\u56fe\u8fdb\u884capk\u5b89\u88c5\u5931\u8d25\uff01exception = " + e.message)
        }
        return false
    }


    fun verifyAndInstall(
        updateEntity: UpdateEntity,
        file: File,
        callback: UpdateCore.DownloadCallback? = null
    ) {
        // Handler on the main looper so the install starts on the main thread after hashing on the
        // IO scope.
        val handle = Handler(Looper.getMainLooper())
        BackgroundExecutor.execute(Md5CheckTask(file, updateEntity, handle, callback))
    }


    /**
     * Installs without a hash check; onStart fires before the attempt, and a failed start is
     * reported.
     */
    fun install(file: File, callback: UpdateCore.DownloadCallback? = null) {
        callback?.onStart()
        if (!installApk(UpdateManager.getAppContext(), file)) {
            ResultReporter.reportInstallError()
        }
    }

    /**
     * Hashes the file on the background scope and installs only when the hash equals entity.md5,
     * compared without regard to case.
     */
    class Md5CheckTask(
        private val file: File,
        private val entity: UpdateEntity,
        private val handler: Handler,
        private val callback: UpdateCore.DownloadCallback?
    ) : Runnable {
        override fun run() {
            var fileMd5: String
            try {
                fileMd5 = MD5Utils.getFileMD5String(file)
            } catch (e: IOException) {
                Logger3.i("FileUtils", "GetFileMD5String error " + e.message)
                // A read failure does not return early; the comparison below still runs with an
                // empty hash.
                fileMd5 = ""
            }
            val same = entity.md5.equals(fileMd5, ignoreCase = true)
            Logger3.i(FileUtils.TAG, "UpdateService.isValidUpdateFile, update = $file, md5 same = $same")
            if (!same) {
                Logger3.i(
                    FileUtils.TAG,
                    "UpdateService.isValidUpdateFile, file = ${file.path}, length = ${file.length()}, " +
                            "info.md5 = ${entity.md5}, file md5 = $fileMd5"
                )
                ResultReporter.reportDownloadError(505)
            }
            // On a mismatch nothing is posted, so the callback's onStart is never called and no
            // install starts.
            if (same) {
                handler.post {
                    callback?.onStart()
                    if (!installApk(UpdateManager.getAppContext(), file)) {
                        ResultReporter.reportInstallError()
                    }
                }
            }
        }
    }

}
