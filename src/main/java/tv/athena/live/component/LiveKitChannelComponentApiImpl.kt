/*
 * Wraps one YLKLive instance, created at construction, to join and leave a channel, track the
 * client role and forward audio-frame observers to ThunderManager. join validates and deduplicates
 * the parameters, leaves any previous channel, stores the new parameters and calls YLKLive.join.
 * The instance's LiveEventHandler later reports each outcome; this object passes it to a copy of
 * the join listeners and then records the channel and a join state. That stored state lets
 * listeners added later be told the current status at once. leave acts only after a join call that
 * returned 0, and it also unregisters every audio observer added through this object.
 */
package tv.athena.live.component

import androidx.annotation.Keep
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.callback.AbsJoinChannelListener
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.api.RoleChangeEvent
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler
import tv.athena.live.streambase.model.YLKJoinParams
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.callback.AbsAthAudioFrameObserver
import tv.athena.live.utils.AthLiveLog
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArraySet

private const val tag = "LiveKitChannelComponentApiImpl"

@Keep
internal class LiveKitChannelComponentApiImpl(val component: LiveKitChannelComponent) :
    ILiveKitChannelComponentApi {

    /**
     * Created once per instance; the event handler is attached in init, and the instance is
     * destroyed in onDetachedFromRoom.
     */
    private val mYLKLive: YLKLive = YLKEngine.getInstance().createYLKLive()
    /**
     * Starts as AUDIENCE; setClientRole updates it before the YLKLive change result is known.
     */
    private var mClientRole: ClientRole = ClientRole.AUDIENCE
    /**
     * Insertion-ordered, so listeners are notified in the order they were added; a listener added
     * twice is kept once.
     */
    private val mJoinChannelListenerSet = Collections.synchronizedSet(LinkedHashSet<JoinChannelListener>())
    /**
     * Listeners told of every role change result, in addition to the RoleChangeEvent passed to
     * each call.
     */
    private var mClientRoleListenerList = HashSet<RoleChangeEvent>()
    /*没有join过的时候，不调用ylk的leave。*/
    private var mHasJoin = false
    /**
     * Parameters of the current join; null before any join, after a join call that did not return
     * 0, and after leave.
     */
    private var mJoinParam: JoinChannelParam? = null
    private var mChannelInfo: ChannelInfo? = null
    /**
     * Last channel reported by the event handler; cleared on onLeave.
     */
    private var ylkChannel: Channel? = null
    /**
     * Set when join is called and used only to log how long the channel was held on leave.
     */
    private var mJoinChannelStartMillis = 0L
    /**
     * Observers added through this object, kept so leave can unregister all of them from
     * ThunderManager.
     */
    private val audioFrameObservers = CopyOnWriteArraySet<AbsAthAudioFrameObserver>()
    /**
     * Starts at STATE_LEAVING, which addJoinChannelListener treats as nothing to replay.
     */
    private var joinState = JoinState.STATE_LEAVING
    /**
     * Code and message of the last join failure, replayed to late listeners; cleared on onLeave.
     */
    private var failPair: Pair<Int, String?>? = null

    object JoinState {
        const val STATE_JOINING = 1
        const val STATE_JOIN_SUCCESS = 2
        const val STATE_JOIN_FAIL = 3
        const val STATE_LEAVING = 4
    }

    /**
     * Each callback notifies a snapshot of the listeners first and updates ylkChannel, failPair
     * and joinState afterwards, so a listener that registers with callbackImmediate from inside a
     * callback is replayed the previous state.
     */
    private val mLiveEventHandler = object : LiveEventHandler {
        override fun onJoinSuccess(channel: Channel?) {
            AthLiveLog.info(tag, "onJoinSuccess: $channel")
            copyJoinChannelSet().forEach {
                it.onJoinSuccess(channel)
            }
            ylkChannel = channel
            joinState = JoinState.STATE_JOIN_SUCCESS
        }

        override fun onChannelChanged(channel: Channel?) {
            AthLiveLog.info(tag, "onJoining: $channel")
            copyJoinChannelSet().forEach {
                it.willJoin(channel)
            }
            ylkChannel = channel
            joinState = JoinState.STATE_JOINING
        }

        override fun onJoinFailed(statusCode: Int, message: String?) {
            AthLiveLog.errorFormat(tag, "err==chn==onJoinFailed, statusCode: $statusCode, message: $message")
            copyJoinChannelSet().forEach {
                it.onJoinFailed(statusCode, message)
            }
            failPair = Pair(statusCode, message)
            joinState = JoinState.STATE_JOIN_FAIL
        }

        override fun onLeave() {
            AthLiveLog.info(tag, "onLeave")
            // Every listener gets onLeave(); AbsJoinChannelListener subclasses also get a new
            // Channel built from the stored channel's topStr, subStr and delayJoin, or null if no
            // channel was reported.
            copyJoinChannelSet().forEach { listener ->
                listener.onLeave()
                if (listener is AbsJoinChannelListener) {
                    listener.onLeave(
                        ylkChannel?.let { channel ->
                            Channel(
                                channel.topStr,
                                channel.subStr,
                                channel.delayJoin
                            )
                        }
                    )
                }
            }
            // Back to the initial state, so a later registration with callbackImmediate replays
            // nothing.
            ylkChannel = null
            failPair = null
            joinState = JoinState.STATE_LEAVING
        }
    }

    init {
        mYLKLive.addEventHandler(mLiveEventHandler)
    }

    override fun getClientRole() = mClientRole.also {
        AthLiveLog.info(tag, "getClientRole called: $mClientRole")
    }

    override fun addJoinChannelListener(listener: JoinChannelListener) {
        mJoinChannelListenerSet.add(listener)
        AthLiveLog.info(
            tag,
            "addJoinChannelListener: $listener, allListeners: $mJoinChannelListenerSet"
        )
    }

    /**
     * When callbackImmediate is true, the current state is replayed: STATE_JOINING gives willJoin,
     * STATE_JOIN_SUCCESS gives onJoinSuccess, and STATE_JOIN_FAIL gives onJoinFailed with the
     * stored code, or -1000 if none was stored. STATE_LEAVING matches no branch, so no callback is
     * made.
     */
    override fun addJoinChannelListener(listener: JoinChannelListener, callbackImmediate: Boolean) {
        mJoinChannelListenerSet.add(listener)
        if (callbackImmediate) {
            when (joinState) {
                JoinState.STATE_JOINING -> listener.willJoin(ylkChannel)
                JoinState.STATE_JOIN_SUCCESS -> listener.onJoinSuccess(ylkChannel)
                JoinState.STATE_JOIN_FAIL -> listener.onJoinFailed(
                    failPair?.first ?: -1000,
                    failPair?.second
                )
            }
        }
        AthLiveLog.info(
            tag,
            "addJoinChannelListener: $listener, joinState:$joinState, callbackImmediate:$callbackImmediate, allListeners: $mJoinChannelListenerSet"
        )
    }


    override fun removeJoinChannelListener(listener: JoinChannelListener) {
        mJoinChannelListenerSet.remove(listener)
        AthLiveLog.info(
            tag,
            "removeJoinChannelListener: $listener, allListeners: $mJoinChannelListenerSet"
        )
    }

    override fun addClientRoleListener(listener: RoleChangeEvent) {
        AthLiveLog.info(tag, "addClientRoleListener")
        mClientRoleListenerList.add(listener)
    }

    override fun removeClientRoleListener(listener: RoleChangeEvent) {
        AthLiveLog.info(tag, "removeClientRoleListener")
        mClientRoleListenerList.remove(listener)
    }

    override fun setMixedAudioFrameParameters(
        sampleRate: Int,
        samplesPerCall: Int,
        channelCnt: Int
    ) {
        ThunderManager.getInstance().setMixedAudioFrameParameters(
            sampleRate, samplesPerCall,
            channelCnt
        )
    }

    override fun observeAudioFrameInChannel(observer: AbsAthAudioFrameObserver?) {
        AthLiveLog.info(tag, "observeAudioFrameInChannel:$observer")
        // A null observer is only logged.
        observer ?: return
        audioFrameObservers.add(observer)
        ThunderManager.getInstance().observeAudioFrame(observer)
    }

    override fun unObserveAudioFrameInChannel(observer: AbsAthAudioFrameObserver?) {
        AthLiveLog.info(tag, "unObserveAudioFrameInChannel:$observer")
        observer ?: return
        audioFrameObservers.remove(observer)
        ThunderManager.getInstance().unObserveAudioFrame(observer)
    }

    override fun setClientRole(clientRole: ClientRole) {
        setClientRole(clientRole, null)
    }

    /**
     * If the role is unchanged, success is reported at once to changeEvent and to every registered
     * role listener, without calling YLKLive. Otherwise ClientRole.AUDIENCE maps to Audience and
     * any other role maps to Anchor. The new role is stored before changeRole, and the result goes
     * first to changeEvent and then to each registered listener.
     */
    override fun setClientRole(clientRole: ClientRole, changeEvent: RoleChangeEvent?) {
        if (clientRole == mClientRole) {
            AthLiveLog.info(tag, "setClientRole , same client role: $clientRole")
            changeEvent?.changeSuccess()

            val tmpList = copyClientRoleListeners()
            for (item in tmpList) {
                item.changeSuccess()
            }
            return
        }
        val role = if (clientRole == ClientRole.AUDIENCE) {
            tv.athena.live.streambase.model.ClientRole.Audience
        } else {
            tv.athena.live.streambase.model.ClientRole.Anchor
        }
        //先设置值。
        val oldRole = mClientRole
        mClientRole = clientRole
        mYLKLive.changeRole(role, object : RoleChangeEvent {
            override fun changeFailed() {
                AthLiveLog.info(tag, "setClientRole $clientRole failed")
                // Restores the old role only if no later call replaced it. Example: a change from
                // AUDIENCE to ANCHOR is pending, then a call asks for AUDIENCE; when the first
                // change fails, mClientRole is AUDIENCE rather than ANCHOR, so it is left alone.
                if (mClientRole == clientRole) {
                    mClientRole = oldRole
                }
                changeEvent?.changeFailed()
                for (item in mClientRoleListenerList) {
                    item.changeFailed()
                }
            }

            override fun changeSuccess() {
                AthLiveLog.info(
                    tag,
                    "setClientRole success, update client role from $mClientRole to $clientRole"
                )
                changeEvent?.changeSuccess()
                for (item in mClientRoleListenerList) {
                    item.changeSuccess()
                }
            }
        })
    }

    private fun copyClientRoleListeners(): HashSet<RoleChangeEvent> {
        return HashSet<RoleChangeEvent>(mClientRoleListenerList)
    }

    /**
     * The copy is made while holding the synchronized set's own lock, which iterating a
     * Collections.synchronizedSet requires. Dispatching over the copy lets listeners add or remove
     * themselves during a callback.
     */
    private fun copyJoinChannelSet(): LinkedHashSet<JoinChannelListener> {
        return synchronized(mJoinChannelListenerSet) {
            LinkedHashSet<JoinChannelListener>(mJoinChannelListenerSet)
        }
    }

    /**
     * Returns false without calling YLKLive when subSid is 0 or less. Parameters equal to the
     * stored ones (by FP.isEqual) return true and do nothing; different parameters first leave the
     * current channel. The parameters are stored before YLKLive.join. Only a return of 0 marks the
     * object as joined; any other code clears the parameters again and makes join return false.
     */
    override fun join(param: JoinChannelParam): Boolean {
        AthLiveLog.info(tag, "join called, param: $param")
        if (param.subSid <= 0L) {
            AthLiveLog.errorFormat(
                tag,
                "chn==YLKJoin failed, invalid channel info: $param, return"
            )
            return false
        }
        if (FP.isEqual(param, mJoinParam)) {
            AthLiveLog.warn(tag, "duplicate join channel, do nothing, param: $param")
            return true
        } else {
            if (mJoinParam != null) {
                AthLiveLog.info(
                    tag,
                    "live kit join channel with diff channel info, leave old channel: old: $mJoinParam, new: $param"
                )
                leave()
            }
        }
        AthLiveLog.info(
            tag,
            "=======chn======YLKJoin channel: $param, athversion: " +
                    "2.10.65-voice, ylkversion: 2.11.24-voice, joinState:$joinState" +
                    ",  livekit depend: " + Env.getInstance().getVersions()
        )
        mJoinChannelStartMillis = System.currentTimeMillis()
        setJoinChannelParam(param)
        // Topic and sub ids are passed as decimal strings.
        val ret = mYLKLive.join(YLKJoinParams().apply {
            uid = param.loginUid
            topStr = param.topSid.toString()
            subStr = param.subSid.toString()
            json = param.streamJson
            streamPreloadEntry = param.streamJsonPreloadEntry
        })

        if (ret == 0) {
            updateHasJoin(true)
        } else {
            setJoinChannelParam(null)
        }
        return ret == 0
    }

    override fun updateUid(myUid: Long) {
        AthLiveLog.info(
            tag,
            "updateUid: uid=$myUid, old=${component.componentContext?.factory?.myUid}" +
                    " ,ylkState=${mYLKLive.getState()}"
        )
        // liveRoom may be null, in which case only YLKLive gets the new uid.
        component.liveRoom?.updateUid(myUid)
        mYLKLive.changeUid(myUid)
    }

    /**
     * Does nothing unless a join call returned 0 and no leave has run since. Otherwise it tells
     * YLKLive to leave, clears the stored parameters and channel info, and resets the joined flag
     * so a repeated leave is a no-op. It then unregisters all audio observers added here.
     * joinState and ylkChannel are reset only when the handler's onLeave arrives.
     */
    override fun leave() {
        if (!mHasJoin) {
            AthLiveLog.info(
                tag,
                "chn--YLKLeave did not call join before call leave, do nothing"
            )
            return
        }
        AthLiveLog.info(
            tag,
            "chn==YLKLeave called, duration: ${getDuration(mJoinChannelStartMillis)}, $mJoinParam"
        )
        mYLKLive.leave()
        setJoinChannelParam(null)
        updateHasJoin(false)
        unObserveAllAudioFrame()
    }

    /**
     * Removes the handler added in init, then destroys the YLKLive instance; it does not call
     * leave or reset the join state.
     */
    fun onDetachedFromRoom() {
        AthLiveLog.info(tag, "onDetachedFromRoom() called")
        mYLKLive.removeEventHandler(mLiveEventHandler)
        mYLKLive.destroy()
    }


    /**
     * Keeps mChannelInfo in step with mJoinParam: sid comes from topSid and ssid from subSid, or
     * it is null when param is null.
     */
    private fun setJoinChannelParam(param: JoinChannelParam?) {
        AthLiveLog.info(tag, "setJoinChannelParam: from $mJoinParam to $param")
        mJoinParam = param
        mChannelInfo = if (param == null) null else ChannelInfo(
            sid = param.topSid.toLong(), ssid = param.subSid.toLong()
        )
    }

    /**
     * Splits the elapsed time into whole minutes, leftover seconds (held in nHour) and leftover
     * milliseconds. Example: 125300 ms gives nSecond 125, nMin 2, nHour 5 and milliSecond 300, so
     * the result is "2 mins 5secs 300mills"; under a minute the minutes part is left out.
     */
    private fun getDuration(startMillis: Long): String {
        val delta = System.currentTimeMillis() - startMillis
        val nSecond = delta / 1000L
        val nMin = nSecond / 60L
        val nHour = nSecond % 60L
        val milliSecond = delta % 1000L
        var min = ""
        if (nMin > 0L) {
            min = "$nMin mins "
        }
        return "$min$nHour" + "secs " + milliSecond + "mills"
    }

    override fun getChannelInfo(): ChannelInfo? {
        return mChannelInfo
    }

    override fun getUid(): Long {
        // Returns -1 when no join parameters are stored.
        return mJoinParam?.loginUid ?: -1L
    }

    override fun setRtcOnlyAudioMode(rtcOnlyAudio: Boolean) {
        mYLKLive.setRtcOnlyAudio(rtcOnlyAudio)
    }

    override fun getYLKLive(): YLKLive {
        return mYLKLive
    }

    /**
     * Unregisters each tracked observer from ThunderManager, then empties the set so a later leave
     * finds nothing left to remove.
     */
    private fun unObserveAllAudioFrame() {
        AthLiveLog.info(tag, "unObserveAllAudioFrame size:${audioFrameObservers.size}")
        for (observer in audioFrameObservers) {
            ThunderManager.getInstance().unObserveAudioFrame(observer)
        }
        audioFrameObservers.clear()
    }

    private fun updateHasJoin(hasJoin: Boolean) {
        AthLiveLog.info(tag, "updateHasJoin from $mHasJoin to $hasJoin")
        mHasJoin = hasJoin
    }
}
