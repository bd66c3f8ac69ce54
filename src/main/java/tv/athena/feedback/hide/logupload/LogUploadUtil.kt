/*
 * Builds one compressed feedback package out of app log files, screenshots and a temporary
 * directory, and also parses log timestamps and saves bitmaps to disk. collectLogBySize is the
 * entry point. It calls fillAppLogs2 to sort the candidate logs and pick them within a byte
 * budget, then requires more free external storage than that budget. Next it prunes tiny and
 * Android_-named archives, merges the tempDir entries with screenshots placed first, and passes
 * the list to LogZipCompress. On success or when nothing is queued, it deletes tempDir with
 * deleteRecursive.
 */
package tv.athena.feedback.hide.logupload

import android.graphics.Bitmap
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import app.feedback.FeedbackLogExporter
import app.feedback.FileTimeComparator
import app.log.DualLogFacade
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.util.Arrays
import java.util.regex.Pattern
import logzip.LogZipCompress
import tv.athena.live.streambase.services.utils.FP
import tv.athena.util.TimeUtils
import tv.athena.util.file.YYFileUtils
import android.text.TextUtils as TextUtil

internal object LogUploadUtil {
    val TAG = "feedback_LogUploadUtil"
    val maxLogSize = 3 * 1024 * 1024
    private const val spaceRatio = 0.15f
    private const val hourRegex = "[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}"
    private const val minuteRegex = "[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}_[0-9]{2}"
    private const val hourFormat = "yyyy_MM_dd_HH"
    private const val minuteFormat = "yyyy_MM_dd_HH_mm"
    val pngSuffix = ".png"
    val jpgSuffix = ".jpg"
    val webpSuffix = ".webp"

    private val hourPattern = Pattern.compile(hourRegex)
    private val minutePattern = Pattern.compile(minuteRegex)
    private const val fileNameRegex = ".*$minuteRegex.*"
    /**
     * Matches names that start with Android_ and carry a dash-separated six-group timestamp;
     * collectLogBySize removes such archives instead of packaging them.
     */
    private val androidLogRegex = Regex("Android_.*[0-9]{4}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}.*")

    /**
     * Decides only by suffix and is case-sensitive, so ".ZIP" counts as a plain log.
     */
    private fun isArchive(fileName: String): Boolean {
        return fileName.endsWith(".zip") || fileName.endsWith(".7z")
    }

    /**
     * Returns false only for a null or empty array; otherwise it returns true even when no file
     * fits the budget. It sorts the caller's array in place.
     */
    private fun fillAppLogs2(
            srcLogFiles: MutableList<File>,
            logArray: Array<File>?
    ): Boolean {
        if (logArray == null || logArray.isNullOrEmpty()) {
            DualLogFacade.errorThrowableFormat(
                    TAG,
                    "logArray == null || logArray.size == 0",
                    null
            )
            return false
        }
        // Captures each existing file's lastModified once, so FileTimeComparator compares fixed
        // values. Files that do not exist have no entry in the map.
        val timeMap = LinkedHashMap<File, Long>()
        // An exception while reading file times is logged, and sorting still runs with whatever
        // entries were collected.
        try {
            for (logFile in logArray) {
                if (logFile.exists()) {
                    val logFileCreateTime = logFile.lastModified()
                    timeMap[logFile] = logFileCreateTime
                }
            }
        } catch (th: Exception) {
            DualLogFacade.errorThrowableFormat(
                    TAG,
                    "Arrays.sort exception",
                    null
            )
        }
        Arrays.sort(logArray, FileTimeComparator(timeMap))

        // Byte budget is maxUploadCount * 10 MiB. For example, a count of 2 gives 20,971,520
        // bytes. It is consumed in the sorted order below, and a file larger than what is left is
        // skipped.
        var logSizeLastValue =
                ((LogUploadTask.maxUploadCount * 1024 * 1024 * 10).toFloat())

        // Selection is greedy in sorted order, so a skipped file does not stop later smaller ones.
        // With 20,971,520 bytes and files of 15, 8 and 4 MiB, the first fits and leaves 5,242,880
        // bytes, 8 MiB is skipped, and 4 MiB fits and leaves 1,048,576.
        for (logFile in logArray) {

            if (logFile.exists()) {
                val fileName = logFile.name

                // Archives and plain files share the same budget rule; only discarded plain files
                // are logged.
                if (isArchive(fileName)) {
                    val fileSize = logFile.length()
                    //文件名对应的是压缩文件类型
                    if (logSizeLastValue - fileSize >= 0) {
                        logSizeLastValue -= fileSize
                        srcLogFiles.add(logFile)
                    }
                } else {
                    val fileSize = logFile.length()
                    if (logSizeLastValue - fileSize >= 0) {
                        logSizeLastValue -= fileSize
                        srcLogFiles.add(logFile)
                    } else {
                        DualLogFacade.errorThrowableFormat(
                                TAG,
                                "fillAppLogs discard file : ${logFile.name}",
                                null
                        )
                    }
                }
            }
        }
        return true
    }

