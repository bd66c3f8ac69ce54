/*
 * Locates and prepares the update cache directory under the app's external or internal cache,
 * creates files from paths, deletes cached files and checks downloads by MD5. ensureUpdateDir
 * resolves a directory through getCacheDir and creates it. clearCacheDir, deleteFilesByFilter and
 * getDownloadApk all go through ensureUpdateDir, using the application context from UpdateManager.
 * The extAvailable and extWriteable flags are shared state written by refreshExternalState. Both
 * MD5 checks hash the file with MD5Utils, compare without regard to case and report error 505
 * through ResultReporter on a mismatch.
 */
package com.duowan.appupdatelib.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import logging.LogRegistry as Logger3
import java.io.File
import java.io.IOException

object FileUtils {
    const val TAG = "FileUtils"

    var extAvailable = false

    var extWriteable = false

    /**
     * Returns the directory even when mkdirs fails and only logs that failure, so callers may get
     * a File that does not exist; it returns null only when getCacheDir throws.
     */
    private fun ensureUpdateDir(context: Context, cacheDir: String): File? {
        var updateDir: File? = null
        try {
            updateDir = getCacheDir(context, cacheDir)

            // Short-circuit: mkdirs runs only when the directory is missing, and an existing
            // directory goes straight to the info log.
            if (!updateDir.exists() && !updateDir.mkdirs()) {
                Logger3.e(TAG, "Can't create update dir ${updateDir.absolutePath}")
            } else {
                Logger3.i(TAG, "ensureUpdateDir mUpdateDir : ${updateDir.absolutePath}")
            }
        } catch (e: Exception) {
            Logger3.e(TAG, "Set update dir error", e)
        }
        return updateDir
    }

