/*
 * Implements a live room that owns a LiveRoomComponentManager and passes room events out to its
 * components. Components are created in init. activeOn registers the room with the process
 * lifecycle and SlyBridge, starts the engine, attaches the components and starts watching the
 * business sid, and activeOff undoes these steps. Channel join and leave arrive as
 * BzChannelStatusEvent messages, and app foreground and background arrive from
 * ProcessLifecycleOwner; each is forwarded to the components. destroy runs activeOff, tears down
 * the manager and blocks later lazy loading.
 */
package tv.athena.live.room

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import tv.athena.annotation.MessageBinding
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.LiveRoomDataModel
import tv.athena.live.base.arch.IComponent
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.arch.ILifecycle
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.status.ApplicationStatus
import tv.athena.live.status.BzChannelStatusEvent
import tv.athena.live.utils.AthLiveLog
import app.sly.SlyBridgeHelper
import liveroom.AbstractEngine
import liveroom.LiveRoomBase
import liveroom.LiveRoomComponentManager
import liveroom.RoomEngine

@Keep
internal class AthLiveRoomImpl(
    private val initParams: IAthLiveRoom.AthLiveRoomInitParams
) : LiveRoomBase(), LifecycleObserver {
    /**
     * Set only by destroy; once it is true, lazyLoadComponents refuses to add components.
     */
    private var mIsDestroy = false
    /**
     * Stored by activeOn and, in the shown code, only read for the activeOff log line.
     */
    private var mJoinRoomParams: HashMap<String, Any>? = null

    private val mComponentManager = LiveRoomComponentManager()
    private val mLiveRoomDataModel = LiveRoomDataModel()

    init {
        // The configured component list is copied into a fresh ArrayList. A missing config yields
        // null, which is passed on unchanged along with the common config, which may also be null.
        val components = initParams.componentConfig?.getComponents()?.let { ArrayList(it) }
        val mCommonCOnfig = LivePlatformSdk.getInstance().getConfig()?.getCommonConfig()
        mComponentManager.initComponent2(
            initParams.roomId,
            initParams.uid,
            components,
            mCommonCOnfig
        )
    }


    /**
     * Undoes initRoom in the same order: remove the lifecycle observer, drop the SlyBridge
     * registration, stop the engine, then tell components they left the room.
     */
    private fun deInitRoom() {
        // Any exception from the process lifecycle is swallowed so that the remaining teardown
        // steps still run.
        try {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        } catch (e: Exception) {
        }
        SlyBridgeHelper.unregisterObserver(this)
        (engine as AbstractEngine).stop()
        notifyComponentDetachedFromRoom()
    }

    private fun initRoom() {
        // A failure to observe the process lifecycle is swallowed, so the rest of setup continues
        // without foreground and background callbacks.
        try {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } catch (e: Exception) {
        }
        SlyBridgeHelper.registerObserver(this)
        (engine as AbstractEngine).start()
        notifyComponentAttachedToRoom()
    }

    private fun notifyComponentAttachedToRoom() {
        AthLiveLog.info(TAG, "notifyComponentAttachedToRoom")
        // Walks the component map by key and looks each value up again; only entries that are
        // LiveRoomComponent instances receive the callback. The other notify methods below follow
        // the same pattern.
        val iterator = mComponentManager.getComponents().keys.iterator()
        while (iterator.hasNext()) {
            val clazz = iterator.next()
            val component = mComponentManager.getComponents()[clazz] as IComponent?
            if (component is LiveRoomComponent<*, *, *>) {
                component.onAttachedToRoom(this)
            }
        }
    }

    private fun notifyComponentDetachedFromRoom() {
        AthLiveLog.info(TAG, "notifyComponentDetachedFromRoom")
        val iterator = mComponentManager.getComponents().keys.iterator()
        while (iterator.hasNext()) {
            val clazz = iterator.next()
            val component = mComponentManager.getComponents()[clazz] as IComponent?
            if (component is LiveRoomComponent<*, *, *>) {
                component.onDetachedFromRoom()
            }
        }
    }

    private fun notifyJoinServerChannel(sid: String) {
        AthLiveLog.info(TAG, "notifyJoinServerChannel: $sid")
        val iterator = mComponentManager.getComponents().keys.iterator()
        while (iterator.hasNext()) {
            val clazz = iterator.next()
            val component = mComponentManager.getComponents()[clazz] as IComponent?
            if (component is LiveRoomComponent<*, *, *>) {
                component.onJoinChannel(sid)
            }
        }
    }

    private fun notifyLeaveServerChannel(sid: String) {
        AthLiveLog.info(TAG, "notifyLeaveServerChannel: $sid")
        val iterator = mComponentManager.getComponents().keys.iterator()
        while (iterator.hasNext()) {
            val clazz = iterator.next()
            val component = mComponentManager.getComponents()[clazz] as IComponent?
            if (component is LiveRoomComponent<*, *, *>) {
                component.onLeaveChannel(sid)
            }
        }
    }

    /**
     * Driven by bzSidObserver, which activeOn subscribes to the view model registry's business
     * sid, so each new sid value, possibly null, reaches every LiveRoomComponent.
     */
    private fun notifyLiveRoomIdChanged(liveRoomId: String?) {
        AthLiveLog.info(TAG, "notifyLiveRoomIdChanged: $liveRoomId")
        val iterator = mComponentManager.getComponents().keys.iterator()
        while (iterator.hasNext()) {
            val clazz = iterator.next()
            val component = mComponentManager.getComponents()[clazz] as IComponent?
            if (component is LiveRoomComponent<*, *, *>) {
                component.onLiveRoomIdChanged(liveRoomId)
            }
        }
    }

    //liveRoom的观察者
    private val bzSidObserver = Observer<String> { t ->
        notifyLiveRoomIdChanged(t)
    }

    /**
     * Resets the view model registry and unsubscribes the sid observer before tearing down the
     * room; each registry call is skipped when the registry is null.
     */
    override fun activeOff() {
        AthLiveLog.info(TAG, "activeOff: $mJoinRoomParams")
        mComponentManager.viewModelRegistry?.hasRegistered = false
        mComponentManager.viewModelRegistry?.reset()
        mComponentManager.viewModelRegistry?.removeBzSidObserver(bzSidObserver)
        deInitRoom()
    }

    override fun activeOn(
        mJoinRoomParams: HashMap<String, Any>?,
        callback: IDataCallback<IAthLiveRoom.JoinResult>?
    ) {
        AthLiveLog.info(TAG, "activeOn: $initParams")
        this.mJoinRoomParams = mJoinRoomParams
        initRoom()
        // Removing the observer before observing keeps bzSidObserver subscribed only once when
        // activeOn runs again.
        mComponentManager.viewModelRegistry
            ?.removeBzSidObserver(bzSidObserver)
        mComponentManager.viewModelRegistry?.observeBzSid(bzSidObserver)
    }

    /**
     * Called by ProcessLifecycleOwner when the whole app goes to the background. It sends
     * ApplicationStatus ONBACKGROUND and then calls onStop on every component, not only
     * LiveRoomComponent ones.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appOnBackground(){
        AthLiveLog.info(TAG, "appOnBackground")
        SlyBridgeHelper.sendMessage( ApplicationStatus(ApplicationStatus.State.ONBACKGROUND))
        val iterator = mComponentManager.getComponents().keys.iterator()
        while (iterator.hasNext()) {
            val clazz = iterator.next()
            val component: ILifecycle? = mComponentManager.getComponents()[clazz] as IComponent?
            component?.onStop()
        }
    }

    /**
     * Mirror of appOnBackground for the app returning to the foreground: it sends ONFOREGROUND and
     * calls onStart on each component.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appOnForeground(){
        AthLiveLog.info(TAG, "appOnForeground")
        SlyBridgeHelper.sendMessage( ApplicationStatus(ApplicationStatus.State.ONFOREGROUND))
        val iterator = mComponentManager.getComponents().keys.iterator()
        while (iterator.hasNext()) {
            val clazz = iterator.next()
            val component: ILifecycle? = mComponentManager.getComponents()[clazz] as IComponent?
            component?.onStart()
        }
    }

    /**
     * activeOff runs first so components are detached before the manager deinitialises them; the
     * flag is set last.
     */
    override fun destroy() {
        this.activeOff()
        mComponentManager?.deInit()
        mIsDestroy = true
    }

    /**
     * Refreshes the single shared data model with the current sid and uid on every call, so every
     * caller holds the same object, filled with the values from the latest call.
     */
    override fun getLiveRoomDataModel(): LiveRoomDataModel {
        mLiveRoomDataModel.setSid(mComponentManager.viewModelRegistry?.getBzSid())
        mLiveRoomDataModel.setUid(mComponentManager.viewModelRegistry?.getMyUid())
        return mLiveRoomDataModel
    }

    override fun lazyLoadComponents(config: ComponentConfig) {
        if (mIsDestroy) {
            AthLiveLog.warn(TAG, "lazyLoadComponents: liveRoom is call destroy, ignore!")
            return
        }
        AthLiveLog.info(TAG, "lazyLoadComponents: $config")
        // Only components returned by lazyLoadComponent receive onAttachedToRoom, and a null
        // result attaches nothing.
        val newComponents = mComponentManager.lazyLoadComponent(config.getComponents())
        newComponents?.let {
            for (component in it) {
                if (component is LiveRoomComponent<*, *, *>) {
                    component.onAttachedToRoom(this)
                }
            }
        }
    }

    /**
     * Channel 状态处理
     */
    @MessageBinding
    fun onChannelStatusEvent(event: BzChannelStatusEvent) {
        AthLiveLog.warn(TAG, "onChannelStatusEvent: $event")
        // Status -1 and 0 are ignored, 1 notifies components of joining event.sid, 2 of leaving
        // it, and any other value is only logged. For example, status 2 with sid "123" calls
        // onLeaveChannel("123") on each LiveRoomComponent.
        when (event.status) {
            -1,
            0 -> return
            1 -> { //进入频道
                notifyJoinServerChannel(event.sid)
            }
            2 -> { //离开频道
                notifyLeaveServerChannel(event.sid)
            }

            else -> {
                AthLiveLog.warn(TAG, "onChannelStatusEvent: unHandle status")
            }
        }
    }


    /**
     * Supplies the RoomEngine that initRoom starts and deInitRoom stops.
     */
    override fun createEngine(): AbstractEngine {
        return RoomEngine()
    }

    override fun <T : IComponentApi> getLiveRoomComponentApi(apiClass: Class<T>?): T {
        return mComponentManager.getComponentApi(apiClass)
    }

    override fun updateUid(uid: Long) {
        AthLiveLog.info(TAG, "updateUid: $uid")
        // Writes the uid into the registry, and getLiveRoomDataModel later reads it back as the
        // model's uid.
        mComponentManager.viewModelRegistry.setMyUid(uid)
    }

    override fun toString(): String {
        return "AthLiveRoomImpl(obj=${super.toString()} initParams=$initParams)"
    }

    companion object {
        const val TAG = "AthLiveRoomImpl"
    }
}
