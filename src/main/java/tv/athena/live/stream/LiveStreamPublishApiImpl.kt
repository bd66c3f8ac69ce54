/*
 * Connects a publish API to two collaborators: channel work (join, leave, role, listeners) goes to
 * the channel component, and stream work goes to the publisher. Stream starts and stops report a
 * kind number to the dispatcher: 1 for audio, 2 for video and 3 for audio group. When the client
 * is not yet anchor, group publish registers this instance as a role listener, requests the anchor
 * role and finishes in changeSuccess. Extra metadata builds up across setExtraMetaData calls until
 * leaveMediaChannel clears it. Audio and video starts also add busi_extend data unless the
 * publisher already has it.
 */
package tv.athena.live.stream

import live.factory.LiveConfigFactory
import app.live.LiveConfigHolder
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.AbsPublisherEventHandlerEx
import tv.athena.live.api.stream.IAudioConfigSelector
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.PublisherCallbackDispatcher
import tv.athena.live.api.stream.PublisherEventHandlerEx
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.streamanagerchor.IPublisher
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.GroupState
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streambase.getBusiName
import tv.athena.live.streambase.getBusiVersion
import tv.athena.live.streambase.api.IYLKLive
import tv.athena.live.streambase.api.RoleChangeEvent
import tv.athena.live.streambase.model.MetaData

