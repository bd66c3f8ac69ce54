/*
 * Implements the base start-live component API by sending each protobuf request through one of two
 * request proxies and enqueueing it with the caller's PbCallback. IStartLiveRequestApi handles
 * live publishing, title, permission and BOS token calls, and IChannelRequestApi handles channel
 * binding. Signal-channel work (joining and leaving, mic queue, top-of-queue moves and channel
 * info updates) goes to the BaseStartLiveViewModel vh instead, with an optional IDataCallback. The
 * class keeps no state beyond the two proxies, so calls can come in any order, and nothing is
 * checked or changed on the way through.
 */
package tv.athena.live.component.basestartlive

import ads.reward.BosTokenProto
import android.util.SparseArray
import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.BindChannelReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.BindChannelResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.CheckLivePermissionReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.CheckLivePermissionResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EditLiveChannelInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EditLiveChannelInfoResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.PrepareStartLiveDataReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.PrepareStartLiveDataResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.QueryTitleResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.SetLivingBzExtendReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.SetLivingBzExtendResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.SetLivingTitleReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.SetLivingTitleResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.StartLiveReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.StartLiveResp
import protocol.ChannelResponses
import protocol.Packets
import protocol.SessEvent
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IDataCallback
import tv.athena.live.pbcommon.api.IChannelRequestApi
import tv.athena.live.pbcommon.api.IStartLiveRequestApi
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.PbCallback

@Keep
class BaseStartLiveApiImpl(private val vh: BaseStartLiveViewModel) : IBaseStartLiveComponentApi {

    /**
     * Both proxies are created once per instance by RequestFactory from their interfaces and
     * reused for every call.
     */
    private val channelRequest = RequestFactory.create(IChannelRequestApi::class.java)

    private val startLiveRequest = RequestFactory.create(IStartLiveRequestApi::class.java)

    override fun baseEndLive(
        req: EndLiveReq,
        callback: PbCallback<EndLiveResp>
    ) {
        // Each request's response goes to the given callback through enqueue.
        startLiveRequest.endLive(req).enqueue(callback)
    }

    override fun baseStartLive(
        req: StartLiveReq,
        callback: PbCallback<StartLiveResp>
    ) {
        startLiveRequest.startLive(req).enqueue(callback)
    }

    override fun bindChannel(
        req: BindChannelReq,
        callback: PbCallback<BindChannelResp>
    ) {
        channelRequest.bindChannel(req).enqueue(callback)
    }

    override fun checkLivePermission(
        req: CheckLivePermissionReq,
        callback: PbCallback<CheckLivePermissionResp>
    ) {
        startLiveRequest.checkLivePermission(req).enqueue(callback)
    }

    override fun editLiveChannelInfo(
        req: EditLiveChannelInfoReq,
        callback: PbCallback<EditLiveChannelInfoResp>
    ) {
        startLiveRequest.editLiveChannelInfo(req).enqueue(callback)
    }

    /**
     * The BOS token request goes through the start-live proxy, although its types come from
     * BosTokenProto.
     */
    override fun getBosTokenReq(
        req: BosTokenProto.BosTokenReq,
        callback: PbCallback<BosTokenProto.BosTokenResp>
    ) {
        startLiveRequest.getBosTokenReq(req).enqueue(callback)
    }

    /**
     * This is not a network call here: the packet and the nullable callback go straight to the
     * view model's addMicToTopFirst.
     */
    override fun micAdd2TopFirst(
        req: Packets.UidTimeStatePacket,
        callback: IDataCallback<SessEvent.SessInfoExtEvent>?
    ) {
        vh.addMicToTopFirst(req,callback)
    }
    override fun prepareStartLiveData(
        req: PrepareStartLiveDataReq,
        callback: PbCallback<PrepareStartLiveDataResp>
    ) {
        startLiveRequest.prepareStartLiveData(req).enqueue(callback)
    }

    /**
     * Takes a PrepareStartLiveDataReq as its request, the same type that prepareStartLiveData
     * sends, but answers with a QueryTitleResp.
     */
    override fun queryTitle(
        req: PrepareStartLiveDataReq,
        callback: PbCallback<QueryTitleResp>
    ) {
        startLiveRequest.queryTitle(req).enqueue(callback)
    }

    override fun setLivingBzExtend(
        req: SetLivingBzExtendReq,
        callback: PbCallback<SetLivingBzExtendResp>
    ) {
        // The proxy method name carries a Req suffix here, as setLivingTitleReq does below.
        startLiveRequest.setLivingBzExtendReq(req).enqueue(callback)
    }

    override fun setLivingTitle(
        req: SetLivingTitleReq,
        callback: PbCallback<SetLivingTitleResp>
    ) {
        startLiveRequest.setLivingTitleReq(req).enqueue(callback)
    }

    override fun updateChInfo(
        req: Packets.SparseBytesPacket,
        callback: IDataCallback<SessEvent.SessInfoExtEvent>?
    ) {
        // Delegated to the view model like micAdd2TopFirst, with the same SessInfoExtEvent
        // callback type.
        vh.updateChInfo(req,callback)
    }

    override fun joinSignalChannel(
        sid: Long,
        subSid: Long,
        extras: SparseArray<ByteArray>?,
        mode: Int,
        flags: Int,
        payload: ByteArray?,
        callback: IDataCallback<IAthLiveRoom.JoinResult>?
    ) {
        // All seven arguments pass to vh.joinChannel unchanged and in order; the join outcome
        // comes back through the optional JoinResult callback.
        vh.joinChannel(sid,subSid,extras,mode,flags,payload,callback)
    }

    override fun leaveSignalChannel() {
        // There is no callback: this API gets no result back when leaving.
        vh.leaveChannel()
    }

    override fun requestMicQueueList(sid: Long, callback: IDataCallback<ChannelResponses.MicQueueListResp>?) {
        vh.requestMicQueueList(sid, callback)
    }

    override fun setTopQueueTime(uid: Long, time: Int) {
        // Also without a callback; uid and time go to the view model as given.
        vh.setTopQueueTime(uid, time)
    }
}
