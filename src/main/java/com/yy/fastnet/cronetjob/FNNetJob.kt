/*
 * A job backed by a coroutine; on timeout the manager fails its optional callback and cancels the
 * coroutine. The limit defaults to 8000 ms.
 */
package com.yy.fastnet.cronetjob

import com.yy.fastnet.persist.NetCallBack
import kotlinx.coroutines.Job
import org.chromium.net.urlconnection.CronetHttpURLConnection

class FNNetJob(
    startTime: Long,
    traceId: String,
    connect: CronetHttpURLConnection,
    maxWaitMilliTime: Long = 8000L,
    val job: Job,
    val callback : NetCallBack?
) : CronetJob(startTime, traceId, connect, maxWaitMilliTime) {
}
