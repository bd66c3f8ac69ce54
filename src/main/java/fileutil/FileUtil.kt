@file:JvmName("FileUtil")

package fileutil

import java.io.File
import java.security.MessageDigest

/** The lowercase hex SHA-1 of the file at this path. */
fun String.checksumSHA1(): String {
    val digest = MessageDigest.getInstance("SHA-1")
    File(this).inputStream().use { input ->
        val buffer = ByteArray(8192)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
    }
    return digest.digest().joinToString("") { "%02x".format(it.toInt() and 0xff) }
}

/** Deletes this file, or this directory with everything in it. */
fun File.deleteFiles(): Boolean = deleteRecursively()
