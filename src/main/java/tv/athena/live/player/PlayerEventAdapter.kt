/*
 * Provides a listener base for player events. Every callback is an open method with an empty body,
 * so a subclass overrides only the events it needs. Most callbacks carry the nullable
 * IAthLiveMediaPlayer that raised them, which lets one adapter serve several players.
 * onNetworkError, onTimeUpdate, onCustomEvent, onStateChange, onPrepared, onStarted and onProgress
 * carry no player. An instance is registered through IAthLiveMediaPlayer.setPlayerListener.
 */
package tv.athena.live.player

import app.report.DataInfo
import event.PlayerEvent
import tv.athena.live.player.bean.ATHLiveMixVideoInfo
import tv.athena.live.player.bean.ATHMixLayoutVideoInfo
import tv.athena.live.player.bean.ATHVideoExtraInfo
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.player.bean.ProxyAudioVolumeInfo
import tv.athena.live.player.bean.ProxyBlitzMixVideoInfo

/**
 * 播放器事件监听
 */
abstract class PlayerEventAdapter() {
    
    open fun onMuteChanged(athLivePlayer: IAthLiveMediaPlayer?, mute: Boolean) {}

    open fun onVideoExtraInfo(athLivePlayer: IAthLiveMediaPlayer?, videoInfoList: List<ATHVideoExtraInfo>?) {}

    open fun onBlitzMixVideoInfo(athLivePlayer: IAthLiveMediaPlayer?, outVideoInfo: java.util.ArrayList<ProxyBlitzMixVideoInfo>?) {}

    open fun onNetworkError(errorCode: Int, subCode: Int, msg: String? ) {}

    open fun onFirstFrame(athLivePlayer: IAthLiveMediaPlayer?, width: Int, height: Int, secondId: Int) {}

    /**
     * This is distinct from onFrameSizeChanged, whose size values come as the unnamed arg1 and
     * arg2.
     */
    open fun onVideoSizeChanged2(athLivePlayer: IAthLiveMediaPlayer?, width: Int, height: Int) {}

    /**
     * Here and in onMixLayoutInfo, videoInfo is a non-null ArrayList, unlike the other list
     * arguments in this adapter. Each ATHLiveMixVideoInfo pairs a uid with its
     * ATHMixLayoutVideoInfo region.
     */
    open fun onMixVideoInfo(
            athLivePlayer: IAthLiveMediaPlayer?,
            sceneId: Int,
            state: Int,
            errCode: Int,
            videoInfo: java.util.ArrayList<ATHLiveMixVideoInfo>) {}

    open fun onMixLayoutInfo(
            athLivePlayer: IAthLiveMediaPlayer?,
            sceneId: Int,
            state: Int,
            errCode: Int,
            videoInfo: java.util.ArrayList<ATHMixLayoutVideoInfo>) {}

    /**
     * audioData is nullable, and size, timestamp and the sample rate in kHz all arrive as Longs.
     */
    open fun onAudioData(
            athLivePlayer: IAthLiveMediaPlayer?,
            audioData: ByteArray?,
            size: Long,
            timestamp: Long,
            sampleRateKHz: Long) {}

    open fun onSeiData(athLivePlayer: IAthLiveMediaPlayer?, data: ByteArray?) {}

    open fun onVideoData(athLivePlayer: IAthLiveMediaPlayer?, arg1: ByteArray?, arg2: Int, arg3: Long, arg4: Int, arg5: Int) { }

    open fun onUserMessage(athLivePlayer: IAthLiveMediaPlayer?, uid: String?, message: String?) { }

    open fun onFrameSizeChanged(athLivePlayer: IAthLiveMediaPlayer?, arg1: Int, arg2: Int) {}

    /**
     * 播放上报回调
     */
    open fun onEvent(athLivePlayer: IAthLiveMediaPlayer?, dataInfo: DataInfo?) {}

    /**
     * 状态回调
     * @param code 当前播放器状态码
     */
    open fun onStreamStatus(athLivePlayer: IAthLiveMediaPlayer? , code : String?){}

    /**
     * 播放状态通知
     * @param state 当前状态码
     */
    open fun onPlayStateChanged(athLivePlayer: IAthLiveMediaPlayer? , oldState : Int, state : Int){}

    /**
     * 网络状态通知
     * @param status  网络状态
     */
    open fun onNetworkStatus(athLivePlayer: IAthLiveMediaPlayer? , status : Int){}

    /**
     * targetPos is delivered as an Int, with no duration alongside it.
     */
    open fun onSeekCompleted(athLivePlayer: IAthLiveMediaPlayer? , targetPos : Int){}

    open fun onLoadingChanged(athLivePlayer: IAthLiveMediaPlayer? , state : Int){}

    open fun onWarning(athLivePlayer: IAthLiveMediaPlayer? , status : String?){}

    open fun onBitrateChanged(athLivePlayer: IAthLiveMediaPlayer? , currentBitrate: Int, level: Int){}

    /**
     * 返回喇叭回调对象数组
     * @param count 有说话的用户数量
     */
    open fun onAudioVolume(athLivePlayer: IAthLiveMediaPlayer?, speakers: ArrayList<out ProxyAudioVolumeInfo>?, count: Int) {
    }

    /**
     * 上报操作时间
     */
    open fun onTimeUpdate(timeCost: Long){}

    open fun onRecordResult(athLivePlayer: IAthLiveMediaPlayer? , recordingType : Int,
                            errCode: Int, recordingPath: String?){
    }

    /**
     * This carries no player reference. arg5 is an untyped Any? that an override must cast before
     * use.
     */
    open fun onCustomEvent(eventCode : Int, arg1 : Long, arg2 : Long, arg3 : Long, arg4 : kotlin.String?, arg5 : kotlin.Any?) {

    }

    /**
     * 事件回调
     * @param code 事件码
     */
    open fun onStateChange(code : Int){}

    /**
     * stat may be null even when code is delivered.
     */
    open fun onRequestStatus(athLivePlayer: IAthLiveMediaPlayer?, code : Int, stat: NetRequestStatusInfoSM?){}

    open fun onPrepared() {
    }

    // 开始播放了
    open fun onStarted() {
    }

    /**
     * The media time arrives as a Long with no player argument, so a shared adapter cannot tell
     * which player it came from.
     */
    open fun onProgress(mediaPlayerMediaTime: Long) {
    }

    open fun onBufferingUpdate(athLivePlayer: IAthLiveMediaPlayer?, duration: Int, progress: Int) {}

    open fun onPlayerInfo(athLivePlayer: IAthLiveMediaPlayer?, info: String?, extra: String?) {}

    /**
     * event is a PlayerEvent from the event package and may be null.
     */
    open fun onPlayerEvent(athLivePlayer: IAthLiveMediaPlayer?, event: PlayerEvent?) {}
}
