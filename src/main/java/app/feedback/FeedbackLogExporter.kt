/*
 * Collects feedback step messages in one process-wide in-memory buffer and exports them into a zip
 * stream that the caller supplies. addLogToZip first rewrites logs/stepLocal.txt under the app
 * storage root from the buffer. It then copies that file into the zip as one entry. The buffer is
 * cleared only if every step succeeds; any failure is logged and returns early, so the lines
 * remain for a later export.
 */
package app.feedback

import android.util.Log
import app.log.DualLogFacade
import tv.athena.util.AppEnvironment
import tv.athena.util.StorageUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FeedbackLogExporter {
    private val TAG : String = "feedback_RecordLog"

    /**
     * Shared by appendLog, writeToLogFile and clearLog; it keeps growing until an export succeeds
     * or clearLog is called.
     */
    private var logBuffer : StringBuffer = StringBuffer()

    private fun writeToLogFile(): File? {
        try {
            val path = StorageUtil.rootDir(AppEnvironment.appContext()).absolutePath + File.separator + "logs" + File.separator
            val file = File(path, "stepLocal.txt")
            if (!file.parentFile.exists()) {
                file.mkdirs()
            }
            // Removing the old file means the exported file holds only the current buffer.
            if (file.exists()) {
                file.delete()
            }
            val writer = BufferedWriter(FileWriter(file))
            writer.write(logBuffer.toString())
            writer.close()
            return file

        } catch (e: Exception) {
            DualLogFacade.error(TAG,"writeToLog error: ${e.message}")
        }
        // A null result makes addLogToZip add nothing and leave the buffer untouched.
        return null
    }

    fun addLogToZip(zos: ZipOutputStream){
        val file = writeToLogFile()
        if(file!=null) {
            // Copies in 1024-byte chunks: a 2500-byte log is read as 1024, 1024 and 452 bytes,
            // then read returns -1 and the loop ends.
            val buffer = ByteArray(1024)
            val ze = ZipEntry(file.name)
            try {
                zos.putNextEntry(ze)
            } catch (e: IOException) {
                Log.e(TAG, "printStackTrace", e)
                DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.putNextEntry(ze)", e)
                return
            }
            val `in`: FileInputStream
            try {
                `in` = FileInputStream(file)
            } catch (e: FileNotFoundException) {
                Log.e(TAG, "printStackTrace", e)
                DualLogFacade.errorThrowableFormat(TAG, "compressFiles in = new FileInputStream(file)", e)
                return
            }
            try {
                var len: Int
                while (`in`.read(buffer).also { len = it } > 0) zos.write(buffer, 0, len)
            } catch (e: IOException) {
                Log.e(TAG, "printStackTrace", e)
                DualLogFacade.errorThrowableFormat(TAG, "compressFiles zos.write(buffer, 0, len)", e)
                return
            }
            try {
                `in`.close()
            } catch (e: IOException) {
                Log.e(TAG, "printStackTrace", e)
                DualLogFacade.errorThrowableFormat(TAG, "compressFiles in.close()", e)
                return
            }
            // Reached only after the entry is fully written and the input is closed.
            clearLog()
        }
    }


    fun appendLog(content : String){
        // For example, appendLog("start") adds "feedback_RecordLog: start" followed by a newline.
        logBuffer.append(TAG).append(": ").append(content).append("\n")
    }

    fun clearLog(){
        logBuffer.setLength(0)
    }
}
