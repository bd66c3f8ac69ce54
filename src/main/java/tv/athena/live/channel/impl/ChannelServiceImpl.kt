/*
 * Builds and owns the channel SDK's feature APIs (mic, chat, public text, channel data) and hands
 * each one out by its interface class. init(params) runs once: it creates the four features,
 * stores them in a map and attaches each to one shared host object. Through that object a feature
 * can reach the others, the shared SignalLauncher and the uid info provider. Only ChannelApiImpl
 * gets the status bridge, and the bridge passes each join, leave or change event on to every
 * feature. unInit releases and clears the features and destroys the launcher, so init(params) can
 * run again.
 */
package tv.athena.live.channel.impl

import android.os.HandlerThread

import androidx.annotation.Keep

import com.garvato.core.channel.ChannelInfo

import event.UidInfoSource

import logging.LogRegistry as Logger2
import signal.SignalInfoPrinter

import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.easysignal.SignalLauncher
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.ICSInitParams
import tv.athena.live.channel.api.IChannelApi
import tv.athena.live.channel.api.IChatApi
import tv.athena.live.channel.api.IFuncApi
import tv.athena.live.channel.api.IMicApi
import tv.athena.live.channel.api.IPublicTextApi
import tv.athena.live.channel.impl.channeldata.ChannelApiImpl
import tv.athena.live.channel.impl.chat.ChatApiImpl
import tv.athena.live.channel.impl.linkmic.MicApiImpl
import tv.athena.live.channel.impl.publictext.PublicTextApiImpl

/**
 * channel sdk api 当前服务类.
 */
@Keep
@ServiceRegister(serviceInterface = IChannelService::class)
class ChannelServiceImpl : IChannelService, AxisLifecycle {

    companion object {
        const val TAG = "ch==ChannelServiceImpl"
    }

    private var mAbsBzInfoProvider: UidInfoSource? = null

    /**
     * The first read with no provider set creates and keeps a DefaultBzInfoProvider, so the getter
     * does not return null. A later set replaces it.
     */
    override var bzInfoProvider: UidInfoSource
        get() {
            if (mAbsBzInfoProvider == null) {
                Logger2.w(TAG, "getBzInfoProvider: mAbsBzInfoProvider is null")
                mAbsBzInfoProvider = DefaultBzInfoProvider()
            }
            return mAbsBzInfoProvider!!
        }
        set(value) {
            Logger2.i(TAG, "setBzInfoProvider: $value")
            mAbsBzInfoProvider = value
        }

    private val mSignalLauncher = SignalLauncher()

    private var mHasInit = false
    private var mInitParams: ICSInitParams? = null

    /**
     * Keyed by the interface class that callers ask for. It is filled only in init(params) and
     * emptied in unInit, so lookups before init or after unInit find nothing. Iteration and writes
     * lock on the map itself.
     */
    private val mFuncApis = HashMap<Class<out IFuncApi>, ChannelFuncApi>() //CHECKSTYLE IGNORE LocalVariableName
    /**
     * The same object is passed to every feature's attach. It calls back into this service, so all
     * features share one launcher and the current provider.
     */
    private val mHostAbility = object : IHostAbility { //CHECKSTYLE IGNORE LocalVariableName
        override fun <T : IFuncApi?> getFuncApi(apiClass: Class<T>): T? {
            return this@ChannelServiceImpl.getFuncApi(apiClass)
        }

        override fun getSignalLauncher(): SignalLauncher? {
            return mSignalLauncher
        }

        override val bzInfoProvider: UidInfoSource?
            get() = this@ChannelServiceImpl.bzInfoProvider
    }

    /**
     * Passed only to ChannelApiImpl. Each event goes to every feature, including ChannelApiImpl,
     * in HashMap order, which is unspecified.
     */
    private val mChannelStatusBridge = object : IChannelStatusBridge { //CHECKSTYLE IGNORE LocalVariableName
        override fun onChannelJoined(info: ChannelInfo?) {
            Logger2.i(TAG, "onJoin: $info")
            synchronized(mFuncApis) {
                mFuncApis.values.forEach { it.onChannelJoined(info) }
            }
        }

        override fun onChannelLeft(leaveSid: Long?) {
            Logger2.i(TAG, "onLeave: $leaveSid")
            synchronized(mFuncApis) {
                mFuncApis.values.forEach { it.onChannelLeft(leaveSid) }
            }
        }

        override fun onChannelChanged(info: ChannelInfo?) {
            Logger2.i(TAG, "onChanged: $info")
            synchronized(mFuncApis) {
                mFuncApis.values.forEach { it.onChannelChanged(info) }
            }
        }
    }

    override fun init() {
        Logger2.i(TAG, "===ChannelServiceImpl.instance create===")
    }

    override fun unInit() {
        Logger2.i(TAG, "===ChannelServiceImpl.instance destroy===")
        // Features are released before the launcher is destroyed, so they release while it still
        // exists.
        synchronized(mFuncApis) {
            mFuncApis.values.forEach { it.release() }
            mFuncApis.clear()
        }
        mInitParams = null
        mSignalLauncher.destroy()
        // Clearing the flag lets a later init(params) build fresh feature instances.
        mHasInit = false
    }

    override fun init(params: ICSInitParams) {
        // A repeated call is ignored completely, including its params and log delegate.
        if (mHasInit) {
            Logger2.w(TAG, "init: ignore, cur has init")
            return
        }

        // The delegate is set before the init log line below, so that line already goes through
        // it.
        params.logDelegate?.let {
            Logger2.setLogDelegate(it)
        }
        Logger2.i(TAG, "init: $params")
        SignalInfoPrinter.printSignalInfo()

        mHasInit = true
        mInitParams = params
        synchronized(mFuncApis) {
            mFuncApis[IMicApi::class.java] = MicApiImpl()
            mFuncApis[IChatApi::class.java] = ChatApiImpl()
            mFuncApis[IPublicTextApi::class.java] = PublicTextApiImpl()
            mFuncApis[IChannelApi::class.java] = ChannelApiImpl(mChannelStatusBridge)

            // attach runs only after all four features are in the map, so during attach a feature
            // can already look up another through getFuncApi.
            mFuncApis.values.forEach { it.attach(mHostAbility) }
        }
    }

    /**
     * After init, getFuncApi(IChatApi::class.java) returns the ChatApiImpl. A class that was never
     * registered, or any call before init, logs and returns null.
     */
    override fun <T : IFuncApi?> getFuncApi(apiClass: Class<T>): T? {
        val target = mFuncApis[apiClass]
        return if (target == null) {
            Logger2.d(TAG, "*** getFuncApi.NotFound[$apiClass] ***")
            null
        } else {
            target as? T
        }
    }

    override val channelApi: IChannelApi?
        get() = getFuncApi(IChannelApi::class.java)

    override val chatApi: IChatApi?
        get() = getFuncApi(IChatApi::class.java)

    override val micApi: IMicApi?
        get() = getFuncApi(IMicApi::class.java)

    override val publicTextApi: IPublicTextApi?
        get() = getFuncApi(IPublicTextApi::class.java)

    /**
     * Starts the shared launcher on the given thread. This is separate from init(params).
     */
    override fun setHandlerThread(thread: HandlerThread?) {
        mSignalLauncher.start(thread)
    }

    /**
     * Used when no provider is set. It reports a start time of 0 and is never in the foreground.
     */
    class DefaultBzInfoProvider : UidInfoSource() {
        override fun getStartTime(): Long {
            return 0L
        }

        override fun isForeground(): Boolean {
            return false
        }

        override fun getNameForUid(uid: Long): String {
            return ""
        }
    }
}
