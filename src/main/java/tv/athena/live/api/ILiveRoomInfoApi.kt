package tv.athena.live.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveAssistantQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveAssistantQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveHistorySummaryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveHistorySummaryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutSaveReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutSaveResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeModifyReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeModifyResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.CreatePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.CreatePreviewResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.DeletePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.DeletePreviewResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.PreviewChangeBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByIdReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByIdResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewBySidReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewBySidResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByUidReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByUidResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeChangeUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UnsubscribeReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UnsubscribeResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UpdatePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UpdatePreviewResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetVoiceRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetVoiceRoomInfoResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.UpdateVoiceRoomInfoBroadcast
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

@Keep
interface ILiveRoomInfoApi : IFuncApi {

    /**
     * 使能自动刷新房间信息
     */
    fun enableAutoRefreshRoomInfo()


    /**
     * 添加中控房间信息变化监听
     * @param listener listener
     */
    fun addLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener)

    /**
     * 移除中控房间信息变化监听
     * @param listener listener
     */
    fun removeLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener)

    /**
     * 获取中控房间信息
     * @param req GetClientLiveRoomInfoReq
     * @param pbCallback PbCallback<GetClientLiveRoomInfoResp>
     */
    fun getLiveRoomInfo(req: GetClientLiveRoomInfoReq, pbCallback: PbCallback<GetClientLiveRoomInfoResp>)

    /**
     * 更新房间信息订阅
     * @param callback BroadcastCallback<UpdateClientLiveRoomInfoBroadcast>
     * @return String
     */
    fun registerLiveRoomInfoBroadcast(callback: BroadcastCallback<UpdateClientLiveRoomInfoBroadcast>): String

    /**
     * 取消订阅 更新房间信息订阅
     * @param registerId String
     */
    fun unRegisterLiveRoomInfoBroadcast(registerId: String)

    /**
     * 通知前端中控变化
     * @param callback BroadcastCallback<EndLiveBroadcast>
     * @return String
     */
    fun registerEndLiveBroadcast(callback: BroadcastCallback<EndLiveBroadcast>): String

    /**
     * 通知前端直播结束
     * @param callback BroadcastCallback<EndLiveUnicast>
     * @return String
     */
    fun registerEndLiveUnicast(callback: BroadcastCallback<EndLiveUnicast>): String

    /**
     * 取消中控变化通知
     * @param registerId String
     */
    fun unRegisterEndLiveBroadcast(registerId: String)

    /**
     * 取消直播结束通知
     * @param registerId String
     */
    fun unRegisterEndLiveUnicast(registerId: String)

    /**
     * 取消订阅
     * @param req UnsubscribeReq
     * @param pbCallback PbCallback<UnsubscribeResp>
     */
    fun unsubscribePreview(req: UnsubscribeReq, pbCallback: PbCallback<UnsubscribeResp>)


    /**
     * 创建预览
     * @param req CreatePreviewReq
     * @param pbCallback PbCallback<CreatePreviewResp>
     */
    fun createPreview(req: CreatePreviewReq, pbCallback: PbCallback<CreatePreviewResp>)

    /**
     * 查询点播
     * @param req QueryPreviewByIdReq
     * @param pbCallback PbCallback<QueryPreviewByIdResp>
     */
    fun queryPreviewById(req: QueryPreviewByIdReq, pbCallback: PbCallback<QueryPreviewByIdResp>)

    /**
     * 删除预览
     * @param req DeletePreviewReq
     * @param pbCallback PbCallback<DeletePreviewResp>
     */
    fun deletePreview(req: DeletePreviewReq, pbCallback: PbCallback<DeletePreviewResp>)

    /**
     * 查询房间公告
     * @param req NoticeQueryReq
     * @param pbCallback PbCallback<NoticeQueryResp>
     */
    fun queryLiveRoomNoticeInfo(req: NoticeQueryReq, pbCallback: PbCallback<NoticeQueryResp>)

    /**
     * 修改房间公告
     * @param req NoticeModifyReq
     * @param pbCallback PbCallback<NoticeModifyResp>
     */
    fun modifyLiveRoomNoticeInfo(req: NoticeModifyReq, pbCallback: PbCallback<NoticeModifyResp>)

    /**
     * 根据sid查询点播
     * @param req QueryPreviewBySidReq
     * @param pbCallback PbCallback<QueryPreviewBySidResp>
     */
    fun queryPreviewBySid(req: QueryPreviewBySidReq, pbCallback: PbCallback<QueryPreviewBySidResp>)

    /**
     * 根据uid查询点播
     * @param req QueryPreviewByUidReq
     * @param pbCallback PbCallback<QueryPreviewByUidResp>
     */
    fun queryPreviewByUid(req: QueryPreviewByUidReq, pbCallback: PbCallback<QueryPreviewByUidResp>)


    /**
     * 订阅变更
     * @param callback BroadcastCallback<SubscribeChangeUnicast>
     * @return String
     */
    fun registerSubscribeChangeUnicast(callback: BroadcastCallback<SubscribeChangeUnicast>): String

    /**
     * 取消订阅变更
     * @param registerId String
     */
    fun unRegisterSubscribeChangeUnicast(registerId: String)

    /**
     * 订阅点播
     * @param req SubscribeReq
     * @param pbCallback PbCallback<SubscribeResp>
     */
    fun subscribePreview(req: SubscribeReq, pbCallback: PbCallback<SubscribeResp>)


    /**
     * 注册点播转中控广播
     * @param callback BroadcastCallback<UpdateLiveChannelInfoUnicast>
     * @return String
     */
    fun registerMixLiveChannelInfoUnicast(callback: BroadcastCallback<UpdateLiveChannelInfoUnicast>): String

    /**
     * 取消点播转中控相关
     * @param registerId String
     */
    fun unRegisterMixLiveChannelInfoUnicast(registerId: String)

    /**
     * 得到房间的小助手信息
     * @param req LiveAssistantQueryReq
     * @param pbCallback PbCallback<LiveAssistantQueryResp>
     */
    fun fetchLiveRoomAssistantInfo(req: LiveAssistantQueryReq, pbCallback: PbCallback<LiveAssistantQueryResp>)

    /**
     * 是否有点播 注册单播监听
     * @param callback BroadcastCallback<PreviewChangeBroadcast>
     * @return String
     */
    fun registerPreviewBroadcast(callback: BroadcastCallback<PreviewChangeBroadcast>): String

    /**
     * 去除点播 注册单播监听
     * @param registerId String
     */
    fun unRegisterPreviewBroadcast(registerId: String)

    /**
     * 查看隐私策略
     * @param req LivePopoutQueryReq
     * @param pbCallback PbCallback<LivePopoutQueryResp>
     */
    fun queryPrivacyPolicyPopoutStatus(req: LivePopoutQueryReq, pbCallback: PbCallback<LivePopoutQueryResp>)

    /**
     * 保存隐私策略弹窗是否显示静默点播窗口
     * @param req LivePopoutSaveReq
     * @param pbCallback PbCallback<LivePopoutSaveResp>
     */
    fun savePrivacyPolicyPopoutStatus(req: LivePopoutSaveReq, pbCallback: PbCallback<LivePopoutSaveResp>)

    /**
     * 更新语聊房信息
     */
    fun registerUpdateVoiceRoomInfoBroadcast(callback: BroadcastCallback<UpdateVoiceRoomInfoBroadcast>): String

    /**
     * Takes the String returned by registerUpdateVoiceRoomInfoBroadcast. Unregister with that id
     * when voice room updates are no longer wanted, since nothing else here ends the registration.
     */
    fun unRegisterUpdateVoiceRoomInfoBroadcast(registerId: String)

    /**
     * 查询语聊房信息
     * @param req
     */
    fun qryVoiceRoomInfo(req: GetVoiceRoomInfoReq, pbCallback: PbCallback<GetVoiceRoomInfoResp>)

    /**
     * Edits an existing preview, alongside createPreview and deletePreview. The outcome comes back
     * only through pbCallback.
     */
    fun updatePreview(req: UpdatePreviewReq, pbCallback: PbCallback<UpdatePreviewResp>)

    /**
     * 查询开播历史统计
     */
    fun queryLiveHistorySummary(req: LiveHistorySummaryReq, pbCallback: PbCallback<LiveHistorySummaryResp>)
}
