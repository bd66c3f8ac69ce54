/*
 * Measures a file, or a directory tree by recursion, in bytes and reports the total either as text
 * with an automatically chosen unit or as a number in a requested unit. Both public entry points
 * choose between directory recursion and single-file reading, then pass the byte count to a
 * converter. Any exception is caught and leaves the total at zero. Reading a path that does not
 * exist creates it as an empty file as a side effect of measuring.
 */
package share

import logging.LogRegistry as Logger2
import java.io.File
import java.io.FileInputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * ================================================================
 * Description：文件大小格式化工具类
 * ================================================================
 */
object FileSizeFormatter {

    private val TAG = FileSizeFormatter::class.java.simpleName
    /**
     * Unit selectors accepted by getFileSize; any other value makes the result 0.0.
     */
    const val UNIT_B = 1
    const val UNIT_KB = 2
    const val UNIT_MB = 3
    const val UNIT_GB = 4

    /**
     * 转换文件大小,指定转换的类型
     */
    private fun convertSize(fileS: Long, sizeType: Int): Double {
        // The formatted text is parsed back, so the decimal separator must be '.'
        val df = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
        // Each branch divides by the unit size, rounds to two decimals as text and parses that
        // text back. For example, 1536 bytes with UNIT_KB gives 1.5, formatted as "1.50" and
        // parsed back to 1.5.
        return when (sizeType) {
            UNIT_B ->
                java.lang.Double.valueOf(df.format(fileS.toDouble()))
            UNIT_KB ->
                java.lang.Double.valueOf(df.format(fileS.toDouble() / 1024))
            UNIT_MB ->
                java.lang.Double.valueOf(df.format(fileS.toDouble() / 1048576))
            UNIT_GB ->
                java.lang.Double.valueOf(df.format(fileS.toDouble() / 1073741824))
            else -> 0.0
        }
    }

    /**
     * 转换文件大小,自动适配类型
     */
    private fun formatSize(fileS: Long): String {
        // This formatter uses the default locale's symbols, because its output is returned as text
        // and never parsed back.
        val df = DecimalFormat("#.00")
        // Zero is special-cased because the "#.00" pattern would render it as ".00" with no
        // leading digit.
        if (fileS == 0L) {
            return "0B"
        }
        // Thresholds are powers of 1024. For example, 1536 is below 1048576, so it becomes
        // 1536/1024 = 1.5 and is shown as "1.50KB".
        return when {
            fileS < 1024 -> df.format(fileS.toDouble()).toString() + "B"
            fileS < 1048576 -> df.format(fileS.toDouble() / 1024).toString() + "KB"
            fileS < 1073741824 -> df.format(fileS.toDouble() / 1048576).toString() + "MB"
            else -> df.format(fileS.toDouble() / 1073741824).toString() + "GB"
        }
    }

    /**
     * 获取文件大小，文件不存在时创建该文件
     */
    @Throws(Exception::class)
    private fun readFileLength(file: File): Long {
        var byteLength = 0L
        if (file.exists()) {
            // available() is taken as the file length; for a freshly opened file stream it reports
            // the bytes left to read, which is the whole file.
            FileInputStream(file).use { fis ->
                byteLength = fis.available().toLong()
            }
        } else {
            // A missing path is created as an empty file, so it counts as zero bytes.
            file.createNewFile()
        }
        return byteLength
    }

    /**
     * 递归获取文件夹大小
     */
    @Throws(Exception::class)
    private fun getDirectorySize(directory: File): Long {
        var byteLength = 0L
        val filesArray = directory.listFiles()
        // listFiles() returns null for a non-directory or on an I/O error; that case and an empty
        // directory both add nothing.
        if (filesArray.isNullOrEmpty()) {
            return 0
        }
        for (inx in filesArray.indices) {
            // Subdirectories recurse and regular files add their own lengths, so the sum covers
            // the whole tree.
            byteLength += if (filesArray[inx].isDirectory) {
                getDirectorySize(filesArray[inx])
            } else {
                readFileLength(filesArray[inx])
            }
        }
        return byteLength
    }

    fun getFormattedFileSize(filePath: String): String {
        val fileOrDire = File(filePath)
        var totalSize = 0L
        // If measuring throws, totalSize stays 0 and the result is "0B".
        try {
            totalSize = if (fileOrDire.isDirectory) {
                getDirectorySize(fileOrDire)
            } else {
                readFileLength(fileOrDire)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formatSize(totalSize)
    }

    fun getFileSize(filePath: String, sizeType: Int): Double {
        val fileOrDire = File(filePath)
        var totalSize: Long = 0
        try {
            totalSize = if (fileOrDire.isDirectory) {
                getDirectorySize(fileOrDire)
            } else {
                readFileLength(fileOrDire)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Besides the stack trace, the error is logged under TAG, and the result falls back to
            // the conversion of 0.
            Logger2.e(TAG, "[getFileOrFilesSize] ERROR:" + e)
        }
        return convertSize(totalSize, sizeType)
    }
}
