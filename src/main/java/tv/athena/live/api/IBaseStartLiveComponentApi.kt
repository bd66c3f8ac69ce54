package tv.athena.live.api

import android.util.SparseArray
import androidx.annotation.Keep
import ads.reward.BosTokenProto.BosTokenReq
import ads.reward.BosTokenProto.BosTokenResp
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
import protocol.ChannelResponses.MicQueueListResp as MicQueueListResponse
import protocol.Packets.SparseBytesPacket
import protocol.Packets.UidTimeStatePacket
import protocol.SessEvent.SessInfoExtEvent
import tv.athena.live.api.IAthLiveRoom.JoinResult
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.request.callback.PbCallback

/**
 * Des: 组件api
 *
 */
@Keep
interface IBaseStartLiveComponentApi : IComponentApi {
    /**
     * desc   : 开播
     */
    fun baseStartLive(req: StartLiveReq, callback: PbCallback<StartLiveResp>)

    /**
     * desc   : 结束直播
     */
    fun baseEndLive(req: EndLiveReq, callback: PbCallback<EndLiveResp>)

    /**
     * desc   : 绑定场次
     */
    fun bindChannel(req: BindChannelReq, callback: PbCallback<BindChannelResp>)

    /**
     * desc   : 编辑直播间频道信息
     */
    fun editLiveChannelInfo(req: EditLiveChannelInfoReq, callback: PbCallback<EditLiveChannelInfoResp>)

    /**
     * desc   : 设置title
     */
    fun setLivingTitle(req: SetLivingTitleReq, callback: PbCallback<SetLivingTitleResp>)

    /**
     * desc   : 设置业务扩展信息
     */
    fun setLivingBzExtend(req: SetLivingBzExtendReq, callback: PbCallback<SetLivingBzExtendResp>)

    /**
     * desc   : 查询title
     */
    fun queryTitle(req: PrepareStartLiveDataReq, callback: PbCallback<QueryTitleResp>)

    /**
     * desc   : 获取bostoken的请求
     */
    fun getBosTokenReq(req: BosTokenReq, callback: PbCallback<BosTokenResp>)

    /**
     * desc   : 查询开播状态等
     */
    fun prepareStartLiveData(req: PrepareStartLiveDataReq, callback: PbCallback<PrepareStartLiveDataResp>)

    /**
     * desc   : 校验直播间开播权限
     */
    fun checkLivePermission(req: CheckLivePermissionReq, callback: PbCallback<CheckLivePermissionResp>)

    /**
     * desc   : 加入直播通道
     */
    fun joinSignalChannel(sid: Long, subSid: Long, extras: SparseArray<ByteArray>?, mode: Int, role: Int, data: ByteArray?, callback: IDataCallback<JoinResult>? = null)

    /**
     * desc   : 离开直播通道
     */
    fun leaveSignalChannel()

    /**
     * desc   : 更新频道信息
     */
    fun updateChInfo(info: SparseBytesPacket, callback: IDataCallback<SessInfoExtEvent>? = null)

    /**
     * desc   : 设置排麦时间
     */
    fun setTopQueueTime(id: Long, time: Int = 9999)

    /**
     * desc   : 将麦序加到首位
     */
    fun micAdd2TopFirst(req: UidTimeStatePacket, callback: IDataCallback<SessInfoExtEvent>? = null)

    /**
     * desc   : 拉取排麦列表
     */
    fun requestMicQueueList(id: Long, callback: IDataCallback<MicQueueListResponse>?)
}
