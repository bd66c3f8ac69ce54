/*
 * Forwards the anchor's published stream to extra channels and restores the normal live config
 * when forwarding ends. startForwardChannels pushes the request's extra map and lianmaiType to the
 * token and to the publisher. If video is already publishing, it switches to a live config looked
 * up by the forward type. Otherwise the request waits in pendingForward until the publish-success
 * handler applies it. Forwarded channels are kept in channelNumList, unique by sid and ssid, and
 * each channel is sent to the publisher as a TransferInfo. The stop methods take channels out of
 * the list and, with autoReset, reset the config once none remain.
 */
package tv.athena.live.stream

import app.live.LiveConfigHolder
import live.factory.LiveConfigFactory
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.DefaultPublisherEventHandlerEx
import tv.athena.live.api.stream.ILiveStreamForwardApi
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.param.ForwardStreamParam
import tv.athena.live.streamanagerchor.IPublisher
import tv.athena.live.streamanagerchor.bean.TransferInfo
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streambase.model.Channel

class ForwardStreamApiImpl(
    private val publisher: IPublisher,
    private val livekitChannelApi: ILiveKitChannelComponentApi,
    liveStreamPublishApi: ILiveStreamPublishApi
) : ILiveStreamForwardApi {

    companion object {
        private const val TAG = "LiveStreamForwardApiImpl lsf=="
    }

    /**
     * Request held while video was not yet publishing; cleared by the publish-success handler or
     * by resetToNormalLive.
     */
    private var pendingForward: ForwardStreamParam? = null

    /**
     * Channels currently forwarded. add and remove change it under lock, but
     * stopAllForwardChannels clears it directly.
     */
    private val channelNumList = mutableListOf<ChannelNum>()

    private val lock = Any()

    /**
     * Copy of the last request's extra map, kept so resetToNormalLive can send it again with
     * lianmaiParams emptied; null when the request had none.
     */
    private var extraParams: MutableMap<String, Any>? = null

    init {
        // Acts only on media type 2 while at least one channel is still recorded, so a pending
        // request is never applied once every channel has been stopped.
        liveStreamPublishApi.addPublisherEventHandler(object : DefaultPublisherEventHandlerEx() {
            override fun onPublishSuccess(mediaType: Int) {
                if (mediaType == 2 && channelNumList.isNotEmpty()) {
                    pendingForward?.apply {
                        // Cleared before use, so a later success event cannot apply the same
                        // request twice.
                        pendingForward = null
                        livekitChannelApi.getYLKLive().updateAvpTokenWithExtra(mapOf("lianmaiType" to type))
                        publisher.setConfigParams(mapOf("lianmaiType" to type))
                        switchQualityFor(this)
                    }
                }
            }
        })
    }

    /**
     * Skips duplicates: with (1,2) already stored, adding [(1,2),(1,3)] adds only (1,3).
     */
    private fun addChannelNums(nums: List<ChannelNum>) = synchronized(lock) {
        nums.forEach { num ->
            if (channelNumList.any { it.sid == num.sid && it.ssid == num.ssid }.not()) channelNumList.add(num)
        }
    }

    /**
     * Media type 1 maps to Video, 3 to Nil and any other value, 2 included, to Audio; every entry
     * uses 0L and 1 as its first and third arguments.
     */
    private fun toTransferInfos(channelNum: List<ChannelNum>): List<TransferInfo> {
        LiveLog.i(TAG, "generateTransferInfo, channelNum = $channelNum")
        return mutableListOf<TransferInfo>().apply {
            channelNum.forEach { num ->
                add(
                    TransferInfo(
                        0L,
                        Channel(num.sid, num.ssid),
                        1,
                        when (num.mediaType) {
                            1 -> TransferInfo.FilterType.Video
                            3 -> TransferInfo.FilterType.Nil
                            else -> TransferInfo.FilterType.Audio
                        }
                    )
                )
            }
        }
    }

    /**
     * Removes the first entry that matches sid and ssid; channels that are not stored are ignored.
     */
    private fun removeChannelNums(nums: List<ChannelNum>) = synchronized(lock) {
        nums.forEach { num ->
            channelNumList.find { it.sid == num.sid && it.ssid == num.ssid }.also {
                if (it != null) channelNumList.remove(it)
            }
        }
    }

    /**
     * Order matters here: the extra params are sent first, then lianmaiType 0, then the normal
     * config is stored in LiveConfigHolder and applied.
     */
    private fun resetToNormalLive() {
        pendingForward = null
        extraParams?.let { extraMap ->
            if (extraMap.isNotEmpty()) {
                // Changes only the stored copy, and only when the key is already present.
                if (extraMap.containsKey("lianmaiParams")) extraMap["lianmaiParams"] = emptyMap<String, Any>()
                publisher.setConfigParams(extraMap)
            }
        }
        publisher.setConfigParams(mapOf("lianmaiType" to 0))
        LiveConfigHolder.getNormalLiveConfig().also { normalLiveConfig ->
            LiveLog.i(
                TAG,
                "resetToNormalLive called," + "type = 0, " +
                        "normalLiveConfig = $normalLiveConfig"
            )
            LiveConfigHolder.updateLiveConfig(normalLiveConfig)
            publisher.switchQuality(normalLiveConfig)
        }
    }

    /**
     * Returns 1 when no config is found, 3 when width or height is 0, and otherwise the result of
     * publisher.switchQuality; the holder is updated only in that last case.
     */
    private fun switchQualityFor(forward: ForwardStreamParam): Int? {
        return LiveConfigFactory.create(publisher.getBusinessConfig()).findLiveConfig(
            forward.type,
            forward.liveConfigSwitchCallback
        ).let {
            when {
                it == null -> {
                    LiveLog.e(TAG, "liveConfig is null")
                    1
                }
                it.width == 0 || it.height == 0 -> {
                    LiveLog.e(TAG, "invalid liveConfig, video publish failure")
                    3
                }
                else -> {
                    LiveConfigHolder.updateLiveConfig(it)
                    LiveLog.i(TAG, "switchQuality, liveConfig = $it")
                    publisher.switchQuality(it)
                }
            }
        }
    }

    /**
     * Null or empty input gives null, so resetToNormalLive then skips its extra-params step.
     */
    private fun copyExtraMap(extraMap: Map<String, Any>?): MutableMap<String, Any>? {
        return if (extraMap.isNullOrEmpty()) null else {
            HashMap<String, Any>().apply {
                putAll(extraMap)
            }
        }
    }

    /**
     * Returns 2 with no side effects when channelNum is null or empty; otherwise returns 0, and
     * the result of switchQualityFor is dropped.
     */
    override fun startForwardChannels(forward: ForwardStreamParam): Int {
        LiveLog.i(
            TAG,
            "publishToOtherChannels called, " +
                    "forward = $forward, " +
                    "videoSate = ${publisher.getVideoState()}," +
                    "audioState = ${publisher.getAudioState()}"
        )
        if (forward.channelNum.isNullOrEmpty()) {
            LiveLog.i(TAG, "channelNum isEmpty")
            return 2
        }
        extraParams = copyExtraMap(forward.extraMap)
        forward.extraMap?.let { extra ->
            if (extra.isNotEmpty()) publisher.setConfigParams(extra)
        }
        livekitChannelApi.getYLKLive().updateAvpTokenWithExtra(mapOf("lianmaiType" to forward.type))
        publisher.setConfigParams(mapOf("lianmaiType" to forward.type))
        if (publisher.getVideoState() == VideoState.Publishing) {
            switchQualityFor(forward)
        } else {
            LiveLog.w(TAG, "Current Publish Have Not Success, HOLD ON AND WAITING")
            pendingForward = forward
        }
        // Runs in both branches, so transfers are set up even while the quality switch is still
        // waiting.
        addChannelNums(forward.channelNum!!)
        toTransferInfos(forward.channelNum!!).forEach { publisher.updateTransfer(it) }
        return 0
    }

    override fun stopAllForwardChannels(autoReset: Boolean) {
        val videoState = publisher.getVideoState()
        // A snapshot is needed because the list is cleared before the transfer infos are built
        // from it.
        ArrayList(channelNumList).also { temp ->
            if (temp.isEmpty()) {
                LiveLog.w(TAG, "stopAllForwardChannels called, ChannelNumList Is Empty, Ignore")
                return
            } else {
                LiveLog.i(TAG, "stopAllForwardChannels called, temp = $temp, videoState = $videoState")
            }
            channelNumList.clear()
            toTransferInfos(temp).forEach { publisher.startTransfer(it) }
        }
        // Uses the video state read before the transfers, so a change during them is not seen.
        if (autoReset && videoState == VideoState.Publishing) {
            resetToNormalLive()
        }
    }

    override fun stopForwardChannels(channelNum: List<ChannelNum>, autoReset: Boolean) {
        val videoState = publisher.getVideoState()
        // Exits only when nothing is recorded; otherwise every channel passed in gets a transfer
        // call, including channels not in the list.
        if (channelNumList.isEmpty()) {
            LiveLog.i(TAG, "stopForwardChannels, ChannelNumList Is Empty, Ignore")
            return
        }
        LiveLog.i(
            TAG,
            "stopForwardChannels, channelNum = $channelNum, autoReset = $autoReset, videoState = $videoState"
        )
        removeChannelNums(channelNum)
        toTransferInfos(channelNum).forEach { publisher.startTransfer(it) }
        if (autoReset && channelNumList.isEmpty() && videoState == VideoState.Publishing) {
            // not Have Sub Channels -> SwitchToNormal LiveConfig
            resetToNormalLive()
        }
    }
}