internal class LiveStreamPublishApiImpl(
    private val publisher: IPublisher,
    private val livekitChannelApi: ILiveKitChannelComponentApi
) : ILiveStreamPublishApi, RoleChangeEvent {
    /**
     * Handlers added through either overload are kept here, and the numeric publish kinds are
     * passed through it.
     */
    private val callbackDispatcher = PublisherCallbackDispatcher(publisher, livekitChannelApi)
    /**
     * Holds the merged extra metadata for the current channel session.
     */
    private val metaData: MetaData = MetaData()

    override fun addJoinChannelListener(listener: JoinChannelListener) {
        livekitChannelApi.addJoinChannelListener(listener)
    }

    override fun addPublisherEventHandler(handler: PublisherEventHandlerEx) {
        callbackDispatcher.addPublishCallback(handler)
    }

    /**
     * Only logs and unregisters, so the group publish never starts and no start or stop event is
     * sent.
     */
    override fun changeFailed() {
        LiveLog.w(TAG, "changeRoleFail")
        livekitChannelApi.removeClientRoleListener(this)
    }

    /**
     * A role callback can arrive while the role is still not anchor. The listener then stays
     * registered, so a later success can still start capture.
     */
    override fun changeSuccess() {
        if (livekitChannelApi.getClientRole() != ClientRole.ANCHOR) {
            LiveLog.w(TAG, "changeRoleSuccess, But CurrentRole Not Anchor, Ignore")
            return
        }
        livekitChannelApi.removeClientRoleListener(this)

        // Kind 3 is the same as in the direct anchor path of startAudioGroupPublish.
        callbackDispatcher.onStartPublish(3)
        val ret = publisher.startCapture()
        LiveLog.i(TAG, "startAudioGroupPublish changeRoleSuccess, ret = $ret")
    }

    override fun isAudioGroupPublishMode(): Boolean {
        // Reads the mode that startAudioGroupPublish writes.
        val r = livekitChannelApi.getYLKLive().mediaMode == IYLKLive.MediaMode.ONLY_AUDIO
        LiveLog.i(TAG, "isAudioGroupPublishMode = $r")
        return r
    }

    override fun joinMediaChannel(sid: Long, topStr: String, subStr: String) {
        // toLong throws NumberFormatException for non-numeric text such as "12a", so nothing is
        // joined.
        val param = JoinChannelParam(
            sid,
            topStr.toLong(),
            subStr.toLong()
        )
        livekitChannelApi.join(param)
    }

    override fun leaveMediaChannel() {
        // Cleared before leaving so the next session does not resend old entries.
        metaData.clear()
        livekitChannelApi.leave()
    }

    override fun removeJoinChannelListener(listener: JoinChannelListener) {
        livekitChannelApi.removeJoinChannelListener(listener)
    }

    override fun removePublisherEventHandler(handler: PublisherEventHandlerEx) {
        callbackDispatcher.removePublishCallback(handler)
    }

    override fun setAudioConfig(selector: IAudioConfigSelector?) {
        LiveLog.i(TAG, "setAudioConfig:$selector")
        // The selector picks from the publisher's available configs, or from an empty map if the
        // publisher returns null. A null selector clears the audio config.
        selector?.let {
            val audoConfig = it.select(publisher.getAudioConfigMap() ?: emptyMap())
            publisher.setAudioConfig(audoConfig)
        } ?: run {
            publisher.clearAudioConfig()
        }
    }

    override fun setExtraMetaData(extraMetaData: Map<Short, Int>) {
        LiveLog.i(TAG, "setExtraMetaData, extraMetaData = $extraMetaData")
        // putAll merges, so later keys overwrite earlier ones. For example, {1:10} followed by
        // {1:20, 2:5} gives {1:20, 2:5}, and the whole map is sent again.
        metaData.putAll(extraMetaData)
        publisher.setExtraMetaData(metaData)
    }

    override fun startAudioGroupPublish(mediaMode: IYLKLive.MediaMode): Int {
        // The mode is set before the state check, so even an ignored call changes what
        // isAudioGroupPublishMode reports.
        livekitChannelApi.getYLKLive().mediaMode = mediaMode
        val groupState = publisher.getGroupState()
        val clientRole = livekitChannelApi.getClientRole()
        LiveLog.i(
            TAG,
            "startAudioGroupPublish, groupState = $groupState, mediaMode = $mediaMode, clientRole = $clientRole"
        )
        // A non-Idle group state returns 0 without starting anything, the same value as the
        // pending role-change path.
        if (groupState != GroupState.Idle) {
            return 0
        }

        if (clientRole == ClientRole.ANCHOR) {
            callbackDispatcher.onStartPublish(3)
            return publisher.startCapture()
        } else {
            // The listener is registered before the role request, so the result callback finds it
            // in place. The 0 returned below means capture waits for changeSuccess.
            livekitChannelApi.addClientRoleListener(this)
            livekitChannelApi.setClientRole(ClientRole.ANCHOR)
        }
        return 0
    }

    override fun startAudioPublish(isFirstMic: Boolean): Int {
        val audioState = publisher.getAudioState()
        // The mic number is set even when the call is then ignored.
        publisher.setMicNum(if (isFirstMic) 0 else 1)
        if (audioState != AudioState.Idle) {
            LiveLog.w(TAG, "startAudioPublish called， AudioState = $audioState, Ignore")
            return 0
        }

        val clientRole = livekitChannelApi.getClientRole()
        // The anchor role is requested but not awaited. Unlike the group path, publishing
        // continues right away with no role listener.
        if (clientRole != ClientRole.ANCHOR) {
            LiveLog.i(TAG, "startAudioPublish called, clientRole is $clientRole but not anchor")
            livekitChannelApi.setClientRole(ClientRole.ANCHOR)
        }
        LiveLog.i(TAG, "startAudioPublish called， isFirstMic = $isFirstMic, audioState = $audioState")
        callbackDispatcher.onStartPublish(1)
        setBnBvToPublisher()
        // Returns the publisher's publish state, not a result from a start call.
        return publisher.getPublishState()
    }

    override fun startVideoPublish(param: PublishStreamParam): Int {
        val videoState = publisher.getVideoState()
        LiveLog.i(TAG, "startVideoPublish called, videoState = $videoState, param = $param")

        publisher.setMicNum(if (param.isFirstMic) 0 else 1)
        // The config is chosen by param.type from the publisher's business config. A null result
        // fails with 1, and a zero width or height fails with 3.
        val liveConfig = LiveConfigFactory.create(publisher.getBusinessConfig()).findLiveConfig(param.type, param.liveConfigSwitchCallback)
        if (liveConfig == null) {
            LiveLog.e(TAG,"liveConfig == null, video publish failure.")
            return 1
        }

        // 检查liveConfig是否有效
        if (liveConfig.width == 0 || liveConfig.height == 0) {
            // 无效的liveConfig
            LiveLog.e(TAG,"invalid liveConfig, video publish failure, Anchor and Audience's streamManager version must be equal.")
            return 3
        }
        // Type 0 is also stored as the normal config, and every valid config is stored as the
        // current one.
        if (param.type == 0) {
            LiveConfigHolder.updateNormalLiveConfig(liveConfig)
        }

        // 保存liveConfig到LiveConfigHolder
        LiveConfigHolder.updateLiveConfig(liveConfig)

        val configParams = param.extraMap
        // Business-supplied params are applied first, and lianmaiType is sent after them.
        if (configParams != null && configParams.isNotEmpty()) {
            // 业务层视频发布参数扩展
            publisher.setConfigParams(configParams)
        }
        // The same lianmaiType map goes to both the token and the publisher.
        livekitChannelApi.getYLKLive().updateAvpTokenWithExtra(mapOf("lianmaiType" to param.type))
        publisher.setConfigParams(mapOf("lianmaiType" to param.type))
        // Skipped when the publisher already reports busi_extend, for example after
        // updateBusinessExtendParams.
        setBnBvToPublisher()
        // From Idle, the start event is sent and the config is applied with setLiveConfig.
        // Otherwise video is already running, so the config is applied as a quality switch and no
        // start event is sent.
        return if (videoState == VideoState.Idle) {
            callbackDispatcher.onStartPublish(2)
            LiveLog.i(TAG, "startVideoPublish, liveConfig = $liveConfig")
            publisher.setLiveConfig(liveConfig)
        } else {
            LiveLog.i(TAG, "switchQuality, liveConfig = $liveConfig")
            publisher.switchQuality(liveConfig)!!
        }
    }

    /**
     * The no-argument stop overloads pass blindControl as false.
     */
    override fun stopAudioGroupPublish() {
        stopAudioGroupPublish(false)
    }

    override fun stopAudioPublish() {
        stopAudioPublish(false)
    }

    override fun stopVideoPublish() {
        // The holder is released before the state check, so even an Idle call clears the stored
        // config.
        LiveConfigHolder.release()
        val videoState = publisher.getVideoState()
        if (videoState == VideoState.Idle) {
            LiveLog.w(TAG, "stopVideoPublish, VideoState = Idle, Ignore")
            return
        }
        LiveLog.i(TAG, "stopVideoPublish, videoState = $videoState")
        callbackDispatcher.onStopPublish(2)
        publisher.stopVideoPublish()
    }

    override fun updateAvpTokenWithExtra(token: Map<String, Any>) {
        LiveLog.i(TAG, "updateAvpTokenWithExtra, token = $token")
        livekitChannelApi.getYLKLive().updateAvpTokenWithExtra(token)
    }

    override fun updateBusinessExtendParams(businessExtendParams: Map<String, Any>) {
        LiveLog.i(TAG, "updateBusinessExtendParams, businessExtendParams = $businessExtendParams")
        // Exceptions from either call are logged and swallowed. If the publisher call succeeds and
        // the token update throws, the publisher keeps the new value.
        try {
            val map = mapOf("busi_extend" to businessExtendParams)
            //配置publisher
            publisher.setConfigParams(map)
            //配置所使用的avptoken
            livekitChannelApi.getYLKLive().updateAvpTokenWithExtra(map)
            LiveLog.i(TAG, "updateBusinessExtendParams success, map = $map")
        } catch (e: Exception) {
            LiveLog.e(TAG, "updateBusinessExtendParams error $e")
        }
    }

    override fun updateBuzInfo(buzMap: Map<String, Any>) {
        LiveLog.i(TAG, "updateBuzInfo, buzMap = $buzMap")
        publisher.setConfigParams(buzMap)
    }

    override fun addPublisherEventHandler(handler: AbsPublisherEventHandlerEx) {
        callbackDispatcher.addPublishCallback(handler)
    }

    override fun removePublisherEventHandler(handler: AbsPublisherEventHandlerEx) {
        callbackDispatcher.removePublishCallback(handler)
    }

    override fun stopAudioGroupPublish(blindControl: Boolean) {
        val groupState = publisher.getGroupState()
        LiveLog.i(TAG, "stopAudioGroupPublish, groupState = $groupState")

        // Only a non-Idle state triggers the stop event and the stop call. Idle calls only log.
        if (groupState != GroupState.Idle) {
            callbackDispatcher.onStopPublish(3)
            publisher.stopPublish(blindControl)
        }
    }

    override fun stopAudioPublish(blindControl: Boolean) {
        val audioState = publisher.getAudioState()
        LiveLog.i(TAG, "stopAudioPublish, audioState = $audioState")
        if (audioState != AudioState.Idle) {
            // The audio stop uses kind 1, matching startAudioPublish.
            callbackDispatcher.onStopPublish(1)
            publisher.stopAudioPublish(blindControl)
        }
    }

    override fun joinMediaChannel(joinChannelParam: JoinChannelParam) {
        livekitChannelApi.join(joinChannelParam)
    }

    override fun sendSeiInfo(buffer: ByteArray?) {
        publisher.sendSeiInfo(buffer)
    }

    /**
     * Builds bn and bv from the global getters and leaves out any that are null. If both are null,
     * an empty busi_extend map is still sent.
     */
    private fun setBnBvToPublisher() {
        if (publisher.hasParam("busi_extend")) {
            LiveLog.i(TAG, "setBnBvToPublisher ignore, publisher already has busi_extend")
            return
        }
        val busiMap = mutableMapOf<String, String>()
        getBusiName()?.let {
            busiMap["bn"] = it
        }
        getBusiVersion()?.let {
            busiMap["bv"] = it
        }
        val map = mapOf("busi_extend" to busiMap)
        publisher.setConfigParams(map)
        LiveLog.i(TAG, "setBnBvToPublisher addBuzInfo $map")
    }

    companion object {
        private const val TAG = "LiveStreamPublishApiImpl lsp=="
    }
}
