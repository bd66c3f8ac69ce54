/*
 * A tracked connection with its trace id, start time and allowed run time in milliseconds.
 */
package com.yy.fastnet.cronetjob

import org.chromium.net.urlconnection.CronetHttpURLConnection

sealed class CronetJob(
    val startTime: Long,
    val traceId: String,
    val connect: CronetHttpURLConnection,
    val maxWaitMilliTime: Long) {
}
