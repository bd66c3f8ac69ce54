/*
 * Turns callbacks from a live media player into numbered PlayerMessage objects and hands them to
 * the shared PlayerMessageCenter, each tagged with the channel last given to setChannel. Most
 * callbacks first call the adapter's version, then build a model from the callback's arguments,
 * remapping codes where needed. Most models are posted, while the SEI, layout and volume callbacks
 * use dispatchDirect instead. The only state is the channel and the P2P source, both plain fields
 * set by their setters, so messages built before setChannel carry a null channel. Several
 * callbacks only forward to the adapter and send nothing.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import event.PlayerEvent
import logging.LogRegistry as Logger2
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.PlayerEventAdapter
import tv.athena.live.player.getCodeStep1
import tv.athena.live.player.getCodeStep2
import tv.athena.live.player.getCodeStep3
import tv.athena.live.player.getCodeStep4
import tv.athena.live.player.bean.ATHLiveMixVideoInfo
import tv.athena.live.player.bean.ATHMixLayoutVideoInfo
import tv.athena.live.player.bean.ATHVideoExtraInfo
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.player.bean.ProxyAudioVolumeInfo
import tv.athena.live.player.bean.ProxyBlitzMixVideoInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.model.Channel

/**
 * Open so a subclass can override single callbacks and still reach this message building through
 * super.
 */
open class CdnEventHandler : PlayerEventAdapter() {
    private val logTag = "CdnEventHandler"
    /**
     * Attached to every message built here; it stays null until setChannel runs.
     */
    private var channel: Channel? = null

    /** The P2P source the player plays from, null while it plays the CDN url. */
    private var p2pSource: P2pLiveDataSourceParam? = null

    /**
     * Only stores the source; the player argument is logged but not kept. In this class the stored
     * value is read back only by the log line in onStreamStatus.
     */
    fun setP2pSource(player: IAthLiveMediaPlayer?, source: P2pLiveDataSourceParam?) {
        Logger2.i(logTag, "setP2pSource: $player, $source")
        p2pSource = source
    }

