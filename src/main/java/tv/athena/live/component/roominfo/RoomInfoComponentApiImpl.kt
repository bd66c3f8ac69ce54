/*
 * Exposes the room-info component's sub-APIs through IRoomInfoComponentApi by forwarding every
 * call to the RoomInfoViewModel passed in, so no state is kept here. The getters return the
 * implementation the view model stored for each interface class. The listener, request and
 * broadcast methods all forward to the ILiveRoomInfoApi implementation. Each register method
 * returns a key, and that key is what the matching unRegister method takes back.
 */
package tv.athena.live.component.roominfo

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.api.ICheckNotifyApi
import tv.athena.live.api.ILiveRoomInfoApi
import tv.athena.live.api.IOnlineListApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

/**
 * The androidx Keep annotation stops code shrinking from stripping or renaming this class.
 */
@Keep
internal class RoomInfoComponentApiImpl(private val vh: RoomInfoViewModel) : IRoomInfoComponentApi {

    /**
     * The lookup is by interface class, so repeated calls return the object the view model put in
     * its map at construction, not a new instance.
     */
    override fun getScreenTextApi(): IScreenTextApi = vh.getFuncApi(IScreenTextApi::class.java)

    override fun getLiveRoomInfoApi(): ILiveRoomInfoApi = vh.getFuncApi(ILiveRoomInfoApi::class.java)

    override fun getOnlineListApi(): IOnlineListApi = vh.getFuncApi(IOnlineListApi::class.java)

    override fun getBeautyConfigApi(): IBeautyConfigApi = vh.getFuncApi(IBeautyConfigApi::class.java)

    override fun getCheckNotifyApi(): ICheckNotifyApi = vh.getFuncApi(ICheckNotifyApi::class.java)

    override fun getBeautyOvoApi(): IBeautyOvoApi = vh.getFuncApi(IBeautyOvoApi::class.java)

    /**
     * [ILiveRoomInfoApi] 通知接口
     * @param listener 通知接口
     */
    override fun addLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener) {
        // To remove this listener, pass the same object to removeLiveRoomInfoListener, which
        // forwards to the same ILiveRoomInfoApi implementation.
        vh.getFuncApi(ILiveRoomInfoApi::class.java).addLiveRoomInfoListener(listener)
    }


    /**
     * 获取[ILiveRoomInfoApi] 直播间信息
     * @param req 直播间信息
     */
    override fun getLiveRoomInfo(
        req: Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq,
        callback: PbCallback<Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp>
    ) {
        // Nothing is returned here; the response comes back only through the callback.
        vh.getFuncApi(ILiveRoomInfoApi::class.java).getLiveRoomInfo(req, callback)
    }

    /**
     * 注册直播结束通知
     * @param callback 通知回调
     * @return 返回注册拿到的key
     */
    override fun registerEndLiveBroadcast(callback: BroadcastCallback<Lpfm2ClientLivepublish.EndLiveBroadcast>): String {
        // Keep the returned key, because unRegisterEndLiveBroadcast needs it to undo this
        // registration.
        return vh.getFuncApi(ILiveRoomInfoApi::class.java)
            .registerEndLiveBroadcast(callback)
    }

    /**
     * 注册直播结束单播通知
     *
     * @param callback 注册监听
     * @return 用于解注册的key值.
     */
    override fun registerEndLiveUnicast(callback: BroadcastCallback<Lpfm2ClientLivepublish.EndLiveUnicast>): String {
        // Unicast registration has its own key, which is released through unRegisterEndLiveUnicast
        // and not through the broadcast variant.
        return vh.getFuncApi(ILiveRoomInfoApi::class.java)
            .registerEndLiveUnicast(callback)
    }

    /**
     * 注册直播间信息通知
     *
     * @param callback 通知回调
     * @return 返回注册拿到的key
     */
    override fun registerLiveRoomInfoBroadcast(callback: BroadcastCallback<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast>): String {
        // The key returned here pairs with unRegisterLiveRoomInfoBroadcast.
        return vh.getFuncApi(ILiveRoomInfoApi::class.java)
            .registerLiveRoomInfoBroadcast(callback)
    }

    override fun removeLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java).removeLiveRoomInfoListener(listener)
    }


    /**
     * 解注册[registerEndLiveBroadcast]拿到的key
     * @param key 注册拿到的key
     */
    override fun unRegisterEndLiveBroadcast(key: String) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java)
            .unRegisterEndLiveBroadcast(key)
    }

    /**
     * 注销直播间直播结束单播
     *
     * @param key registerxxx返回的key
     */
    override fun unRegisterEndLiveUnicast(key: String) {
        // Takes only a key from registerEndLiveUnicast, since each register method has its own
        // unregister counterpart.
        vh.getFuncApi(ILiveRoomInfoApi::class.java)
            .unRegisterEndLiveUnicast(key)
    }


    /**
     * 解注册[registerLiveRoomInfoBroadcast]拿到的key
     * @param key 注册拿到的key
     */
    override fun unRegisterLiveRoomInfoBroadcast(key: String) {
        vh.getFuncApi(ILiveRoomInfoApi::class.java)
            .unRegisterLiveRoomInfoBroadcast(key)
    }

    /**
     * Turns on automatic refresh inside ILiveRoomInfoApi; no method in this class turns it off.
     */
    override fun enableAutoRefreshRoomInfo() {
        vh.getFuncApi(ILiveRoomInfoApi::class.java).enableAutoRefreshRoomInfo()
    }

}
