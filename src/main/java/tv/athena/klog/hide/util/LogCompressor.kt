package tv.athena.klog.hide.util

import app.log.DualLogFacade
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Log compression tool
 * */
internal object LogCompressor {
    private const val TAG = "LogCompress"
    internal const val ZIP_SUFFIX = ".zip"
    private const val TEMP_SUFFIX = ".tmp"
    private const val BUFFER_SIZE = 1024

    /**
     * Compress file or folder to zip
     *
     * @param file     File or folder to be compressed
     * @param zos       Zip output stream
     * @param dir 		Relative path directory for compressed file name
     * @throws Exception IO exception when reading and writing files
     */
    @Throws(Exception::class)
    private fun addToZip(file: File, zos: ZipOutputStream, dir: String) {
        if (file.isFile) { //If it is a file, compress it directly
            // Entry names are relative paths that start with the source's own name, e.g.
            // "logs/a.txt".
            zos.putNextEntry(ZipEntry(dir))
            val bis = BufferedInputStream(FileInputStream(file))

            var len = 0
            val buff = ByteArray(BUFFER_SIZE)
            len = bis.read(buff, 0, BUFFER_SIZE)
            while (len != -1) {
                zos.write(buff, 0, len)
                len = bis.read(buff, 0, BUFFER_SIZE)
            }

            bis.close()
            zos.closeEntry()
            return
        }

        val dirs = file.listFiles()
        if (null != dirs && dirs.isNotEmpty()) {
            for (fileOrDir in dirs) {
                //  Recursion
                addToZip(fileOrDir, zos, dir + File.separator + fileOrDir.name)
            }
        } else { //Empty directory is processed separately here
            // A trailing separator marks this as a directory entry, so empty folders still appear
            // in the archive.
            zos.putNextEntry(ZipEntry("$dir${File.separator}"))
            zos.closeEntry()
        }
    }


    @Throws(IOException::class)
    private fun compressFile(destZos: ZipOutputStream?, src: File, tempPath: String) {
        val destFile = File(tempPath)
        // The stream is closed in finally even when it was passed in by the caller.
        val zos = destZos ?: ZipOutputStream(FileOutputStream(destFile))

        try {
            addToZip(src, zos, src.name)
        } catch (e: Exception) {
            DualLogFacade.errorThrowableFormat(TAG, "compressFile", e)
            throw e
        } finally {
            zos.flush()
            zos.close()
        }
    }

    private fun replaceFile(src: File, dest: File) {
        if (src.exists()) { // If there is a temporary file, rename it to the destination file
            // The old archive is deleted first because renameTo does not reliably overwrite an
            // existing file.
            if (dest.exists()) {
                dest.delete()
            }
            src.renameTo(dest)
        }
    }

    @Throws(IOException::class)
    fun compress(srcFile: File) {
        val name = srcFile.name
        val parent = srcFile.parent
        // The base name ends at the first dot: "main.log" gives "main.tmp", then "main.zip".
        // "main.1.log" and "main.2.log" both map to "main.zip" and replace each other. A name
        // without a dot throws StringIndexOutOfBoundsException.
        val zipPath = parent + File.separator + name.substring(0, name.indexOf(".")) + TEMP_SUFFIX
        compressFile(null, srcFile, zipPath)

        val tempFile = File(zipPath)
        val path = "$parent${File.separator}${name.substring(0, name.indexOf("."))}$ZIP_SUFFIX"
        replaceFile(tempFile, File(path))
    }
}