    // 视频/音频码率上报,单位转换为 kbps
    override fun onPlayStateChanged(mediaPlayer: IAthLiveMediaPlayer?, playState: Int, what: Int) {
        super.onPlayStateChanged(mediaPlayer, playState, what)
        // Both maps use the key "0", as do the other per-stream models here. Integer division
        // truncates, so 2500999 gives 2500 and 999 gives 0.
        val bitRateInfo = PlayerMessageModels.BitRateInfo("0")
        bitRateInfo.map["0"] = playState / 1000
        bitRateInfo.audioMap["0"] = what / 1000
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(308, bitRateInfo, channel))
    }

    /**第一帧,准备好视频播放**/
    override fun onFirstFrame(mediaPlayer: IAthLiveMediaPlayer?, width: Int, height: Int, timeCost: Int) {
        Logger2.i(logTag, "onVideoPlay: width:$width, height:$height")
        super.onFirstFrame(mediaPlayer, width, height, timeCost)
        // Both messages are built first, but the first-frame message is posted ahead of the video
        // status one.
        val videoMessage = PlayerMessage.obtain(101, PlayerMessageModels.VideoStreamStatus("0"), channel)
        val firstFrameMessage = PlayerMessage.obtain(300, PlayerMessageModels.FirstFrameSeeInfo("0"), channel)
        PlayerMessageCenter.INSTANCE.post(firstFrameMessage)
        PlayerMessageCenter.INSTANCE.post(videoMessage)
    }

    override fun onVideoSizeChanged2(player: IAthLiveMediaPlayer?, width: Int, height: Int) {
        Logger2.i(logTag, "onVideoSizeChanged: width:$width, height:$height")
        super.onVideoSizeChanged2(player, width, height)
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(302, PlayerMessageModels.VideoSizeInfo("0", width, height), channel))
    }

    override fun onVideoExtraInfo(player: IAthLiveMediaPlayer?, infoList: List<ATHVideoExtraInfo>?) {
        // A null list sends nothing, and an empty list builds an empty map that also sends
        // nothing.
        infoList?.let {
            // 按 payload 聚合 SEI 数据
            val map = HashMap<Int, PlayerMessageModels.LiveStreamSeiData>()
            for (item in infoList) {

                // The first item seen for a payload creates the entry, so its uid becomes
                // streamName and later items with that payload only add their extraInfo; pts and
                // streamId stay 0. Example: payloads 5, 5, 7 give two entries, and the entry for 5
                // holds two data items.
                val seiData = map[item.payload] ?: PlayerMessageModels.LiveStreamSeiData().apply {
                    streamName = item.uid
                    pts = 0
                    streamId = 0
                    payload = item.payload
                }.also {
                    map[item.payload] = it
                }
                seiData.dataList.add(item.extraInfo)
            }

            // One message goes out per distinct payload, in HashMap order, which need not match
            // arrival order.
            map.values.forEach {
                PlayerMessageCenter.INSTANCE.dispatchDirect(PlayerMessage.create(201, it, channel))
            }
        }
    }

    override fun onMixVideoInfo(player: IAthLiveMediaPlayer?, width: Int, height: Int, ratio: Int, list: ArrayList<ATHLiveMixVideoInfo>) {
        super.onMixVideoInfo(player, width, height, ratio, list)
        // The canvas size, ratio and entry list are wrapped unchanged in one model.
        PlayerMessageCenter.INSTANCE.dispatchDirect(PlayerMessage.create(202,
                PlayerMessageModels.LiveLayoutSeiData(width, height, ratio, list), channel))
    }

    /**
     * 混流布局信息ATHMixLayoutVideoInfo
     * **/
    override fun onMixLayoutInfo(player: IAthLiveMediaPlayer?, width: Int, height: Int, ratio: Int, list: ArrayList<ATHMixLayoutVideoInfo>) {
        // Only the adapter sees layout info; no message is sent.
        super.onMixLayoutInfo(player, width, height, ratio, list)
    }

    override fun onNetworkStatus(player: IAthLiveMediaPlayer?, decode: Int) {
        Logger2.i(logTag, "onPlayDecodeType: $decode")
        super.onNetworkStatus(player, decode)
        // These starting values are overwritten in every branch below.
        var decoderType = 1
        var decoder = 2
        // Maps the codes from the four getCodeStep functions onto a (decoderType, decoder) pair:
        // step1 gives (1,2), step2 (2,2), step3 (1,3) and step4 (2,3); any other code gives (0,0).
        // If two step functions returned the same code, the earlier branch would win.
        when (decode) {
            getCodeStep1() -> {
                decoderType = 1
                decoder = 2
            }
            getCodeStep2() -> {
                decoderType = 2
                decoder = 2
            }
            getCodeStep3() -> {
                decoderType = 1
                decoder = 3
            }
            getCodeStep4() -> {
                decoderType = 2
                decoder = 3
            }
            else -> {
                decoderType = 0
                decoder = 0
            }
        }
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(301,
                PlayerMessageModels.VideoDecoderInfo("0").apply { map["0"] = PlayerMessageModels.VideoDecoderInfo.InnerInfo(decoderType, decoder) }, channel))
    }

    override fun onLoadingChanged(player: IAthLiveMediaPlayer?, fps: Int) {
        super.onLoadingChanged(player, fps)
        // The frame rate is stored as given under key "0".
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(307,
                PlayerMessageModels.FpsInfo("0").apply { map["0"] = fps }, channel))
    }

    override fun onWarning(player: IAthLiveMediaPlayer?, what: String?) {
        super.onWarning(player, what)
        // Nothing is posted when the text is null or does not contain "chpi".
        val index = what?.indexOf("chpi")
        if (what != null && index != null && index != -1) {
            // The search for "&" starts at the match, so the value runs from "chpi" itself to the
            // next "&" or to the end. For example, "a=1&chpi=xyz&b=2" gives "chpi=xyz".
            val end = what.indexOf("&", index)
            val ip = if (end != -1) {
                what?.substring(index, end)
            } else {
                what?.substring(index)
            }
            PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(601, PlayerMessageModels.CdnIpInfo(ip), channel))
        }
    }

    override fun onBitrateChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int) {
        super.onBitrateChanged(player, width, height)
        Logger2.i(logTag, "onPlayStatus: status:$width, reason:$height")
        // The full width/height pair always goes out first, and the when below may add one more
        // message.
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(
                310, PlayerMessageModels.CdnPlayerStatusInfo(width, height), channel
        ))

        // Width 5 with a nonzero height remaps height 1 to 3, 2 to 1, 3 to 2 and anything else to
        // -1. Width 6 posts 10 only when height is 0. Other widths add nothing. Example: width 5
        // and height 2 post statMap[0]=1.
        when (width) {
            5 -> {
                if (height != 0) {
                    PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(403, PlayerMessageModels.VideoViewLossNotifyInfo().apply {
                        statMap[0] = when (height) {
                            1 -> 3
                            2 -> 1
                            3 -> 2
                            else -> -1
                        }
                    }, channel))
                }
            }
            6 -> {
                if (height == 0) {
                    PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(403, PlayerMessageModels.VideoViewLossNotifyInfo().apply {
                        statMap[0] = 10
                    }, channel))
                }
            }
        }
    }

    /** 音量接口 **/
    override fun onAudioVolume(player: IAthLiveMediaPlayer?, volumeInfoList: ArrayList<out ProxyAudioVolumeInfo>?, totalVolume: Int) {
        super.onAudioVolume(player, volumeInfoList, totalVolume)
        // A null list still sends a message carrying only the total. Otherwise each entry becomes
        // one AudioVolumeInfo, in list order.
        PlayerMessageCenter.INSTANCE.dispatchDirect(PlayerMessage.create(404, PlayerMessageModels.AudioRenderVolumeInfo().apply {
            this.totalVolumes = totalVolume
            volumeInfoList?.forEach {
                val volumeInfo = PlayerMessageModels.AudioVolumeInfo(it.uid, it.volume)
                this.volumeInfos.add(volumeInfo)
            }
        }, channel))
    }

    override fun onMuteChanged(mediaPlayer: IAthLiveMediaPlayer?, mute: Boolean) {
        // Only calls the adapter; CdnEventHandlerWithListener adds its listener call on top of
        // this.
        super.onMuteChanged(mediaPlayer, mute)
    }

    override fun onRecordResult(player: IAthLiveMediaPlayer?, what: Int, extra: Int, msg: String?) {
        super.onRecordResult(player, what, extra, msg)
        // Only logs at error level, and nothing is posted.
        Logger2.e(logTag, "onPlayerError: what:$what, extra:$extra, url:$msg")
    }

    /**
     * Does not call the adapter's version; it builds one model from all the arguments and posts
     * it.
     */
    override fun onCustomEvent(type: Int, uid: Long, audioDuration: Long, videoDuration: Long, extend: String?, buffer: Any?) {
        var extraInfo = PlayerMessageModels.CdnPlayerExtraInfo(type, uid, audioDuration, videoDuration, extend, buffer)
        Logger2.i(logTag, "onPlayerExtraInfo: $extraInfo")
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(309, extraInfo, channel))
    }

    override fun onRequestStatus(player: IAthLiveMediaPlayer?, status: Int, info: NetRequestStatusInfoSM?) {
        super.onRequestStatus(player, status, info)
        Logger2.i(logTag, "onPlayerNetRequestStatus: status=$status, info=$info");
        var infoObj = PlayerMessageModels.FlvHttpStatusInfo()
        var videoLinkStatus = 0
        // Status 2 keeps infoObj at its default status with link status 0. Status 3 sets status 0
        // and link 1, and statuses 4 and 5 set status 1 and link 2. Any other status returns
        // before anything is posted.
        when (status) {
            2 -> {
                videoLinkStatus = 0
            }
            3 -> {
                infoObj.status = 0
                videoLinkStatus = 1
            }
            4, 5 -> {
                infoObj.status = 1
                videoLinkStatus = 2
            }
            else -> {
                Logger2.d(logTag, "ignore this status[$status]");
                return;
            }
        }
        var message1 = PlayerMessage.obtain(400, PlayerMessageModels.VideoLinkInfo(Env.getInstance().appInfo.appId, videoLinkStatus), channel)
        var message2 = PlayerMessage.obtain(402, infoObj, channel)
        // A null info still sends this message, with a null server IP.
        var message3 = PlayerMessage.obtain(601, PlayerMessageModels.CdnIpInfo(info?.mServerIp), channel)
        // Posted in a fixed order: link, then HTTP status, then server IP.
        PlayerMessageCenter.INSTANCE.post(message1)
        PlayerMessageCenter.INSTANCE.post(message2)
        PlayerMessageCenter.INSTANCE.post(message3)
    }

    override fun onStreamStatus(player: IAthLiveMediaPlayer?, statMap: String?) {
        Logger2.i(logTag, "onP2pStats: info:$statMap, source:$p2pSource");
        // The stats string is passed on as is, with status 3, a value onRequestStatus never sets.
        // Unlike most callbacks, this one does not call the adapter's version.
        var jsonData = statMap
        var infoObj = PlayerMessageModels.FlvHttpStatusInfo().apply {
            status = 3
            flvJson = jsonData
        }
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.obtain(402, infoObj, channel))
    }

    /**缓冲**/
    override fun onBufferingUpdate(player: IAthLiveMediaPlayer?, duration: Int, progress: Int) {
        super.onBufferingUpdate(player, duration, progress)
    }

    /** seek结束**/
    override fun onSeekCompleted(player: IAthLiveMediaPlayer?, timeCost: Int) {
        super.onSeekCompleted(player, timeCost)
        // Built with create rather than obtain, yet still posted; timeCost goes into the model
        // unchanged.
        PlayerMessageCenter.INSTANCE.post(PlayerMessage.create(303, PlayerMessageModels.VideoPlayDelayInfo(timeCost), channel))
    }

    override fun onAudioData(mediaPlayer: IAthLiveMediaPlayer?,
                             data: ByteArray?,
                             bitsPerSample: Long,
                             numberOfChannels: Long,
                             audioSampleRate: Long
    ) {
        super.onAudioData(mediaPlayer, data, bitsPerSample, numberOfChannels, audioSampleRate)
    }

    override fun onVideoData(mediaPlayer: IAthLiveMediaPlayer?,
                             data: ByteArray?,
                             dataLen: Int,
                             imgWidth: Long,
                             imgHeight: Int,
                             imgFmt: Int
    ) {
        super.onVideoData(mediaPlayer, data, dataLen, imgWidth, imgHeight, imgFmt)
    }

    override fun onSeiData(player: IAthLiveMediaPlayer?, seiData: ByteArray?) {
        super.onSeiData(player, seiData)
    }

    override fun onPlayerInfo(player: IAthLiveMediaPlayer?, info: String?, extra: String?) {
        super.onPlayerInfo(player, info, extra)
    }

    override fun onPlayerEvent(player: IAthLiveMediaPlayer?, event: PlayerEvent?) {
        super.onPlayerEvent(player, event)
    }

    /**
     * Affects only messages built after this call.
     */
    fun setChannel(channel: Channel?) {
        Logger2.i(logTag, "setChannel: $channel")
        this.channel = channel
    }

    override fun onBlitzMixVideoInfo(player: IAthLiveMediaPlayer?, list: ArrayList<ProxyBlitzMixVideoInfo>?) {
        super.onBlitzMixVideoInfo(player, list)
    }
}
