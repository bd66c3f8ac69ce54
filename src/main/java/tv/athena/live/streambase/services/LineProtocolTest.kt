/*
 * Keeps a concurrent map from operation id to the sequence, max, min and channel recorded by
 * sendReq. The response and timeout hooks only look up and log the matching entry and never remove
 * it. Entries therefore stay until onLeave clears the whole map, or until a later sendReq with the
 * same id replaces them.
 */
package tv.athena.live.streambase.services

import androidx.annotation.Keep
import java.util.concurrent.ConcurrentHashMap
import logutil.SLog

/**
 * Logs sent line protocol requests and their outcomes by operation id.
 */
object LineProtocolTest {
    const val TAG = "lpt==LineProtocolTest"

    private val protocolMap = ConcurrentHashMap<Int, ProtocolInfo>()

    fun onLeave() {
        protocolMap.clear()
        SLog.infoFormat(TAG, "onLeave: protocolMap:${protocolMap.size}")
    }

    fun onReceiveRsp(opid: Int) {
        // Yields null when no sendReq was recorded for this id or onLeave has cleared it, and the
        // log then prints null.
        val protocolInfo = protocolMap[opid]
        SLog.infoFormat(TAG, "onReceiveRsp: opId:$opid, protocolInfo:$protocolInfo")
    }

    fun onReqTimeout(opid: Int) {
        val protocolInfo = protocolMap[opid]
        SLog.infoFormat(TAG, "onReqTimeout: opId:$opid, protocolInfo:$protocolInfo")
    }

    fun onReqTimeoutAndCallback(opid: Int) {
        val protocolInfo = protocolMap[opid]
        SLog.infoFormat(TAG, "onReqTimeoutAndCallback: opId:$opid, protocolInfo:$protocolInfo")
    }

    fun sendReq(opid: Int,seq:Long,max:Int,min:Int,channel: IChannel?) {
        val protocolInfo = ProtocolInfo(seq,max, min, channel)
        protocolMap[opid] = protocolInfo
        SLog.infoFormat(TAG, "sendReq: opId:$opid, protocolInfo:$protocolInfo")
    }

    @Keep
    data class ProtocolInfo(
        val seq :Long,
        val max: Int,
        val min: Int,
        val channel: IChannel?
    )
}