    /**
     * Any failure, such as an unreadable storage root, returns 0, which makes collectLogBySize's
     * free-space check give up.
     */
    private fun getSdFreeSize(): Long {
        val sysRootDir: File = Environment.getExternalStorageDirectory()
        val sdFreeSize: Long
        try {
            val root = sysRootDir.path
            val sdStatFs = StatFs(root)
            val blockSize = sdStatFs.blockSize.toLong()

            @Suppress("DEPRECATION") val availableBlocks = sdStatFs.availableBlocks
            // Int availableBlocks times Long blockSize yields a Long, so large volumes do not
            // wrap.
            sdFreeSize = availableBlocks * blockSize
        } catch (th: Throwable) {
            DualLogFacade.errorThrowableFormat(
                    TAG,
                    "sdFreeSize error ",
                    th
            )
            return 0
        }
        return sdFreeSize
    }

    private fun createDirectory(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * Compares bare names only, so files with the same name in different directories count as
     * duplicates. It is a linear scan over the list.
     */
    private fun isDuplicationFile(fileList: ArrayList<File>, logFile: File): Boolean {
        val newName = logFile.name
        for (it in fileList) {
            if (it.name == newName) {
                DualLogFacade.info(TAG, "isDuplicationFile ${logFile.canonicalPath}  ${it.canonicalPath}")
                return true
            }
        }
        return false
    }

    /**
     * Returns the compressed package path, or null when there are no input logs, free space is too
     * low, or compression fails. In those null cases tempDir is left on disk.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun collectLogBySize(
            tempDir: String,
            logList: Array<File>?,
            majorLogList: List<File>?,
            logPath: String,
            uid: Long
    ): String? {
        DualLogFacade.info(TAG, "collectLogBySize")
        val appLogFiles = ArrayList<File>()
        if (!fillAppLogs2(
                        appLogFiles,
                        logList
                )
        ) {
            DualLogFacade.errorThrowableFormat(
                    TAG,
                    "collectLogBySize !fillAppLogs(appLogFiles, logUploadTask)",
                    null
            )
            return null
        }
        DualLogFacade.debug(TAG, "fillAppLogs end srcLogFiles.size : ${appLogFiles.size}")
        FeedbackLogExporter.appendLog("fillAppLogs end srcLogFiles.size : ${appLogFiles.size}")

        val sdFreeSize = getSdFreeSize()
        // The free-space threshold equals the byte budget used in fillAppLogs2. A maxUploadCount
        // of 2 requires more than 20,971,520 free bytes.
        if (sdFreeSize <= LogUploadTask.maxUploadCount * 1024 * 1024 * 10) {
            DualLogFacade.errorThrowableFormat(
                    TAG,
                    "collectLogBySize getSDFreeSize = $sdFreeSize <= ${LogUploadTask.maxUploadCount * 1024 * 1024 * 10}",
                    null
            )
            return null
        }
        val waitCompressFiles = ArrayList<File>()
        if (appLogFiles.isNotEmpty()) {
            for (logFile in appLogFiles) {
                val fileName = logFile.name
                if (isArchive(fileName)) {
                    try {
                        // Archives under 200 bytes are deleted from disk and never packaged.
                        if (logFile.length() < 200L){
                            logFile.delete()
                            DualLogFacade.debug(TAG, "collectLogBySize delete too little file: ${logFile.name}")
                            continue
                        }
                        // Matching archives go to YYFileUtils.deleteFileBeforeTargetAbsPathNoThrow
                        // and are not queued; the log message calls them uploaded.
                        if (fileName.matches(androidLogRegex)) {
                            YYFileUtils.deleteFileBeforeTargetAbsPathNoThrow(logFile.absolutePath)
                            DualLogFacade.errorThrowableFormat(
                                    TAG,
                                    "collectLogBySize delete uploaded file ${logFile.absolutePath}",
                                    null
                            )
                        } else {
                            waitCompressFiles.add(logFile)
                        }
                    } catch (e: Exception) {
                        DualLogFacade.errorThrowableFormat(
                                TAG,
                                "collectLogBySize ",
                                e
                        )
                    }
                } else {
                    // Only plain logs are checked for name clashes; archives are queued without
                    // that check.
                    if (!isDuplicationFile(waitCompressFiles, logFile)) {
                        waitCompressFiles.add(logFile)
                    }
                }
            }
        }
        val waitCompressImages = ArrayList<File>()
        val tempDirFile = File(tempDir)
        // listFiles gives null when tempDir is missing, and then nothing is added. Entries whose
        // name starts with upload_img are collected separately as images.
        tempDirFile.listFiles()?.forEach {
            if (!isDuplicationFile(waitCompressFiles, it)) {
                if (it.name.startsWith("upload_img")) {
                    waitCompressImages.add(it)
                } else {
                    waitCompressFiles.add(it)
                }
            } else {
                //此时tempDir中有空闲日志和zip解压后文件名重复，重命名
                val newFile = File("${it.canonicalPath}from_zip")
                // The suffix is appended to the full canonical path, so "a.log" becomes
                // "a.logfrom_zip". If the rename returns false, the entry is quietly left out of
                // the package.
                if (!newFile.exists() && !isDuplicationFile(waitCompressFiles, newFile)) {
                    if (it.renameTo(newFile)) {
                        waitCompressFiles.add(newFile)
                    }

                } else {
                    DualLogFacade.errorThrowableFormat(
                            TAG,
                            "collectLogBySize renameFail ${newFile.canonicalPath} exists",
                            null
                    )
                }
            }
        }
        // Images go ahead of every log, in the order listFiles returned them.
        waitCompressFiles.addAll(0, waitCompressImages)
        DualLogFacade.debug(TAG, "collectLogBySize end waitCompressFiles.size:  ${waitCompressFiles.size}")
        FeedbackLogExporter.appendLog("collectLogBySize end waitCompressFiles.size:  ${waitCompressFiles.size}")

        var outputLogFile: String? = null
        if (waitCompressFiles.size > 0) {
            createDirectory(logPath)
            val compressFiles = LogZipCompress.getInstance().compressLogs(waitCompressFiles, majorLogList, uid, logPath)
            // Success requires both a zero status in first and a non-empty path in second.
            if (compressFiles.first != 0 || TextUtil.isEmpty(compressFiles.second)) {
                DualLogFacade.errorThrowableFormat(
                        TAG,
                        "collectLogBySize compressFiles errorId = ${compressFiles.first}",
                        null
                )
                return outputLogFile
            }
            DualLogFacade.info(TAG, "collectLogBySize compressFiles success = ${compressFiles.second}")
            outputLogFile = compressFiles.second
        }
        // Removes tempDir itself as well, including renamed entries and images that were handed to
        // the compressor.
        deleteRecursive(tempDirFile)
        return outputLogFile
    }

    /**
     * Deletes depth-first and stops at the first child it cannot delete, so the remaining siblings
     * and the directory stay. A null listing also returns false.
     */
    fun deleteRecursive(dir: File): Boolean {
        if (dir.isDirectory) {
            for (child in dir.list() ?: return false) {
                if (!deleteRecursive(File(dir, child))) {
                    return false
                }
            }
        }
        return dir.delete()
    }

    // 通过log文件名解析时间
    fun getLogFileTime(logFile: File): Long {
        // The modification time is the fallback whenever no stamp is found or parsing fails.
        var matchTime = logFile.lastModified()
        if (logFile.name.contains(".")) {
            // Only the text before the first dot is searched, and a name without any dot keeps the
            // modification time directly.
            val fileName = logFile.name.substring(0, logFile.name.indexOf("."))
            val minuteMatcher = minutePattern.matcher(fileName)
            // The minute pattern is tried first because the hour pattern would also match the
            // leading part of a "yyyy_MM_dd_HH_mm" stamp and drop the minutes.
            if (minuteMatcher.find()) {
                val res = fileName
                        .substring(minuteMatcher.start(), minuteMatcher.end())
                try {
                    matchTime = TimeUtils.getSimpleDateFormat(minuteFormat).parse(res).time
                } catch (e: ParseException) {
                    Log.e("LogManager", "printStackTrace", e)
                }
            } else {
                val hourMatcher = hourPattern.matcher(fileName)
                if (hourMatcher.find()) {
                    val res = fileName
                            .substring(hourMatcher.start(), hourMatcher.end())
                    try {
                        matchTime = TimeUtils.getSimpleDateFormat(hourFormat).parse(res).time
                    } catch (e: ParseException) {
                        Log.e("LogManager", "printStackTrace", e)
                    }
                }
            }
        }
        return matchTime
    }

    /**
     * 保存bitmap到本地文件
     * @param name String 文件名
     * @param parentPath String 父路径
     * @param format Bitmap.CompressFormat? 图片格式,为空时使用JPEG
     * @return String 本地文件路径,失败时为空字符串
     */
    @WorkerThread
    fun saveImage(bitmap: Bitmap?, name: String, parentPath: String,
                  format: Bitmap.CompressFormat?): String {
        var localPath = ""
        val compressFormat = format ?: Bitmap.CompressFormat.JPEG
        var filename: String = name
        // The format's suffix is appended unless the name already ends in exactly that suffix.
        // With JPEG, "shot" becomes "shot.jpg" and "shot.png" becomes "shot.png.jpg"; the
        // comparison is case-sensitive.
        if (!TextUtils.isEmpty(filename)) {
            val suffix = if (TextUtils.lastIndexOf(filename, '.') != -1) filename.substring(filename.lastIndexOf("."), filename.length) else ""
            when (compressFormat) {
                Bitmap.CompressFormat.JPEG -> if (!suffix.equals(jpgSuffix)) filename = "$filename$jpgSuffix"
                Bitmap.CompressFormat.PNG -> if (!suffix.equals(pngSuffix)) filename = "$filename$pngSuffix"
                Bitmap.CompressFormat.WEBP -> if (!suffix.equals(webpSuffix)) filename  = "$filename$webpSuffix"
                else -> {}
            }
        }
        // The name is adjusted before the arguments are checked, but a null or recycled bitmap or
        // an empty parentPath writes nothing and returns "".
        if (null == bitmap || bitmap.isRecycled || FP.empty(parentPath)) {
            DualLogFacade.errorThrowableFormat(TAG, "[saveImg] wrong params, parentPath: $parentPath"
                    ,null)
        } else {
            try {
                //create dir
                val f = File(parentPath)
                if (!f.exists()) {
                    // mkdir creates a single level, so a missing grandparent makes
                    // FileOutputStream throw, and the catch below returns "".
                    f.mkdir()
                }
                val file = File(f, filename)
                // An existing file with the same name is removed first, so the image replaces it.
                if (file.exists()) {
                    file.delete()
                }
                val fos = FileOutputStream(file)
                // Uses quality 80, which Android ignores for lossless PNG.
                bitmap.compress(compressFormat, 80, fos)
                fos.flush()
                fos.close()
                localPath = file.absolutePath
                DualLogFacade.debugFormat(TAG, "[saveImg] path: %s", localPath)
            } catch (e: Exception) {
                DualLogFacade.errorThrowableFormat(TAG, "save error", e)
            }
        }
        return localPath
    }
}
