/*
 * Turns a job's ProtoResponse result into typed success or failure calls on an optional
 * ChannelCallback. onSuccess casts the result to T and hands it to dispatchResult; if anything
 * there throws, the result's runtime type picks a failure code, and onFailure logs it before
 * forwarding through notifyFailure. Subclasses may override the dispatch and notify steps but not
 * the entry points.
 */
package athena.channel.callback

import android.util.Log
import com.bratevik.api.base.ProtoResponse
import app.proto.EventProtocol
import logging.LogRegistry as Logger2
import protocol.SessEvent
import tv.athena.easysignal.JobCallback
import tv.athena.live.channel.callback.ChannelCallback

@Suppress("UNCHECKED_CAST")
open class RequestCallbackHandler<T : Any> constructor(
        private val callback: ChannelCallback<T>? = null
    ) :
    JobCallback<ProtoResponse> {

    companion object {
        const val TAG = "ReqCallbackHandler"
    }

    final override fun onSuccess(result: ProtoResponse) {
        try {
            // Unchecked cast: [ProtoResponse: Object] to [T: Object]
            dispatchResult(result as T)
        } catch (e: Exception) {
            // Failure codes: a SessInfoExtEvent with flags10 of 0 gives -2, any other flags10 is
            // passed on as the code, a TwoStringPacket gives -3, and anything else gives -1 with
            // the stack trace.
            when (result) {
                is SessEvent.SessInfoExtEvent -> {
                    when (result.flags10) {
                        0 -> {
                            Logger2.l(TAG, "ERequestOperRes.mResCode=0, bug not match input <T>")
                            onFailure(-2, "操作成功，但callback指定泛型类型不对，无法转换，请直接使用<SessEvent.ERequestOperRes>")
                        }
                        else -> {
                            onFailure(result.flags10, "ERequestOperRes result")
                        }
                    }
                }
                is EventProtocol.TwoStringPacket -> {
                    onFailure(-3, "timeout from ETReportTimeout event")
                }
                else -> {
                    onFailure(-1, "Event case error: ${Log.getStackTraceString(e)}")
                }
            }
        }
    }


    final override fun onFailure(code: Int, reason: String?) {
        Logger2.d(TAG, "onFailure: $code, $reason")
        notifyFailure(code, reason)
    }

    open fun dispatchResult(result: T) {
        callback?.onSuccess(result)
    }

    open fun notifyFailure(code: Int, reason: String?) {
        callback?.onFailure(code, reason)
    }
}
