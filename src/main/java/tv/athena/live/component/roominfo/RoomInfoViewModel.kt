/*
 * Creates one implementation for each func-API interface at construction and stores them in a map
 * keyed by interface class; getFuncApi serves them to RoomInfoComponentApiImpl. Lifecycle events
 * fan out to every stored implementation: component attach and detach, ApplicationStatus messages
 * from the Sly bridge, and network reconnects. attach subscribes the network callback and
 * registers with SlyBridgeHelper, and detach undoes both, so the two calls must come in pairs.
 */
package tv.athena.live.component.roominfo

import screentext.ScreenTextImpl
import live.onlinelist.OnlineListApiImpl
import app.beauty.BeautyConfigApiImpl
import app.beauty.BeautyOvoApiImpl
import app.notify.NotifyApiImpl
import app.sly.SlyBridgeHelper
import tv.athena.annotation.MessageBinding
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.api.ICheckNotifyApi
import tv.athena.live.api.IFuncApi
import tv.athena.live.api.ILiveRoomInfoApi
import tv.athena.live.api.IOnlineListApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.base.mvvm.ComponentViewModel
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.liveroominfo.LiveRoomInfoImpl
import tv.athena.live.room.api.INetworkProvider
import tv.athena.live.status.ApplicationStatus
import tv.athena.live.utils.AthLiveLog

/**
[RoomInfoComponent]业务逻辑层
 */
class RoomInfoViewModel : ComponentViewModel<RoomInfoComponent>() {

    companion object {
        const val TAG = "RoomInfoViewModel"
    }

    /**
     * Values are typed as RoomInfoListener so lifecycle callbacks can go to all of them, while
     * getFuncApi casts each one back to the interface requested.
     */
    private val funcApis = hashMapOf<Class<out IFuncApi>, RoomInfoListener>()

    private val netCallback = object : INetworkProvider.OnNetworkCallback {

        override fun onNetChanged(netIsConnected: Boolean) {
            // Only a change to connected is forwarded, as onForegroundChanged(true); disconnects
            // are ignored.
            if (netIsConnected) {
                //网络状态改变通知
                funcApis.values.forEach {
                    it.onForegroundChanged(netIsConnected)
                }
            }
        }
    }

    init {
        // Filling the map in init lets getFuncApi answer before attach has been called.
        initFuncApis()
    }

    private fun initFuncApis() {
        //屏幕上的文字
        funcApis[IScreenTextApi::class.java] = ScreenTextImpl()
        //直播间信息
        funcApis[ILiveRoomInfoApi::class.java] = LiveRoomInfoImpl()
        //在线名单
        funcApis[IOnlineListApi::class.java] = OnlineListApiImpl()
        //美颜
        funcApis[IBeautyConfigApi::class.java] = BeautyConfigApiImpl()
        //通知相关
        funcApis[ICheckNotifyApi::class.java] = NotifyApiImpl()
        //OVO美颜
        funcApis[IBeautyOvoApi::class.java] = BeautyOvoApiImpl()
    }

    /**
     * The generated RoomInfoViewModel$$SlyBinder calls this when an ApplicationStatus message
     * arrives, once attach has registered this observer.
     */
    @MessageBinding
    fun appStatus(applicationStatus: ApplicationStatus) {
        funcApis.values.forEach {
            it.onAppStatusChanged(applicationStatus)
        }
    }

    /**
     * Unsubscribes the network callback and detaches all func apis.
     */
    override fun detach() {
        // Passes the same netCallback instance that attach subscribed, and runs while
        // getComponent() is still queried before super.detach().
        getComponent()?.liveRoom?.engine?.getNetworkProvider()?.unSubscribeNetworkStatus(netCallback)

        funcApis.values.forEach {
            it.onRoomInfoDetached(getComponent())
        }
        SlyBridgeHelper.unregisterObserver(this)
        super.detach()
    }

    fun <T : IFuncApi> getFuncApi(apiClass: Class<T>): T {
        val t = funcApis[apiClass]
        if (t == null) {
            // An unregistered class is only logged here; the cast below still runs.
            AthLiveLog.errorFormat(TAG, "*** getFuncApi.NotFound[$apiClass] ***")
        }
        return t as T
    }

    override fun attach(component: RoomInfoComponent) {
        // The base attach runs before the implementations are notified and before the network and
        // Sly subscriptions are made.
        super.attach(component)
        funcApis.values.forEach {
            it.onRoomInfoAttached(component)
        }
        component.liveRoom?.engine?.getNetworkProvider()?.subscribeNetworkStatus(netCallback)
        SlyBridgeHelper.registerObserver(this)
    }
}
