package com.duowan.appupdatelib.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

/** Lower-case MD5 hex of a file or a string. */
object MD5Utils {

    @Throws(IOException::class)
    fun getFileMD5String(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8 * 1024)
            var len = input.read(buffer)
            while (len != -1) {
                digest.update(buffer, 0, len)
                len = input.read(buffer)
            }
        }
        return toHex(digest.digest())
    }

    fun getMD5String(text: String): String =
        toHex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))

    private fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
