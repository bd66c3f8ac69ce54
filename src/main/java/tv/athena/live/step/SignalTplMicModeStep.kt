/*
 * A flow step that sends one channel-info update carrying the mic mode and template id, either at
 * once or after a delay. execute runs updateChannelInfo directly, or posts it on a Handler tied to
 * the calling thread's Looper, and cancel drops any pending post. A result code of 0 leads to
 * consumeResult. Any other code, or a failed request, goes through throwError to consumeError.
 */
package tv.athena.live.step

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import mic.TemplateMicMode
import protocol.Packets
import protocol.SessEvent
import app.live.BaseFlowProcessor
import app.live.LiveStreamManager
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog

class SignalTplMicModeStep constructor(startLiveBaseData: LiveStreamManager, delayProcessTime: Long = 0L) : BaseFlowProcessor<AbsLiveParam, AbsLiveParam>() {

    private val delayTime: Long = delayProcessTime        // 毫秒
    private val liveComponentApi: IBaseStartLiveComponentApi = startLiveBaseData.startLiveApi
    /**
     * The Handler is created on first use, so the thread that first calls execute or cancel must
     * have a Looper, or the !! throws.
     */
    private val handlerLazy = lazy { Handler(Looper.myLooper()!!) }

    override fun execute(input: AbsLiveParam) {
        if (delayTime > 0) {
            LiveLog.i(Companion.TAG, "live step== process: delay time: $delayTime")

            // Any earlier pending post is cleared first, so repeated execute calls within the
            // delay run the update only once, for the latest input.
            getHandler()?.removeCallbacksAndMessages(null)
            getHandler()?.postDelayed({
                updateChannelInfo(input)
            }, delayTime)
        } else {
            updateChannelInfo(input)
        }
    }

    override fun cancel() {
        super.cancel()
        getHandler()?.removeCallbacksAndMessages(null)
    }

    private fun getHandler(): Handler? {
        return handlerLazy.value
    }

    private fun updateChannelInfo(input: AbsLiveParam) {
        // Missing channel info falls back to "0". toLong below throws if sid or ssid holds a
        // non-numeric string.
        val sid = input.channelInfo?.sid ?: "0"
        val ssid = input.channelInfo?.ssid ?: "0"
        LiveLog.i(TAG, "live step== uid = ${input.uid}, sid = $sid, ssid = $ssid, templateId = ${input.templateId}")

        val bytes = Packets.SparseBytesPacket(sid.toLong(), ssid.toLong())
        // 275: mic mode, 8196: template id
        bytes.putBytes(275, "${TemplateMicMode.Holder.micMode()}".toByteArray())
        bytes.putBytes(8196, input.templateId?.toByteArray())
        liveComponentApi.updateChInfo(bytes, object : IDataCallback<SessEvent.SessInfoExtEvent> {
            override fun onDataLoaded(result: SessEvent.SessInfoExtEvent) {

                LiveLog.i(TAG, "live step== onDataLoaded,  code = ${result.resultCode}")
                val code = result.resultCode
                if (code == 0) {
                    consumeResult(input)
                } else {
                    // A non-zero result code becomes the error message; for example, code 5 yields
                    // a desc ending in "(5)" and StepResult.code 5.
                    throwError("$code")
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                LiveLog.e(TAG, "live step== @Error onDataLoaded, errorCode = $errorCode, desc = $desc")
                // A request failure is reported with the fixed code -100, not the received
                // errorCode.
                throwError("-100")
            }
        })
    }

    private fun throwError(msg: String) {
        LiveLog.e(TAG, "live step== @Error throwError msg = $msg")

        var desc = "信令设置麦序模式和模板id失败"
        var stepResult: StepResult? = null
        // Every caller here passes a numeric string, so toInt parses it, and stepResult stays null
        // only when msg is empty.
        if (!TextUtils.isEmpty(msg)) {
            desc = "$desc ($msg)"
            stepResult = StepResult()
            stepResult.code = msg.toInt()
        }
        consumeError(2, desc, stepResult)
    }

    override fun getName(): String {
        return TAG
    }

    companion object {
        private const val TAG = "SignalTplMicModeStep"
    }
}
