/*
 * Turns a pushed broadcast for one service type into a RiskCoverPushMsg and hands it to whichever
 * listener was last set. onReceive reads four strings in a fixed order (nick, words, graph URL,
 * protocol data), so that order must match the sender's layout. With no listener set, the message
 * is only logged.
 */
package app.res

import tv.athena.live.api.riskcontroller.IRiskCoverListener
import tv.athena.live.api.riskcontroller.entity.RiskCoverPushMsg
import tv.athena.live.streambase.services.base.Broadcast
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.live.utils.AthLiveLog

class RiskCoverBroadcast : Broadcast {

    private var callback: IRiskCoverListener? = null

    /**
     * Minimum and maximum both return VERSION, so the range this broadcast reports is a single
     * version.
     */
    override fun getMax(): Int {
        return VERSION
    }

    override fun getMin(): Int {
        return VERSION
    }

    override fun serviceType(): Int {
        return SERVICE_TYPE
    }

    override fun onReceive(unpack: Unpack?) {

        if (null == unpack) {
            AthLiveLog.errorFormat(TAG, "process null unpack")
            return
        }
        val nick = unpack.popString16()
        val words = unpack.popString16()
        val graphUrl = unpack.popString16()
        val protocolData = unpack.popString16()

        val msg = RiskCoverPushMsg(nick, words, graphUrl, protocolData)
        AthLiveLog.info(TAG, "process unpack msg:$msg")
        callback?.onReceiveRiskCoverBc(msg)

    }

    fun setCallback(listener: IRiskCoverListener?) {
        AthLiveLog.info(TAG, "setCallback:$listener")
        callback = listener
    }

    companion object {

        const val TAG = "risk==RiskCoverBroadcast"
        // 业务组服务type
        const val SERVICE_TYPE = 15058
        // 业务组服务version
        const val VERSION = 25600231
    }
}
