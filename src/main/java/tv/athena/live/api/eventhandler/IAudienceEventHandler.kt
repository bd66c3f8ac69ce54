/*
 * Declares the callbacks that the audience-side player uses to report stream events. These cover
 * anchor metadata and channel capability updates, audio stream and track state, CDN and HTTP pull
 * status, media link and switch notices, remote audio stats, and the case where no live room info
 * exists. Every parameter is nullable, so implementers must cope with a null payload. Every method
 * returns Unit, so a handler can only react to an event and hands nothing back to the caller.
 */
package tv.athena.live.api.eventhandler

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

/**
 * Implementing this directly forces an override of all fifteen methods and raises a deprecation
 * warning. Extending AbsAudienceEventHandler avoids both, and since that class still implements
 * this interface, code that accepts this type keeps working.
 */
@Deprecated("业务请使用 AbsAudienceEventHandler")
interface IAudienceEventHandler {

    /**
     * 给主播加key的通知更新了，角标等
     */
    fun onUpdateMetaData(uids: MutableMap<Long, MutableMap<Short, Long>>?)

    /**
     * 频道的npk的一些配置参数以及能力更新了
     */
    fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?)

    /**
     * 用于回传直播音频状态信息，SDK首次收到Streamer音频数据时触发，后续在Streamer暂停发送音频数据时触发，之后恢复发送音频数据时触发。
     * @param info
     */
    fun onAudioStreamStatusInfo(info: PlayerMessageModels.LiveAudioStreamStatusInfo?)

    /**
     * 当默认旁路拉流不通, 或者切换旁路时CDN引导等观众数据丢失的时候回调此接囗
     * @param info
     */
    fun onVideoViewerLossNotifyInfo(info: PlayerMessageModels.VideoViewLossNotifyInfo?)

    /**
     * 当读取相应HTTP状态码时候回调此接囗
     * @param info
     */
    fun onFlvHttpStatusNotify(info: PlayerMessageModels.FlvHttpStatusInfo?)

    /**
     * CDN通道拉流无关声情况及业务接入规范Code
     * @param status
     */
    fun onCdnPlayNoFastPlay(status: PlayerMessageModels.CdnPlayNoFastPlay?)

    /**
     * 最新的媒介内容,其中包括当前使用的媒介的下载地址、下载状态及URL有效时间
     * @param info
     */
    fun onNetLinkInfoNotify(info: PlayerMessageModels.VideoLinkInfo?)

    /**
     * 媒介切换
     * @param info
     */
    fun shouldSwitchSystem(info: PlayerMessageModels.SwitchModeInfo?)

    /**
     * 多数场景下不会回调或回调内容为空，内容属于定制化信息，可忽略
     */
    fun onThunderPrivateDebugInfo(debugInfo: String?)

    /**
     * 用于回传本端直播的音频音轨信息，SDK首次收到Streamer在某一音轨音频数据时触发，后续在Streamer暂停发送音频数据时触发，之后恢复发送音频数据时触发。
     * @param statusInfo
     */
    fun onAudioRenderVolume(statusInfo: PlayerMessageModels.AudioRenderVolumeInfo?)

    /**
     * 用于回传频道是否被Muted的信息
     * @param channelAudioStateInfo
     */
    fun onChannelAudioStateNotify(channelAudioStateInfo: PlayerMessageModels.ChannelAudioStateInfo?)

    /**
     * 用于回传观众端拉流的音频参数
     * @param audienceAudioParams
     */
    fun onAudienceAudioParams(audienceAudioParams: String?)

    /**
     * 回调远端流数据包括：音频码率、音频声道数等
     * @param remoteAudioStatsArray
     */
    fun onRemoteAudioStats(remoteAudioStatsArray: PlayerMessageModels.RemoteAudioStatsArray?)

    /**
     * 通知订阅频道（全部）的音轨数信息以及音轨数变化信息
     * @param globalAudioControlInfo
     */
    fun onGlobalChannelAudioBroadcast(globalAudioControlInfo: GlobalAudioControlInfo?)

    /**
     * 观众端没有该频道直播间信息
     */
    fun onNoLiveInfoNotify()
}
