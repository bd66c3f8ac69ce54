/*
 * Declares the room-info component entry point. Its own room-info methods are deprecated, and each
 * deprecation message points to the same-named method on getLiveRoomInfoApi(). The getters hand
 * out sub-APIs for room info, screen text, the online list, beauty config and check notifications.
 * The nested listener types work as a pair: ILiveRoomInfoListener holds the single update
 * callback, and AbsLiveRoomInfoListener is the open base that the add and remove methods accept.
 * Register methods return a String that their unRegister counterparts take back.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

/**
 * Live Component对外出口总能力
 */
@Keep
interface IRoomInfoComponentApi : IComponentApi {
    /**
     * 请使用getLiveRoomInfoApi().enableAutoRefreshRoomInfo
     */
    @Deprecated("请使用getLiveRoomInfoApi().enableAutoRefreshRoomInfo")
    fun enableAutoRefreshRoomInfo()


    /**
     * 请使用getLiveRoomInfoApi().addLiveRoomInfoListener
     */
    @Deprecated("请使用getLiveRoomInfoApi().addLiveRoomInfoListener")
    fun addLiveRoomInfoListener(listener: AbsLiveRoomInfoListener)

    /**
     * 请使用getLiveRoomInfoApi().removeLiveRoomInfoListener
     */
    @Deprecated("请使用getLiveRoomInfoApi().removeLiveRoomInfoListener")
    fun removeLiveRoomInfoListener(listener: AbsLiveRoomInfoListener)

    /**
     * 请使用getLiveRoomInfoApi().getLiveRoomInfo
     */
    @Deprecated("请使用getLiveRoomInfoApi().getLiveRoomInfo")
    fun getLiveRoomInfo(req: GetClientLiveRoomInfoReq, pbCallback: PbCallback<GetClientLiveRoomInfoResp>)

    /**
     * 请使用getLiveRoomInfoApi().registerLiveRoomInfoBroadcast
     */
    @Deprecated("请使用getLiveRoomInfoApi().registerLiveRoomInfoBroadcast")
    fun registerLiveRoomInfoBroadcast(callback: BroadcastCallback<UpdateClientLiveRoomInfoBroadcast>): String

    /**
     * 请使用getLiveRoomInfoApi().unRegisterLiveRoomInfoBroadcast
     */
    @Deprecated("请使用getLiveRoomInfoApi().unRegisterLiveRoomInfoBroadcast")
    fun unRegisterLiveRoomInfoBroadcast(registerId: String)

    /**
     * 请使用getLiveRoomInfoApi().registerEndLiveBroadcast
     */
    @Deprecated("请使用getLiveRoomInfoApi().registerEndLiveBroadcast")
    fun registerEndLiveBroadcast(callback: BroadcastCallback<EndLiveBroadcast>): String

    /**
     * 请使用getLiveRoomInfoApi().registerEndLiveUnicast
     */
    @Deprecated("请使用getLiveRoomInfoApi().registerEndLiveUnicast")
    fun registerEndLiveUnicast(callback: BroadcastCallback<EndLiveUnicast>): String

    /**
     * 请使用getLiveRoomInfoApi().unRegisterEndLiveBroadcast
     */
    @Deprecated("请使用getLiveRoomInfoApi().unRegisterEndLiveBroadcast")
    fun unRegisterEndLiveBroadcast(registerId: String)

    /**
     * 请使用getLiveRoomInfoApi().unRegisterEndLiveUnicast
     */
    @Deprecated("请使用getLiveRoomInfoApi().unRegisterEndLiveUnicast")
    fun unRegisterEndLiveUnicast(registerId: String)

    /**
     * Open base whose onUpdateLiveRoomInfo does nothing. The add and remove listener methods here
     * and in ILiveRoomInfoApi accept only this class, so a listener must extend it rather than
     * just implement ILiveRoomInfoListener.
     */
    open class AbsLiveRoomInfoListener : ILiveRoomInfoListener {
        // Empty by default, so a subclass that does not override it ignores every update.
        override fun onUpdateLiveRoomInfo(info: UpdateClientLiveRoomInfoBroadcast) {}
    }

    /**
     * Contract for the room-info update callback; AbsLiveRoomInfoListener is its open
     * implementation.
     */
    interface ILiveRoomInfoListener {
        /**
         * Receives an UpdateClientLiveRoomInfoBroadcast, the same message type that
         * registerLiveRoomInfoBroadcast hands to a BroadcastCallback.
         */
        fun onUpdateLiveRoomInfo(info: UpdateClientLiveRoomInfoBroadcast)
    }

    /**
     * 直播间相关信息接口
     * @return ILiveRoomInfoApi
     */
    fun getLiveRoomInfoApi(): ILiveRoomInfoApi

    /**
     * 背景模板接口
     * @return IScreenTextApi
     */
    fun getScreenTextApi(): IScreenTextApi

    /**
     * 直播间顶部在线列表接口
     * @return IOnlineListApi
     */
    fun getOnlineListApi(): IOnlineListApi

    /**
     * Returns the IBeautyConfigApi sub-API. Like the other getters on this interface, the return
     * type is non-null.
     */
    fun getBeautyConfigApi(): IBeautyConfigApi

    /**
     * Returns the IBeautyOvoApi sub-API, declared non-null.
     */
    fun getBeautyOvoApi(): IBeautyOvoApi

    /**
     * Returns the ICheckNotifyApi sub-API, declared non-null.
     */
    fun getCheckNotifyApi(): ICheckNotifyApi

}