    private fun isWritePermissionGranted(context: Context): Boolean {
        val granted =
            (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        return granted
    }

    @Throws(Exception::class)
    fun getFileFromPath(path: String): File? {
        // Falls back to a relative default directory when the path has no separator, e.g.
        // "update.apk" gives parent "defaultDir" and file name "update.apk".
        val parentDir = getParentDir(path) ?: "defaultDir"
        val filename = getFileName(path) ?: "update.apk"
        return createFileOnSD(parentDir, filename)
    }

    @Throws(Exception::class)
    fun createFileOnSD(dir: String, fileName: String): File? {
        var targetFile: File? = null
        // The mkdirs result is not checked; if the directory cannot be made, createNewFile below
        // throws IOException, which propagates as declared.
        File(dir).mkdirs()
        val filePath = dir + File.separator + fileName
        val file = File(filePath)
        // An existing file is reused as is and not truncated; null is returned only when
        // createNewFile reports that it did not create the file.
        if (!file.exists()) {
            if (file.createNewFile()) {
                targetFile = file
            }
        } else {
            targetFile = file
        }
        Logger3.i(TAG, "createFileOnSD: success")
        return targetFile
    }

    fun clearCacheDir(cacheDir: String) {
        val updateDir = ensureUpdateDir(UpdateManager.getAppContext(), cacheDir)
        if (updateDir != null && updateDir.exists() && updateDir.isDirectory) {
            for (file in updateDir.listFiles()!!) {
                file.delete()
            }
        }
    }

    /**
     * An empty filter list deletes every file in the directory; otherwise a file is deleted when
     * its name contains any filter as a substring, e.g. filter "apk" removes both "a.apk" and
     * "apk.tmp".
     */
    fun deleteFilesByFilter(cacheDir: String, filters: List<String>) {
        Logger3.i(TAG, "cacheDir=$cacheDir, filter=$filters")
        val updateDir = ensureUpdateDir(UpdateManager.getAppContext(), cacheDir)
        if (updateDir != null && updateDir.exists() && updateDir.isDirectory) {
            for (file in updateDir.listFiles()!!) {
                Logger3.i(TAG, file.name)
                if (filters.isNotEmpty()) {
                    for (s in filters) {
                        if (file.name.contains(s)) {
                            Logger3.i(TAG, file.name + " contains " + s + ", so delete")
                            file.delete()
                        }
                    }
                } else {
                    Logger3.i(TAG, "delete " + file.name)
                    file.delete()
                }
            }
        }
    }

    /**
     * Prefers externalCacheDir and falls back to the internal cacheDir when it is null or blank;
     * the returned directory is not created here.
     */
    fun getCacheDir(context: Context, uniqueName: String): File {
        Logger3.i(TAG, "extAvailable = $extAvailable,extWriteable = $extWriteable")
        var dir = context.externalCacheDir?.path ?: ""
        if (dir.trim() == "") {
            dir = context.cacheDir.path
        }
        Logger3.i(TAG, "getCacheDir:$dir")
        return File(dir + File.separator + uniqueName)
    }

    private fun getExternalStorageDir(): File {
        return File(Environment.getExternalStorageDirectory().path)
    }


    private fun isStorageRemovable(): Boolean {
        return Environment.isExternalStorageRemovable()
    }

    @Synchronized
    fun refreshExternalState() {
        // Synchronized so the two flags are always written together from the current storage
        // state.
        when (Environment.getExternalStorageState()) {
            Environment.MEDIA_MOUNTED -> {
                extAvailable = true
                extWriteable = true
            }
            // Read-only media counts as available but not writeable; every other state clears both
            // flags.
            Environment.MEDIA_MOUNTED_READ_ONLY -> {
                extAvailable = true
                extWriteable = false
            }
            else -> {
                extWriteable = false
                extAvailable = extWriteable
            }
        }
    }

    /**
     * Returns everything before the last separator, e.g. "/a/b/c.apk" gives "/a/b"; an empty path
     * or one with no separator gives null.
     */
    fun getParentDir(filePath: String): String? {
        return if (TextUtils.isEmpty(filePath)) {
            null
        } else filePath.lastIndexOf(File.separatorChar).let {
            if (it == -1) null else filePath.substring(0, it)
        }
    }

    fun getDownloadApk(cacheDir: String, pApkFileName: String): File {
        Logger3.i(TAG, "getDownloadApk fileName:$pApkFileName")
        // An empty name becomes default.apk; if ensureUpdateDir returned null, File(null, name)
        // resolves the name as a relative path.
        val fileName = if (TextUtils.isEmpty(pApkFileName)) "default.apk" else pApkFileName
        val updateDir = ensureUpdateDir(UpdateManager.getAppContext(), cacheDir)
        return File(updateDir, fileName)
    }

    fun getFileName(filePath: String?): String? {
        // lastIndexOf gives -1 when there is no separator, so +1 yields 0 and the whole string is
        // returned, e.g. "x.apk" stays "x.apk"; a trailing separator yields an empty name.
        return filePath?.substring(filePath.lastIndexOf(File.separator) + 1)
    }


    /**
     * A missing or unreadable file returns false without a report; only a hash that was computed
     * and differs reports 505.
     */
    fun isValidFileMd5(validMd5: String, file: File?): Boolean {
        if (file == null || !file.exists()) {
            Logger3.i(TAG, "file=$file not exists")
            return false
        }
        var fileMd5: String
        try {
            fileMd5 = MD5Utils.getFileMD5String(file)
        } catch (e: IOException) {
            Logger3.i(TAG, "GetFileMD5String error " + e.message)
            return false
        }
        // Compared without regard to case so the expected hash matches whatever letter case the
        // computed string uses.
        val same = validMd5.equals(fileMd5, ignoreCase = true)
        Logger3.i(TAG, "UpdateService.isValidUpdateFile, update = $file, md5 same = $same")
        if (!same) {
            Logger3.i(
                TAG, "UpdateService.isValidUpdateFile, file = " + file.path
                        + ", length = " + file.length()
                        + ", validMd5 = " + validMd5 + ", file md5 = " + fileMd5
            )
            ResultReporter.reportDownloadError(505)
        }
        return same
    }

    /**
     * Same check as isValidFileMd5, with the expected hash taken from the UpdateEntity's md5.
     */
    fun isValidApk(updateEntity: UpdateEntity, apkFile: File?): Boolean {
        if (apkFile == null || !apkFile.exists()) {
            Logger3.i(TAG, "apkFile=$apkFile not exists")
            return false
        }
        var fileMd5: String
        try {
            fileMd5 = MD5Utils.getFileMD5String(apkFile)
        } catch (e: IOException) {
            Logger3.i(TAG, "GetFileMD5String error " + e.message)
            return false
        }
        val same = updateEntity.md5.equals(fileMd5, ignoreCase = true)
        Logger3.i(TAG, "UpdateService.isValidUpdateFile, update = $apkFile, md5 same = $same")
        if (!same) {
            Logger3.i(
                TAG, "UpdateService.isValidUpdateFile, file = " + apkFile.path
                        + ", length = " + apkFile.length()
                        + ", info.md5 = " + updateEntity.md5 + ", file md5 = " + fileMd5
            )
            ResultReporter.reportDownloadError(505)
        }
        return same
    }
}
