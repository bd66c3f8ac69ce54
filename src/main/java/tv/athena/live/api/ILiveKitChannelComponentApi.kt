/*
 * Declares the channel component api: joining and leaving a channel, and the uid and client role
 * held for it. It also covers listeners for join and role changes, and audio frame observation and
 * mixing parameters within the channel.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.streambase.api.IYLKLive
import tv.athena.live.streambase.api.RoleChangeEvent
import tv.athena.live.thunderapi.callback.AbsAthAudioFrameObserver

@Keep
interface ILiveKitChannelComponentApi : IComponentApi {

    /**
     * add client role listener
     */
    fun addClientRoleListener(listener: RoleChangeEvent)

    /**
     * remove client role listener
     */
    fun removeClientRoleListener(listener: RoleChangeEvent)

    /**
     * add JoinChannelListener
     */
    fun addJoinChannelListener(joinChannelListener: JoinChannelListener)

    /**
     * add JoinChannelListener
     */
    fun addJoinChannelListener(joinChannelListener: JoinChannelListener, replayIfJoined: Boolean)

    /**
     * remove JoinChannelListener
     */
    fun removeJoinChannelListener(joinChannelListener: JoinChannelListener)

    /**
     * join channel
     */
    fun join(param: JoinChannelParam): Boolean

    /**
     * update uid
     */
    fun updateUid(uid: Long)

    fun getUid(): Long

    /**
     * leave channel
     */
    fun leave()

    /**
     * get channel info
     */
    fun getChannelInfo(): ChannelInfo?

    /**
     * get YLKLive
     */
    fun getYLKLive(): IYLKLive

    fun setClientRole(role: ClientRole)

    /**
     * Overload that also takes a RoleChangeEvent, which may be null; the one-argument form takes
     * no listener.
     */
    fun setClientRole(role: ClientRole, listener: RoleChangeEvent?)

    fun getClientRole(): ClientRole

    fun setRtcOnlyAudioMode(isRtcOnlyAudio: Boolean)

    // 在频道内混音
    fun setMixedAudioFrameParameters(samplingRateHz: Int, channels: Int, samplesPerCall: Int)

    /**
     * Both observe and unobserve accept a null observer.
     */
    fun observeAudioFrameInChannel(observer: AbsAthAudioFrameObserver?)

    fun unObserveAudioFrameInChannel(observer: AbsAthAudioFrameObserver?)
}
