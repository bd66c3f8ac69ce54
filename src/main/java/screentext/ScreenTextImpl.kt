/*
 * Implements the screen-text API by logging each call under TAG and forwarding it to one request
 * proxy built by RequestFactory from IScreenTextRequestApi. Query and set methods enqueue the
 * proxy's Call with the caller's PbCallback, while checkAvailable returns its Call without
 * enqueuing it. Broadcast and unicast registrations return a key from the proxy, and the matching
 * unRegister method takes that key to remove the callback. Room attach and detach events are
 * received but do nothing.
 */
package screentext

import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.AuditUnitcast
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.CheckAvailableReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.CheckAvailableResp
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryConfigReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryConfigRsp
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryGiftConfigReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryGiftConfigRsp
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryScreenTextReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryScreenTextResp
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.ScreenTextBroadcast
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.SetScreenTextReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.SetScreenTextResp
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.LogTags
import tv.athena.live.component.roominfo.RoomInfoListener
import tv.athena.live.pbcommon.api.IScreenTextRequestApi
import tv.athena.live.request.Call
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.utils.AthLiveLog

/**
 * 字幕 API 实现
 */
class ScreenTextImpl : RoomInfoListener() , IScreenTextApi {

    companion object {
        /**
         * Prefixed log tag shared by every log line in this class.
         */
        val TAG = LogTags.tagWithPrefix("ScreenTextImpl")
    }

    /**
     * Created once per instance and reused by every method below.
     */
    private val requestApi = RequestFactory.create(
        IScreenTextRequestApi::class.java
    )

    /**
     * Unlike the other request methods, this hands back the Call without enqueuing it, leaving
     * execution to the caller.
     */
    override fun checkAvailable(req: CheckAvailableReq): Call<CheckAvailableResp> {
        AthLiveLog.info(TAG, "checkAvailable: $req")
        return requestApi.checkAvailable(req)
    }

    override fun queryConfigReq(
        req: QueryConfigReq,
        callback: PbCallback<QueryConfigRsp>
    ) {
        AthLiveLog.info(TAG, "queryConfigReq $req")
        requestApi.queryConfigReq(req).enqueue(callback)
    }

    override fun queryGiftConfigReq(
        req: QueryGiftConfigReq,
        callback: PbCallback<QueryGiftConfigRsp>
    ) {
        AthLiveLog.info(TAG, "queryGiftConfigReq $req")
        requestApi.queryGiftConfigReq(req).enqueue(callback)
    }

    override fun queryScreenText(req: QueryScreenTextReq, callback: PbCallback<QueryScreenTextResp>) {
        AthLiveLog.info(TAG, "queryScreenText: $req")
        requestApi.queryScreenTextReq(req).enqueue(callback)
    }

    /**
     * The key from register is logged and returned; keep it to pass to unRegisterAuditUnicast
     * later.
     */
    override fun registerAuditUnicast(callback: BroadcastCallback<AuditUnitcast>): String {
        return requestApi.auditUnicast().register(callback).also {
            AthLiveLog.info(TAG, "registerAuditUnicast: $it")
        }
    }

    /**
     * Same key contract as above, paired with unRegisterScreenTextBroadcast.
     */
    override fun registerScreenTextBroadcast(callback: BroadcastCallback<ScreenTextBroadcast>): String {
        return requestApi.screenTextBroadcast().register(callback).also {
            AthLiveLog.info(TAG, "registerScreenTextBroadcast: $it")
        }
    }

    override fun setScreenText(req: SetScreenTextReq, callback: PbCallback<SetScreenTextResp>) {
        AthLiveLog.info(TAG, "setScreenText: $req")
        requestApi.setScreenTextReq(req).enqueue(callback)
    }

    /**
     * Fetches auditUnicast() again instead of caching it, then removes the callback registered
     * under key.
     */
    override fun unRegisterAuditUnicast(key: String) {
        AthLiveLog.info(TAG, "unRegisterAuditUnicast: $key")
        requestApi.auditUnicast().unregister(key)
    }

    override fun unRegisterScreenTextBroadcast(key: String) {
        AthLiveLog.info(TAG, "unRegisterScreenTextBroadcast: $key")
        requestApi.screenTextBroadcast().unregister(key)
    }

    /**
     * Attach and detach are no-ops; this class holds no room-scoped state to set up or clear.
     */
    override fun onRoomInfoAttached(component: RoomInfoComponent?) {

    }

    override fun onRoomInfoDetached(component: RoomInfoComponent?) {

    }
}
