/*
 * File helpers that create or delete files and log any exception instead of throwing, so callers
 * get no success signal back.
 */
@file:JvmName("FileUtilsKt")

package com.yy.android.small.util

import logging.LogRegistry
import java.io.File

private const val TAG = "small-FileUtils"

fun File.createSafely() {
    try {
        createNewFile()
    } catch (e: Exception) {
        LogRegistry.error(TAG, "fail to create file", e)
    }
}

fun File.deleteSafely() {
    try {
        delete()
    } catch (e: Exception) {
        LogRegistry.error(TAG, "fail to delete file", e)
    }
}

fun createSafely(dir: File, child: String) {
    try {
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Checked again because mkdirs can fail without throwing; in that case nothing is created
        // or logged.
        if (dir.exists()) {
            val inLock = File(dir, child)
            // createNewFile returns false when the file already exists, and that is only logged,
            // not treated as an error.
            val success = inLock.createNewFile()
            LogRegistry.info(TAG, "create file lock: ${inLock.path} - $success")
        }
    } catch (e: Exception) {
        LogRegistry.error(TAG, "fail to create file $child", e)
    }
}
