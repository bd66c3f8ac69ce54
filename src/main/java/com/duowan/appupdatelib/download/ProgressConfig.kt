package com.duowan.appupdatelib.download

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Properties

/**
 * The progress file beside a resumable download: key=value lines (java.util.Properties). writeTo
 * appends the current values to an open writer; on load the last value of a key wins.
 */
class ProgressConfig(path: String) {
    private val file = File(path)
    private val properties = Properties()

    fun exists(): Boolean = file.exists()

    @Throws(IOException::class)
    fun create() {
        file.parentFile?.mkdirs()
        file.createNewFile()
        properties.clear()
    }

    fun load() {
        properties.clear()
        try {
            FileInputStream(file).use { properties.load(it) }
        } catch (e: IOException) {
            // an unreadable file leaves no values, so the download starts from 0
        }
    }

    fun put(key: String, value: String) {
        properties[key] = value
    }

    fun getInt(key: String, defaultValue: Int): Int =
        properties.getProperty(key)?.toIntOrNull() ?: defaultValue

    @Throws(IOException::class)
    fun save() {
        FileOutputStream(file).use { properties.store(it, null) }
    }

    fun delete(): Boolean = file.delete()

    fun openWriter(): OutputStreamWriter? = try {
        OutputStreamWriter(FileOutputStream(file, true), Charsets.ISO_8859_1)
    } catch (e: IOException) {
        null
    }

    @Throws(IOException::class)
    fun writeTo(writer: OutputStreamWriter?) {
        if (writer != null) {
            properties.store(writer, null)
            writer.flush()
        }
    }
}
