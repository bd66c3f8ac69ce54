package signal

import app.host.ServiceLocator
import com.bratevik.api.IProtoMgr
import tv.athena.live.utils.AthLiveLog

/**
 * 频道服务初始化时打印信令层的状态，便于排查。
 */
object SignalInfoPrinter {
    private const val TAG = "SignalInfoPrinter"

    @JvmStatic
    fun printSignalInfo() {
        val protoMgr = ServiceLocator.locate(IProtoMgr::class.java)
        AthLiveLog.info(TAG, "signal info: protoMgr=$protoMgr, session=${protoMgr?.sess}, svc=${protoMgr?.svc}")
    }
}
