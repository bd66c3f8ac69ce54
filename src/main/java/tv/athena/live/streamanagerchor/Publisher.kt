/*
 * Drives an anchor's outgoing streams as three separate state machines: video, audio and group.
 * Each one goes from Idle to Pending to Publishing and back to Idle. A start call records the uid
 * and channel, sets Pending and gets a LiveMeta. The matching flow callback then starts the engine
 * stream. The engine's first-frame callbacks move the state to Publishing, rebuild the transfer
 * set, launch a start-stream request and schedule a periodic heartbeat. Most setters change shared
 * fields (configs, business map, metadata, transfer set, watermark) and call updateHeartbeat so
 * the change is sent at once. Stop calls return a state to Idle, send stop-stream requests, and
 * clear shared data once all three states are Idle.
 */
package tv.athena.live.streamanagerchor

import app.screenshot.PublisherEventAdapter
import app.live.log.Logger2
import app.stream.report.ThunderReportUtil
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import streamdata.FilterVAInfo
import tv.athena.live.streamanagerchor.api.IAnchorConfigCallback
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi
import tv.athena.live.streamanagerchor.bean.AudioConfigExtra
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.GroupState
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.LiveMeta
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.ThunderMeta
import tv.athena.live.streamanagerchor.bean.TransferInfo
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats
import tv.athena.live.streamanagerchor.config.AnchorConfigManager
import tv.athena.live.streamanagerchor.config.AudioQualityConfig
import tv.athena.live.streamanagerchor.service.FlowGetLiveMeta
import tv.athena.live.streamanagerchor.service.OpStopStreamV2
import tv.athena.live.streamanagerchor.service.StartStreamOperation
import tv.athena.live.streamanagerchor.service.StreamHeartBeatOperation
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.api.IYLKLive
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.hiidoreport.ThunderFunction
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.MetaData
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderCompat
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streambase.trigger.JobLogInfo
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger
import tv.athena.live.streambase.utils.Cleanup
import tv.athena.live.streambase.utils.JsonUtils
import tv.athena.live.streambase.utils.MethodHoldingCaller
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback
import tv.athena.live.thunderapi.entity.AthThunderBoltImage
import tv.athena.live.thunderapi.entity.AthThunderNotification
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderConfiguration

/**
 * Built around the owning YLKLive. The init block sits at the end of the class body, so every
 * property initializer above it, including the flows and listeners, has run before the camera,
 * microphone and other parts are created.
 */
class Publisher(private val ylkLive: YLKLive) : IPublisher {
    /**
     * Held only around the engine video start and stop calls. The state fields themselves are read
     * and written outside these locks.
     */
    private val videoLock = Any()
    /**
     * Taken only in startInnerAudioPublish; stopInnerAudioPublish hands the stop to
     * LocalAudioStreamHelper without taking it.
     */
    private val audioLock = Any()

    /**
     * setLiveConfig sets Pending, the first sent video frame sets Publishing, and stopVideoPublish
     * sets Idle.
     */
    private var videoStateValue = VideoState.Idle
    /**
     * The op queued by getPublishState sets Pending and the first sent audio frame sets
     * Publishing. A failed audio auth moves Publishing to PublishFailed, and a later successful
     * auth moves it back to Publishing. stopAudioPublish sets Idle.
     */
    private var audioStateValue = AudioState.Idle
    /**
     * The op queued by startCapture sets Pending, the first sent audio frame sets Publishing, and
     * stopPublish sets Idle. While this is not Idle, both audio and video starts are refused.
     */
    private var groupStateValue = GroupState.Idle

    /**
     * Collects the stop actions pushed by the start paths and by performHeartbeats; onLeaveRoom
     * flushes it.
     */
    private val cleanup = Cleanup("Publisher ")

    /**
     * Runs the single heartbeat job. resetData and stopHeartBeat stop the whole trigger;
     * performHeartbeats and updateHeartbeat start it again.
     */
    private var periodicTrigger = PeriodicTrigger()

    /**
     * Mic number placed in this publisher's own TransferInfo by setUpTransferInfo. It defaults to
     * 0 and changes only through setMicNum.
     */
    private var micNo: Int = 0
    /**
     * Business parameters passed with every start-stream and heartbeat request. setConfigParams
     * adds keys, setExtraParams removes them, and setFilterVAInfos owns the "filter" key.
     * resetData clears the map once all states are Idle.
     */
    private val buzInfoMap = ConcurrentHashMap<String, Any>()
    /**
     * Byte-keyed metadata for requests. setExtraMetaData replaces the whole map rather than
     * merging into it, and resetData clears it.
     */
    private var extraMetaData = ConcurrentHashMap<Byte, Int>()

    /**
     * Names under which the group and audio start ops are queued with MethodHoldingCaller; each
     * opDone call must pass the same name that opStart used.
     */
    private val groupOpName = "opPublishGroup"
    private val audioOpName = "opPublishAudio"

    lateinit var camera: YLKCamera
        private set
    lateinit var audioMicrophone: AudioMicrophone
        private set
    lateinit var speakerphoneController: SpeakerphoneController
        private set
    private lateinit var audioFilter: IAudioFilter

    /**
     * Decides where currentVideoOrientation reads from: the camera in CAMERAMODE, the external
     * source in SCREENMODE.
     */
    private var captureMode: CaptureMode = CaptureMode.CAMERAMODE

    /**
     * Only its waterMarkByServer flag is read here. It becomes the watermark flag of start-stream
     * and heartbeat requests, and a null image counts as false.
     */
    private var waterMarkImage: AthThunderBoltImage? = null
    private var externalSourceApi: IYLKExternalSourceApi? = null
    /**
     * Explicit audio quality used by applyAudioConfigThd. While it is null, the profile table in
     * applyDefaultAudioConfigOld is used instead.
     */
    private var currentAudioConfig: AudioQualityConfig? = null
    /**
     * Supplies commutMode and scenarioMode to applyAudioConfig. Only the two-argument
     * setAudioConfig stores it.
     */
    private var audioConfigExtra: AudioConfigExtra? = null
    /**
     * Read only by switchQuality for play type 2, where it customizes a copy of the given config.
     */
    private var customLiveConfig: ICustomLiveConfig? = null
    private var filterVAInfos: List<FilterVAInfo>? = null
    /**
     * Uid taken from ylkLive at each start. It goes into every start, stop and heartbeat request
     * and into this publisher's own transfer entry.
     */
    private var publishUid: Long = 0
    /**
     * Channel captured at each start. The stop paths send their stop requests to it, and the audio
     * and group starts compare it with the cached LiveMeta's channel. resetData clears it.
     */
    private var lastChannel: Channel? = null
    private var thunderMeta: ThunderMeta? = null
    /**
     * Latest LiveMeta delivered to a flow. Start-stream and heartbeat requests are skipped while
     * it is null. onLeaveRoom drops it.
     */
    private var currentLiveMeta: LiveMeta? = null
    /**
     * Transfer destinations sent with each request. Every add goes through removeSameTransferInfo
     * first, so at most one entry exists per destination cid/sid pair.
     */
    private var transferInfoSet: MutableSet<TransferInfo> = CopyOnWriteArraySet<TransferInfo>()
    private var publisherEventHandler: PublisherEventHandler? = null
    /**
     * Video config currently applied, already filled in with the engine's actual parameters by
     * wrapperLiveConfigParams. Requests receive an orientation-adjusted copy of it.
     */
    private var currentLiveConfig: LiveConfig? = null
    /**
     * Sent beside currentLiveConfig in requests. It is set only when the applied play type is 0,
     * or to the customized config for play type 2; any other type keeps the previous value.
     */
    private var fallbackLiveConfig: LiveConfig? = null
    /**
     * The one heartbeat job. While it is null, updateHeartbeat does nothing.
     */
    private var heartbeatJob: PeriodicJob? = null


    companion object {
        private const val TAG = "Publisher "
    }

    /**
     * Completion for FlowGetLiveMeta. The three flows below differ in which state must still be
     * Pending and in the stream type they report: 2 for video, 1 for audio, 3 for group.
     */
    interface PublishFlow : FlowGetLiveMeta.Completion

    private val videoFlow: PublishFlow = object : PublishFlow {
        // Caches the meta and attaches a ThunderMeta built from the channel's subStr (or "0") and
        // the uid. It sets the custom stream JSON even when the start has already been cancelled;
        // only the engine start depends on the Pending check.
        override fun onSuccess(liveMeta: LiveMeta) {
            currentLiveMeta = liveMeta
            thunderMeta = ThunderMeta(currentChannel()?.subStr ?: "0", publishUid.toString())
            liveMeta.thunderMeta = thunderMeta
            AnchorLog.logger.info(TAG,
                "live step== anps== videoPublishFlow [audioName : ${currentLiveMeta?.audio?.name}] [videoName: ${currentLiveMeta?.video?.name}] [groupName: ${currentLiveMeta?.group}]")
            ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeCustomStreamJson(currentLiveMeta?.group,
                currentLiveMeta?.video?.name, currentLiveMeta?.audio?.name))
            // If stopVideoPublish ran between the fetch and this callback, the state is Idle again
            // and the engine is not started.
            if (videoStateValue != VideoState.Pending) {
                AnchorLog.logger.debug(TAG,
                    "live step== anps== videoPublishFlow videoState != Pending $videoStateValue")
                return
            }
            // A sceneId of 0 sends no custom publish appid.
            if (Env.getInstance().getAppInfo().sceneId != 0) {
                val ent = Env.getInstance().getAppInfo().sceneId.toString()
                AnchorLog.logger.info(TAG, "live step== anps== videoPublishFlow ent: $ent")
                ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeCustomPublishAppid(ent))
            }
            Env.getInstance().nextSequence()
            // Applies the config stored by setLiveConfig. Passing null would only return 101, so
            // setLiveConfig must store the config before it fetches.
            switchQuality(currentLiveConfig)
            val ret = startInnerVideoPublish()
            // Any non-zero return is reported as a video publish failure, including -100 when no
            // engine exists. The state stays Pending.
            if (ret != 0) {
                AnchorLog.logger.debug(TAG,
                    "live step== @Error anps== videoPublishFlow can not use startInnerVideoPublish thunder 调用失败")
                publisherEventHandler?.onPublishFailed(2, ret, "thunder 调用失败")
            }
        }

        // The fetch failure is reported with stream type 2, and videoStateValue stays Pending
        // until stopVideoPublish.
        override fun onFailure(errCode: Int, errMsg: String) {
            AnchorLog.logger.debug(TAG,
                "live step== @Error anps== videoPublishFlow didFailGettingLiveMeta " + errMsg)
            publisherEventHandler?.onPublishFailed(2, errCode, errMsg)
        }
    }

    private val audioFlow: PublishFlow = object : PublishFlow {
        // Audio counterpart of the video flow. It requires audio Pending, pushes the audio config
        // before the engine start, and advances the sequence after the start instead of before it.
        override fun onSuccess(liveMeta: LiveMeta) {
            currentLiveMeta = liveMeta
            thunderMeta = ThunderMeta(currentChannel()?.subStr ?: "0", publishUid.toString())
            liveMeta.thunderMeta = thunderMeta;
            AnchorLog.logger.info(TAG,
                "live step== anps== audioPublishFlow [audioName : ${currentLiveMeta?.audio?.name}] [videoName: ${currentLiveMeta?.video?.name}] [groupName: ${currentLiveMeta?.group}]")
            ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeCustomStreamJson(currentLiveMeta?.group,
                currentLiveMeta?.video?.name, currentLiveMeta?.audio?.name))
            if (audioStateValue != AudioState.Pending) {
                AnchorLog.logger.info(TAG,
                    "live step== anps== audioPublishFlow audioState != Pending $audioStateValue")
                return
            }
            if (Env.getInstance().getAppInfo().sceneId != 0) {
                val ent = Env.getInstance().getAppInfo().sceneId.toString()
                AnchorLog.logger.info(TAG, "live step== anps== audioPublishFlow sceneId: $ent")
                ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeCustomPublishAppid(ent))
            }

            // The profile must be applied before startInnerAudioPublish so the stream starts with
            // it.
            applyAudioConfigThd()

            val ret = startInnerAudioPublish()
            // A non-zero engine result is reported with stream type 1. The state stays Pending.
            if (ret != 0) {
                AnchorLog.logger.debug(TAG,
                    "live step== @Error anps== audioPublishFlow can not use startInnerAudioPublish thunder 调用失败")
                publisherEventHandler?.onPublishFailed(1, ret, "thunder 调用失败")
            }
            Env.getInstance().nextSequence()
        }

        override fun onFailure(errCode: Int, errMsg: String) {
            AnchorLog.logger.debug(TAG,
                "live step== @Error anps== audioPublishFlow didFailGettingLiveMeta")
            publisherEventHandler?.onPublishFailed(1, errCode, errMsg)
        }
    }

    private val groupFlow: PublishFlow = object : PublishFlow {
        // Group counterpart. The Pending check comes before the stream JSON is set, and that JSON
        // carries only the group and audio names, with null as the video name.
        override fun onSuccess(liveMeta: LiveMeta) {
            currentLiveMeta = liveMeta
            thunderMeta = ThunderMeta(currentChannel()?.subStr ?: "0", publishUid.toString())
            liveMeta.thunderMeta = thunderMeta
            AnchorLog.logger.info(TAG,
                "live step== anps== groupPublishFlow [audioName : ${currentLiveMeta?.audio?.name}] [videoName: ${currentLiveMeta?.video?.name}] [groupName: ${currentLiveMeta?.group}] LiveMeta:$liveMeta")
            if (groupStateValue != GroupState.Pending) {
                AnchorLog.logger.info(TAG,
                    "live step== anps== groupPublishFlow groupState != Pending $groupStateValue")
                return
            }
            ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeCustomStreamJson(currentLiveMeta?.group,
                null, currentLiveMeta?.audio?.name))

            if (Env.getInstance().getAppInfo().sceneId != 0) {
                val ent = Env.getInstance().getAppInfo().sceneId.toString()
                AnchorLog.logger.info(TAG, "live step== anps== groupPublishFlow ent: $ent")
                ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeCustomPublishAppid(ent))
            }

            // In VIDEO_AUDIO mode the engine is told to publish audio into the group; stopPublish
            // sends the same parameter with false.
            val mediaMode = ylkLive.mediaMode
            if (mediaMode == IYLKLive.MediaMode.VIDEO_AUDIO) {
                ThunderManager.getInstance()
                        .setCompatParameter(ThunderCompat.makePublishAudioToGroupJson(true))
            }

            applyAudioConfigThd()


            // Group publishing runs on the engine audio stream, so onFirstLocalAudioFrameSent is
            // where it becomes Publishing.
            val ret = startInnerAudioPublish()
            if (ret != 0) {
                AnchorLog.logger.debug(TAG,
                    "live step== @Error anps== groupPublishFlow can not use startInnerAudioPublish thunder 调用失败")
                publisherEventHandler?.onPublishFailed(3, ret, "thunder 调用失败")
            }
            Env.getInstance().nextSequence()
        }

        override fun onFailure(errCode: Int, errMsg: String) {
            AnchorLog.logger.debug(TAG,
                "live step== @Error anps== groupPublishFlow didFailGettingLiveMeta " + errMsg)
            publisherEventHandler?.onPublishFailed(3, errCode, errMsg)
        }
    }

    /**
     * Engine callbacks for this publisher. registerListener adds it only while some state is
     * non-Idle, and unregisterListener removes it only when all are Idle.
     */
    private val thunderEventListener: AbscThunderEventListener = object : AbscThunderEventListener() {

        // Only publish-side results are handled. Type 2 drives the audio state, while type 1 only
        // reports video failures. A result of 0 means success, and 10007 is ignored for both
        // types.
        override fun onBizAuthStreamResult(bPublish: Boolean, bizAuthStreamType: Int, bizAuthResult: Int) {
            super.onBizAuthStreamResult(bPublish, bizAuthStreamType, bizAuthResult)
            AnchorLog.logger.info(TAG,
                "live step== anpe== onBizAuthStreamResult: bPublish=$bPublish, bizAuthStreamType=$bizAuthStreamType, bizAuthResult=$bizAuthResult, audioState=$audioStateValue")

            if (!bPublish) {
                return
            }
            when (bizAuthStreamType) {
                2 -> {
                    // Success matters only after an earlier audio auth failure. For example,
                    // Publishing followed by a failure gives PublishFailed, and the next result 0
                    // returns to Publishing and reports success for stream type 1 again.
                    if (bizAuthResult == 0) {
                        if (audioStateValue == AudioState.PublishFailed) {
                            audioStateValue = AudioState.Publishing
                            publisherEventHandler?.onPublishSuccess(1)
                        }
                    } else {
                        if (bizAuthResult == 10007) {
                            return
                        }
                        // The failure is acted on only while audio is Publishing, so repeated
                        // failures are reported once until a success resets the state.
                        if (audioStateValue == AudioState.Publishing) {
                            AnchorLog.logger.debug(TAG,
                                "live step== @Error anpe== " + "audio auth failed; bizAuthResult = " + bizAuthResult)
                            audioStateValue = AudioState.PublishFailed
                            publisherEventHandler?.onPublishFailed(1, bizAuthResult, "audio auth failed")
                            publisherEventHandler?.onPublishAuthFailed(bPublish, bizAuthStreamType, bizAuthResult)
                        }
                    }
                }
                1 -> {
                    // Video auth failures are reported every time they arrive, and videoStateValue
                    // is left unchanged.
                    if (bizAuthResult != 0) {
                        if (bizAuthResult == 10007) {
                            return
                        }

                        AnchorLog.logger.debug(TAG,
                            "live step== @Error anpe== " + "video auth failed; bizAuthResult = " + bizAuthResult)
                        publisherEventHandler?.onPublishFailed(2, bizAuthResult, "video auth failed")
                        publisherEventHandler?.onPublishAuthFailed(bPublish, bizAuthStreamType, bizAuthResult)
                    }
                }
            }
        }

        override fun onConnectionStatus(state: Int) {
            super.onConnectionStatus(state)
            publisherEventHandler?.onConnectionStatus(state)
        }

        override fun onFirstLocalAudioFrameSent(elapsed: Int) {
            // The first sent audio frame completes any pending group start (reported as 3) and any
            // pending audio start (reported as 1). Both checks run.
            super.onFirstLocalAudioFrameSent(elapsed)
            AnchorLog.logger.info(TAG,
                "live step== anpe== onFirstLocalAudioFrameSent $elapsed, groupState:" + groupStateValue + ", audioState:" + audioStateValue + ", uid:" + publishUid)
            if (groupStateValue == GroupState.Pending) {
                groupStateValue = GroupState.Publishing
                publisherEventHandler?.onPublishSuccess(3)
            }
            if (audioStateValue == AudioState.Pending) {
                audioStateValue = AudioState.Publishing

                publisherEventHandler?.onPublishSuccess(1)
            }
            // These steps come after the state changes, so the transfer filter, the start-stream
            // flags and the heartbeat interval all see the new Publishing state.
            setUpTransferInfo()
            sendStartStreamForState()
            performHeartbeats()
            publisherEventHandler?.onFirstLocalAudioFrameSent(elapsed)
        }

        override fun onFirstLocalVideoFrameSent(elapsed: Int) {
            super.onFirstLocalVideoFrameSent(elapsed)
            AnchorLog.logger.info(TAG, "live step== anpe== onFirstLocalVideoFrameSent $elapsed")
            // Video becomes Publishing here without checking for Pending. The same transfer,
            // start-stream and heartbeat steps as for audio then follow.
            videoStateValue = VideoState.Publishing
            setUpTransferInfo()
            sendStartStreamForState()
            performHeartbeats()
            publisherEventHandler?.onFirstLocalVideoFrameSent(elapsed)
            publisherEventHandler?.onPublishSuccess(2)


        }

        override fun onJoinRoomSuccess(roomName: String?, streamName: String?, elapsed: Int) {
            super.onJoinRoomSuccess(roomName, streamName, elapsed)
            AnchorLog.logger.info(TAG, "anpe== joinThunder $roomName uid $streamName")

        }

        override fun onLeaveRoom(roomStats: AthThunderEventHandler.RoomStats) {
            // Leaving the room tears down the session. Stop actions are flushed first, and shared
            // data is cleared only if every state is now Idle. The cached audio config, meta and
            // transfers are always dropped, and the engine gets a fresh default encoder config.
            AnchorLog.logger.info(TAG, "anpe== onLeaveRoom $roomStats")
            super.onLeaveRoom(roomStats)
            // Runs the actions pushed by the start paths and performHeartbeats before the Idle
            // checks below.
            cleanup.flush(null)
            resetDataIfIdle()
            currentAudioConfig = null
            audioConfigExtra = null

            transferInfoSet.clear()
            currentLiveMeta = null
            thunderMeta = null

            LocalAudioStreamHelper.resetProfile()
            LocalAudioStreamHelper.cancelDelayStopLocalAudioStream()
            val videoEncoderConfig = AthThunderVideoEncoderConfiguration()

            val engine = thunderEngine()
            engine?.setVideoEncoderConfig(videoEncoderConfig)

            // Removes the listeners only when all three states are Idle.
            unregisterListener("onLeaveRoom")
        }

        override fun onLocalAudioStatusChanged(status: Int, errorReason: Int) {
            super.onLocalAudioStatusChanged(status, errorReason)
            AnchorLog.logger.info(TAG, "onLocalAudioStatusChanged status:$status, errorReason:$errorReason")
        }

        override fun onLocalVideoStats(stats: AthThunderEventHandler.LocalVideoStats) {
            // Encoder mapping: encodedType 1 with codecType 2 gives HARD_ENCODER_H264, and 1 with
            // 3 gives HARD_ENCODER_H265. encodedType 2 with 2 gives SOFT_ENCODER_X264, and 2 with
            // 3 gives SOFT_ENCODER_H265. Every other pair gives ERROR. wrapperLiveConfigParams and
            // getVideoEncoderType use the same table.
            super.onLocalVideoStats(stats)
            val encodedFrameHeight = stats.encodedFrameHeight
            val encodedFrameWidth = stats.encodedFrameWidth
            publisherEventHandler?.onVideoEncodeResolution(encodedFrameWidth, encodedFrameHeight)
            var videoEncoderType = when (stats.encodedType) {
                1 -> {
                    when (stats.codecType) {
                        2 -> VideoEncoderType.HARD_ENCODER_H264
                        3 -> VideoEncoderType.HARD_ENCODER_H265
                        else -> VideoEncoderType.ERROR
                    }
                }
                2 -> {
                    when (stats.codecType) {
                        2 -> VideoEncoderType.SOFT_ENCODER_X264
                        3 -> VideoEncoderType.SOFT_ENCODER_H265
                        else -> VideoEncoderType.ERROR
                    }
                }
                else -> VideoEncoderType.ERROR
            }
            publisherEventHandler?.onVideoEncodeType(
                videoEncoderType
            )

            val sentBitrate = stats.sentBitrate
            val sentFrameRate = stats.sentFrameRate
            publisherEventHandler?.onVideoUploadRateEvent(sentBitrate, sentFrameRate)

            val videoStats = YLKLocalVideoStats()
            videoStats.setThunderVideoStats(stats)
            publisherEventHandler?.onLocalVideoStats(videoStats)
        }

        override fun onNetworkQuality(streamName: String?, txQuality: Int, rxQuality: Int) {
            // Delivered only when the handler is a PublisherEventAdapter; other handlers never
            // receive it.
            super.onNetworkQuality(streamName, txQuality, rxQuality)
            (publisherEventHandler as? PublisherEventAdapter)?.onNetworkQuality(streamName, txQuality, rxQuality)
        }

        override fun onParamsCallback(type: Int, params: String?) {
            super.onParamsCallback(type, params)
            when (type) {
                // Type 1 carries JSON such as {"publishLag":{"bLag":true,"uid":"1"}}. Malformed
                // text or a missing publishLag object throws into the empty catch, and no event is
                // sent.
                1 -> try {
                    val json = JSONObject(params)
                    val publishLag = json.optJSONObject("publishLag")
                    val isLag = publishLag.optBoolean("bLag")
                    val uid = publishLag.optString("uid")
                    publisherEventHandler?.onPublishLagNotify(OnPublisherLag(isLag, uid))
                } catch (e: Exception) {
                }
                // Type 5 is forwarded together with the helper's current audio profile.
                5 -> {
                    AnchorLog.logger.info(TAG, "onPublishAudioParams:$params")
                    publisherEventHandler?.onPublishAudioParams(LocalAudioStreamHelper.currentProfile, params)

                }
            }
        }

        override fun onRoomStats(stats: AthThunderNotification.RoomStats?) {
            // Both loss rates are paired with the same lastmileDelay. A null stats object sends
            // nothing.
            super.onRoomStats(stats)
            stats?.let {
                publisherEventHandler?.onVideoUploadPackageLossRate(stats.txPacketLossRate, stats.lastmileDelay)
                publisherEventHandler?.onVideoDownloadPackageLossRate(stats.rxPacketLossRate, stats.lastmileDelay)
            }
        }

        override fun onSdkAuthResult(result: Int) {
            // Every result is forwarded. Any value other than 0 or 10007 is also reported as a
            // publish failure with stream type -1.
            super.onSdkAuthResult(result)
            publisherEventHandler?.onPublishSdkAuthResult(result)
            if (result != 0 && result != 10007) {
                AnchorLog.logger.debug(TAG, "live step== @Error anpe== sdk auth failed; result = $result")
                publisherEventHandler?.onPublishFailed(-1, result, "sdk auth failed")
            }
        }

    }

    /**
     * Passes true to stopLocalVideoStream. The return value is only logged, and nothing is done
     * without an engine.
     */
    private fun stopInnerVideoPublish() {
        synchronized(videoLock) {
            if (thunderEngine() != null) {
                val ret = thunderEngine()?.stopLocalVideoStream(true) ?: -100
                AnchorLog.logger.info(TAG, "live step== anps== stopInnerVideoPublish [value : $ret] ")
                ThunderReportUtil.recordThunderFunction(ThunderFunction.PauseFunction)
            }
        }
    }

    /**
     * Sends a stop-stream request for a single transfer entry to the live channel, and ignores the
     * outcome in the callback. Without a current channel it sends nothing.
     */
    private fun stopTransferToOther(info: TransferInfo) {

        if (currentChannel() == null) {
            AnchorLog.logger.info(TAG, "live step== @Warn anps== stopTransferToOther but mChannel == null")
            return
        }

        AnchorLog.logger.info(TAG, "live step== anps== stopTransferToOther info:$info")

        val value = HashSet<TransferInfo>()
        value.add(info)

        ServiceManager.getInstance().launchWithCallback(OpStopStreamV2(publishUid,
                currentChannel(),
                currentLiveMeta,
                value,
                Env.getInstance().getSequence()) { isSuccess ->

        }, PublisherStopStreamProtocol())
    }

    /**
     * Sends one stop-stream request that covers every entry of infoSet, each rebuilt with
     * keepType. The stop paths call it with lastChannel before resetData can clear that field. A
     * null channel or meta sends nothing.
     */
    private fun stopTransferWithFilterType(channel: Channel?, infoSet: Set<TransferInfo>, liveMeta: LiveMeta?, keepType: TransferInfo.FilterType) {

        if (channel == null) {
            AnchorLog.logger.info(TAG, "live step== @Warn anps== stopTransferWithFilterType failed channel = $channel")
            return
        }

        if (liveMeta == null) {
            AnchorLog.logger.info(TAG, "live step== @Warn anps== stopTransferWithFilterType failed liveMeta = $channel")
            return
        }

        val value = HashSet<TransferInfo>()
        infoSet.forEach {
            // Each entry is rebuilt with keepType while keeping uid, destination channel and
            // micNo. The filter type of the entries in transferInfoSet is left untouched.
            val transferInfo = TransferInfo(it.uid, Channel(it.toCidStr, it.toSidStr), it.micNo, keepType)
            value.add(transferInfo)
        }

        AnchorLog.logger.info(TAG, "live step== anps== stopTransferWithFilterType infoSet = [$value], keepType = [$keepType]")

        ServiceManager.getInstance().launchWithCallback(OpStopStreamV2(publishUid,
                channel,
                liveMeta,
                value,
                Env.getInstance().getSequence()) { isSuccess ->

        }, PublisherStopStreamProtocol())
    }

    /**
     * Counterpart of registerListener. It removes the engine listener, the media-extra listener
     * and the microphone's listener only when all three states are Idle.
     */
    private fun unregisterListener(caller: String) {
        if (videoStateValue == VideoState.Idle && audioStateValue == AudioState.Idle && groupStateValue == GroupState.Idle) {
            AnchorLog.logger.info(TAG, "live step== anps== unRegisterThunderEventListener: $caller ")
            ThunderManager.getInstance().unregisterThunderEventListener(thunderEventListener)
            ThunderManager.getInstance().unregisterMediaExtraListener(mediaExtraInfoCallback)
            audioMicrophone.unRegisterThunderEventListener();
        }
    }


    /**
     * Pushes changed parameters at once. It needs a non-Idle state and an existing job, restarts a
     * stopped trigger, advances the sequence, sets the interval that fits the current states and
     * fires the job immediately.
     */
    private fun updateHeartbeat() {
        AnchorLog.logger.info(TAG, "live step== anps== updateHeartbeat: videoState =$videoStateValue, audioState = $audioStateValue" +
                " ,groupState = $groupStateValue" +
                " ,heartbeatJob = $heartbeatJob" +
                " ")

        if (videoStateValue == VideoState.Idle && audioStateValue == AudioState.Idle && groupStateValue == GroupState.Idle) {
            return
        }

        // The job is created on the first sent frame. Changes made while still Pending therefore
        // reach the server only through the later start-stream request.
        if (heartbeatJob == null) {
            return
        }

        // Restart the trigger if it is not running
        if (!periodicTrigger.isRunning()) {
            AnchorLog.logger.info(TAG, "PeriodicTrigger to ReStart")
            periodicTrigger.start()
        }

        var interval = heartbeatIntervalMillis()
        AnchorLog.logger.info(TAG, "updateHeartbeat: heartbeatIntervalMillis=$interval")

        Env.getInstance().nextSequence()

        heartbeatJob?.run {
            intervalMillis = interval
            fireImmediately()
        }
    }

    /**
     * Applies a non-custom config. The encoder config is built from play type and pubmode, and the
     * LiveConfig is filled in from the engine. The audio config is reapplied, because the old
     * profile table depends on play type. The publisher JSON is sent as a single item, then the
     * encoder config is set. Returns the engine result, or 1 when there is no engine.
     */
    private fun applyLiveConfig(liveConfig: LiveConfig): Int {
        val encoderConfiguration = buildVideoEncoderConfiguration(liveConfig)
        currentLiveConfig = wrapperLiveConfigParams(encoderConfiguration, liveConfig)

        // Only play type 0 replaces the fallback config; types 1 and 3 keep the previous one.
        if (currentLiveConfig?.thunderPlayType == 0) {
            fallbackLiveConfig = currentLiveConfig ?: wrapperLiveConfigParams(encoderConfiguration, liveConfig)
        }

        applyAudioConfigThd()

        val elem = ThunderCompat.VideoPublisherConfigBean.ThunderVideoConfigItem()
        elem.bitrate = liveConfig.codeRate
        elem.publishMode = encoderConfiguration.publishMode
        elem.frameRate = liveConfig.frameRate
        elem.width = liveConfig.width
        elem.height = liveConfig.height

        val list = arrayListOf(elem)
        val configuration = ThunderCompat.VideoPublisherConfigBean()
        configuration.playType = encoderConfiguration.playType
        configuration.configList = list

        val parameters = ThunderCompat.makeVideoPublishConfigJson(configuration)
        thunderEngine()?.setParameters(parameters)

        val ret = thunderEngine()?.setVideoEncoderConfig(encoderConfiguration) ?: 1

        AnchorLog.logger.info(TAG, "live step== anps== switchQuality [resCode : $ret ] [liveConfig : $liveConfig ]")
        updateHeartbeat()
        return ret
    }

    /**
     * Video Publishing takes precedence, then any non-Idle group state, otherwise the audio
     * interval. The config value is multiplied by 1000, so a value of 5 gives 5000 ms.
     */
    private fun heartbeatIntervalMillis(): Long {
        val interval = when {
            videoStateValue == VideoState.Publishing -> SystemConfigManager.getHeartbeatConfig().videoInterval
            groupStateValue != GroupState.Idle -> SystemConfigManager.getHeartbeatConfig().groupInterval
            else -> SystemConfigManager.getHeartbeatConfig().audioInterval
        }
        return interval * 1000L
    }

    /**
     * The channel is read live on every call. The stop paths use lastChannel, which was captured at
     * start.
     */
    private fun currentChannel(): Channel? {
        AnchorLog.logger.info(TAG, "[mChannel : ${ylkLive.getChannel()}] ")
        return ylkLive.getChannel()
    }

    /**
     * Fetched from ThunderManager on every call. Callers treat null as no engine and either skip
     * the call or return -100 or 1.
     */
    private fun thunderEngine(): IAthThunderEngineApi? {
        AnchorLog.logger.info(TAG, "getThunderEngine ")
        return ThunderManager.getInstance().getEngine()
    }

    /**
     * When the external source is missing in SCREENMODE, the orientation defaults to Portrait.
     */
    private fun currentVideoOrientation(): VideoOrientation {
        val videoOrientation = when (captureMode) {
            CaptureMode.CAMERAMODE -> camera.getVideoOrientation()
            CaptureMode.SCREENMODE -> externalSourceApi?.getVideoOrientation() ?: VideoOrientation.Portrait
        }
        AnchorLog.logger.info(TAG, "captureMode : $captureMode; videoOrientation = $videoOrientation")
        return videoOrientation
    }

    /**
     * Returns an adjusted copy and leaves the stored object unchanged. Portrait keeps width and
     * height as given. Landscape swaps them only when width < height, so 720x1280 becomes 1280x720
     * while 1280x720 stays the same. Other orientations are copied unchanged.
     */
    private fun modifyConfigByOrientation(configToModify: LiveConfig?): LiveConfig? {
        if (configToModify == null) {
            AnchorLog.logger.info(TAG, "modifyConfigByOrientation: null configToModify")
            return null
        }

        val videoOrientation = currentVideoOrientation()
        if (videoOrientation == null) {
            AnchorLog.logger.info(TAG, "modifyConfigByOrientation: null orientation")
            return configToModify
        }
        val copy = configToModify.copyLiveConfig(configToModify)

        val height = configToModify.height
        val width = configToModify.width

        when (videoOrientation) {
            VideoOrientation.Portrait -> {
                copy.height = height
                copy.width = width
            }
            VideoOrientation.Landscape -> {
                if (width < height) {
                    copy.width = height
                    copy.height = width
                }
            }
            else -> {

            }
        }
        AnchorLog.logger.info(TAG, "modifyConfigByOrientation: [ copyLiveConfig $copy ] [configToModify : $configToModify]")
        return copy
    }


    /**
     * Replaces any existing heartbeat job with a new one at the current interval and starts the
     * trigger. It runs on every first sent frame, and each call pushes another stopHeartBeat onto
     * cleanup.
     */
    private fun performHeartbeats() {
        heartbeatJob?.let {
            periodicTrigger.removeJob(it)
            heartbeatJob = null
        }
        if (heartbeatJob == null) {
            // Each tick sends one heartbeat and then completes the run with true, whether or not
            // sendHeartbeat returned early.
            heartbeatJob = PeriodicJob(heartbeatIntervalMillis(), true, AlwaysTrueCondition(), object : PeriodicJob.Action {
                override fun execute(trigger: PeriodicJob, completion: PeriodicJob.Completion) {
                    sendHeartbeat()
                    completion.complete(trigger, true)
                }

            }, JobLogInfo(true, "Publisher"))
            AnchorLog.logger.info(TAG, "live step== anps== performHeartbeats addJob trigger:$heartbeatJob")
            periodicTrigger.addJob(heartbeatJob)
            periodicTrigger.start()
            cleanup.push("clean stopHeartbeats") {
                stopHeartBeat()
            }
        }
    }

    /**
     * Skips without notice when there is no channel, when all states are Idle, when video is
     * Publishing with no config, or when no LiveMeta is cached. Otherwise it sends the three
     * Publishing flags, the orientation-adjusted current and fallback configs, a copy of the
     * transfer set, the business map, the metadata and the watermark flag.
     */
    private fun sendHeartbeat() {
        AnchorLog.logger.info(TAG, "sendHeartbeat: videoState =$videoStateValue, audioState = $audioStateValue" +
                " ,groupState = $groupStateValue" +
                " ,heartbeatJob = $heartbeatJob" +
                " ")
        if (currentChannel() == null) {
            AnchorLog.logger.info(TAG, "sendHeartbeat but mChannel == null")
            return
        }
        if (videoStateValue == VideoState.Idle && audioStateValue == AudioState.Idle && groupStateValue == GroupState.Idle) {
            return
        }

        if (videoStateValue == VideoState.Publishing && currentLiveConfig == null) {
            AnchorLog.logger.debug(TAG, "sendHeartbeat ignore, mCurrentLiveConfig == null")
            return
        }

        if (currentLiveMeta == null) {
            AnchorLog.logger.debug(TAG, "sendHeartbeat ignore, mLiveMeta == null")
            return
        }

        val isNeedWaterMark = waterMarkImage?.waterMarkByServer ?: false
        ServiceManager.getInstance().launchWithCallback(StreamHeartBeatOperation(publishUid, Env.getInstance().getSequence(),
                videoStateValue == VideoState.Publishing,
                audioStateValue == AudioState.Publishing,
                groupStateValue == GroupState.Publishing,
                currentChannel(),
                currentLiveMeta,
                isNeedHighQuality(),
                currentAudioConfig,
                modifyConfigByOrientation(currentLiveConfig),
                modifyConfigByOrientation(fallbackLiveConfig), ArrayList(transferInfoSet), buzInfoMap, extraMetaData, isNeedWaterMark), PublisherHeartBeatProtocol())
    }

    /**
     * A flag is true only for Publishing, so a stream still Pending is not announced.
     */
    private fun sendStartStreamForState() {
        sendStartStream(videoStateValue == VideoState.Publishing,
                audioStateValue == AudioState.Publishing,
                groupStateValue == GroupState.Publishing,
                Env.getInstance().getSequence(),
                isNeedHighQuality())
    }

    /**
     * The guards match sendHeartbeat, except that the missing-config check uses isStartVopt
     * instead of reading the video state.
     */
    private fun sendStartStream(isStartVopt: Boolean, isStartAopt: Boolean, isStartTopt: Boolean, sequence: Long, isNeedHighQuality: Boolean) {
        if (currentChannel() == null) {
            AnchorLog.logger.info(TAG, "anps== sendStartStream but mChannel == null")
            return
        }

        if (videoStateValue == VideoState.Idle && audioStateValue == AudioState.Idle && groupStateValue == GroupState.Idle) {
            AnchorLog.logger.info(TAG, "live step== @Error anps== sendStartStream ignore, State is Idle")
            return
        }

        if (isStartVopt && currentLiveConfig == null) {
            AnchorLog.logger.debug(TAG, "live step== @Error anps== sendStartStream ignore, mCurrentLiveConfig == null")
            return
        }
        if (currentLiveMeta == null) {
            AnchorLog.logger.debug(TAG, "live step== @Error anps== sendStartStream ignore, mLiveMeta == null")
            return
        }

        val isNeedWaterMark = waterMarkImage?.waterMarkByServer ?: false
        AnchorLog.logger.debug(TAG, "live step== @Error anps== sendStartStream uid:$publishUid, mChannel:${currentChannel()}, $currentLiveMeta")
        // The transfer set is copied into an ArrayList, so later changes to transferInfoSet do not
        // affect the request already launched.
        ServiceManager.getInstance().launchWithCallback(StartStreamOperation(publishUid, sequence, isStartVopt, isStartAopt, isStartTopt, currentChannel(), currentLiveMeta, isNeedHighQuality, currentAudioConfig, modifyConfigByOrientation(currentLiveConfig), modifyConfigByOrientation(fallbackLiveConfig),
                ArrayList(transferInfoSet), buzInfoMap, extraMetaData, isNeedWaterMark), PublisherStartStreamProtocol())
    }

    /**
     * Reads the default audio config from system config. When it is missing or fails to parse, the
     * fixed values 11, 80 and 64 become thunderCode, serverCode and bitrate.
     */
    private fun setDefaultAudioConfig() {
        val audioConfig = SystemConfigManager.getAudioConfigEntity()
        var configJson = audioConfig?.defaultConfig

        if (configJson != null) {
            currentAudioConfig = JsonUtils.parseJsonObject(configJson, AudioQualityConfig::class.java)
            Logger2.info(TAG, "live step== setDefaultAudioConfig parse result : " + currentAudioConfig)
        } else {
            Logger2.info(TAG, "live step== setDefaultAudioConfig null defaultConfig")
        }

        // After this method currentAudioConfig is never null. A missing or unparsable default is
        // replaced by the fixed values below.
        if (configJson == null || currentAudioConfig == null) {
            Logger2.info(TAG, "live step== setDefaultAudioConfig parse fail or null default so make default config")
            currentAudioConfig = AudioQualityConfig()
            currentAudioConfig?.thunderCode = 11
            currentAudioConfig?.serverCode = 80
            currentAudioConfig?.bitrate = 64
        }
        Logger2.info(TAG, "live step== setDefaultAudioConfig:$currentAudioConfig")
    }

    /**
     * Chooses between the explicit config and the old profile table. Both paths send a heartbeat
     * only when the helper reports that the config was set.
     */
    private fun applyAudioConfigThd() {
        val audioQualityConfig = currentAudioConfig
        AnchorLog.logger.info(TAG, "live step== setAudioConfigThd entrance")
        if (audioQualityConfig != null) {
            applyAudioConfig(audioQualityConfig)
        } else {
            applyDefaultAudioConfigOld()
        }
    }

    /**
     * Commut and scenario modes come from audioConfigExtra and are null when no extra was stored.
     */
    private fun applyAudioConfig(config: AudioQualityConfig) {
        val thunderCode = config.thunderCode

        val commutMode = audioConfigExtra?.commutMode;
        val scenarioMode = audioConfigExtra?.scenarioMode
        val hasSetConfig = LocalAudioStreamHelper.setAudioConfig(thunderCode, commutMode, scenarioMode)
        AnchorLog.logger.info(TAG, "live step== setAudioConfigThdNew:" +
                "$config" +
                ", hasSetConfig:" + hasSetConfig)
        if (hasSetConfig) {
            updateHeartbeat()
        }
    }

    /**
     * Profile table: play type 0 with audioConfigThd true gives 4, play type 0 otherwise gives 6,
     * and any other type gives 10. A missing current config counts as play type 0. For example,
     * play type 1 gives 10 whatever the quality flag is.
     */
    private fun applyDefaultAudioConfigOld() {
        val isNeedHighQuality = AnchorConfigManager.INSTANCE.audioConfigThd
        val currentPlayType: Int = currentLiveConfig?.thunderPlayType ?: 0
        val profile = if (currentPlayType == 0) {
            if (isNeedHighQuality) {
                4
            } else {
                6
            }
        } else {
            10
        }
        val hasSetConfig = LocalAudioStreamHelper.setAudioConfig(profile)
        AnchorLog.logger.info(TAG, "live step== anps== setAudioConfigThdOld [isNeedHightQuality $isNeedHighQuality ] [currentPlayType : $currentPlayType ] [profile: $profile ] [hasSetConfig:$hasSetConfig] ")
        if (hasSetConfig) {
            updateHeartbeat()
        }
    }

    /**
     * Play types 0, 1 and 3 copy playType and pubmode. Any other type, such as 2, keeps the
     * defaults of a new configuration.
     */
    fun buildVideoEncoderConfiguration(liveConfig: LiveConfig): AthThunderVideoEncoderConfiguration {
        val videoEncoderConfiguration = AthThunderVideoEncoderConfiguration()
        when (liveConfig.thunderPlayType) {
            0 -> {
                videoEncoderConfiguration.playType = 0
                videoEncoderConfiguration.publishMode = liveConfig.thunderPubmode
            }
            1 -> {
                videoEncoderConfiguration.playType = 1
                videoEncoderConfiguration.publishMode = liveConfig.thunderPubmode
            }
            3 -> {
                videoEncoderConfiguration.playType = 3
                videoEncoderConfiguration.publishMode = liveConfig.thunderPubmode
            }
        }
        return videoEncoderConfiguration
    }

    /**
     * Mutates and returns the same LiveConfig. encodeType comes from the engine's parameters, and
     * height, width, codeRate, frameRate and currate take the engine's values when present, with
     * currate receiving codeRate. Without an engine, encodeType becomes ERROR and the other fields
     * keep their values.
     */
    fun wrapperLiveConfigParams(configuration: AthThunderVideoEncoderConfiguration, liveConfig: LiveConfig): LiveConfig {
        val athThunderVideoEncodeParams = thunderEngine()?.getVideoEncoderParam(configuration)
        val videoEncoderType = when (athThunderVideoEncodeParams?.encodedType) {
            1 -> {
                when (athThunderVideoEncodeParams.codecType) {
                    2 -> VideoEncoderType.HARD_ENCODER_H264
                    3 -> VideoEncoderType.HARD_ENCODER_H265
                    else -> VideoEncoderType.ERROR
                }
            }
            2 -> {
                when (athThunderVideoEncodeParams.codecType) {
                    2 -> VideoEncoderType.SOFT_ENCODER_X264
                    3 -> VideoEncoderType.SOFT_ENCODER_H265
                    else -> VideoEncoderType.ERROR
                }
            }
            else -> {
                VideoEncoderType.ERROR
            }
        }
        liveConfig.encodeType = videoEncoderType
        liveConfig.height = athThunderVideoEncodeParams?.height ?: liveConfig.height
        liveConfig.width = athThunderVideoEncodeParams?.width ?: liveConfig.width
        liveConfig.codeRate = athThunderVideoEncodeParams?.codeRate ?: liveConfig.codeRate
        liveConfig.frameRate = athThunderVideoEncodeParams?.frameRate ?: liveConfig.frameRate
        liveConfig.currate = athThunderVideoEncodeParams?.codeRate ?: liveConfig.currate;
        AnchorLog.logger.info(TAG, "live step== anps== wrapperLiveConfigParams : [liveConfig: $liveConfig ]  [athThunderVideoEncodeParams : $athThunderVideoEncodeParams]")
        return liveConfig
    }


    /**
     * The orientation argument is only logged. The heartbeat reads the orientation again through
     * modifyConfigByOrientation.
     */
    fun changeVideoCaptureOrientation(orientation: VideoOrientation) {
        AnchorLog.logger.info(TAG, "live step== anps== changeVideoCaptureOrientation [orientation: $orientation] [mCurrentLiveConfig: $currentLiveConfig]")
        updateHeartbeat()
    }

    private fun isNeedHighQuality(): Boolean {
        return AnchorConfigManager.INSTANCE.audioConfigThd
    }

    /**
     * Rebuilds this publisher's own transfer entry for the live channel. Video and audio both
     * Publishing give filter Nil, video only gives Audio, and audio only gives Video. Neither of
     * them but group Publishing gives Nil. Otherwise the constructor's default filter stays. Any
     * entry for the same destination is replaced.
     */
    private fun setUpTransferInfo() {
        val channel = currentChannel()
        if (channel == null) {
            AnchorLog.logger.info(TAG, "live step== @Warn anps== setUpTransferInfo but mChannel == null")
            return
        }
        val transferInfo = TransferInfo(publishUid, channel, micNo)
        if (videoStateValue == VideoState.Publishing && audioStateValue == AudioState.Publishing) {
            transferInfo.filterType = TransferInfo.FilterType.Nil
        } else if (videoStateValue == VideoState.Publishing && audioStateValue != AudioState.Publishing) {
            transferInfo.filterType = TransferInfo.FilterType.Audio
        } else if (videoStateValue != VideoState.Publishing && audioStateValue == AudioState.Publishing) {
            transferInfo.filterType = TransferInfo.FilterType.Video
        } else if (groupStateValue == GroupState.Publishing) {
            transferInfo.filterType = TransferInfo.FilterType.Nil
        }

        removeSameTransferInfo(publishUid, transferInfo.toCidStr, transferInfo.toSidStr)

        transferInfoSet.add(transferInfo)

        AnchorLog.logger.info(TAG, "live step== anps== setUpTransferInfo [videoState: $videoStateValue ] [audioState : $audioStateValue ] [transferInfo : $transferInfo] [transferInfoSet : $transferInfoSet]")
    }

    /**
     * Entries match on destination cid and sid. Matches are collected first and removed together
     * afterwards.
     */
    private fun removeSameTransferInfo(uid: Long, toCidStr: String, toSidStr: String) {
        val removeTriSet = CopyOnWriteArraySet<TransferInfo>()
        transferInfoSet.forEach { info ->
            if (info.toCidStr == toCidStr && info.toSidStr == toSidStr) {
                removeTriSet.add(info)
                AnchorLog.logger.info(TAG, "anps== removeSameTransferInfo remove: tri = [$info]")
            }
        }
        if (!FP.empty(removeTriSet)) {
            transferInfoSet.removeAll(removeTriSet)
        }
        AnchorLog.logger.info(TAG, "live step== anps== removeSameTransferInfo transferInfoSet: $transferInfoSet")
    }

    /**
     * Resets the helper profile and stops local audio before starting it again. Returns -100 when
     * there is no engine.
     */
    private fun startInnerAudioPublish(): Int {
        synchronized(audioLock) {
            var ret = -100
            if (thunderEngine() != null) {
                LocalAudioStreamHelper.resetProfile()

                val engine = thunderEngine()
                engine?.stopLocalAudioStream(true)

                // registerListener acts only on a non-Idle state, so callers must set Pending
                // before this method runs.
                registerListener("startInnerAudioPublish")
                ret = LocalAudioStreamHelper.startLocalAudioStream()
                AnchorLog.logger.info(TAG, "live step== anps== startInnerAudioPublish [value : $ret]")
                ThunderReportUtil.recordThunderFunction(ThunderFunction.ResumeFunction)
            }
            return ret
        }
    }

    private fun registerListener(caller: String) {
        if (videoStateValue != VideoState.Idle || audioStateValue != AudioState.Idle || groupStateValue != GroupState.Idle) {
            AnchorLog.logger.info(TAG, "live step== anps== registerThunderEventListener $caller")
            ThunderManager.getInstance().registerThunderEventListener(thunderEventListener)
            ThunderManager.getInstance().registerMediaExtraListener(mediaExtraInfoCallback)
            audioMicrophone.registerThunderEventListener()
        }
    }

    /**
     * Only the send-failure callback does anything, passing the code to onSeiSendFail. Received
     * mix and extra info are ignored.
     */
    private val mediaExtraInfoCallback: IAthThunderMediaExtraInfoCallback = object : IAthThunderMediaExtraInfoCallback {
        override fun onRecvMixVideoInfo(uid: String?, infos: ArrayList<AthThunderEventHandler.MixVideoInfo>?) {
        }

        override fun onRecvMixAudioInfo(uid: String?, infos: ArrayList<AthThunderEventHandler.MixAudioInfo>?) {
        }


        override fun onSendMediaExtraInfoFailedStatus(errCode: Int) {
            AnchorLog.logger.info(TAG, "onSendMediaExtraInfoFailedStatus:$errCode")
            publisherEventHandler?.onSeiSendFail(errCode)
        }

        override fun onRecvMediaExtraInfo(uid: String?, info: ByteBuffer?, size: Int) {
        }
    }

    /**
     * Hands the stop to LocalAudioStreamHelper.delayStopLocalAudioStream with the stopImmediately
     * flag. Nothing is done without an engine.
     */
    private fun stopInnerAudioPublish(stopImmediately: Boolean = false) {
        if (thunderEngine() != null) {
            LocalAudioStreamHelper.delayStopLocalAudioStream(stopImmediately)
            AnchorLog.logger.info(TAG, "live step== anps== stopInnerAudioPublish stopImmediately:$stopImmediately")
            ThunderReportUtil.recordThunderFunction(ThunderFunction.DestroyFunction)
        }
    }

    /**
     * Passes false to stopLocalVideoStream, the opposite of stopInnerVideoPublish. Returns -100
     * without an engine.
     */
    private fun startInnerVideoPublish(): Int {
        synchronized(videoLock) {
            var ret = -100
            if (thunderEngine() != null) {
                registerListener("startInnerVideoPublish")
                ret = thunderEngine()?.stopLocalVideoStream(false) ?: -100

                AnchorLog.logger.info(TAG, "live step== anps== startInnerVideoPublish [value : $ret]")
                ThunderReportUtil.recordThunderFunction(ThunderFunction.StopFunction)
            }
            return ret
        }
    }


    /**
     * Does nothing when no job exists. Afterwards updateHeartbeat does nothing until
     * performHeartbeats creates a new job.
     */
    private fun stopHeartBeat() {
        AnchorLog.logger.info(TAG, "live step== anps== stopHeartBeat remove:$heartbeatJob")
        if (heartbeatJob != null) {
            periodicTrigger.let {
                // stop halts the whole trigger, not just this job. updateHeartbeat restarts it
                // when it finds the trigger not running.
                it.stop()
                it.removeJob(heartbeatJob)
                heartbeatJob = null
            }
        }
    }

    /**
     * The new waterMarkByServer flag goes out with the immediate heartbeat.
     */
    fun updateWaterMark(boltImage: AthThunderBoltImage?) {
        AnchorLog.logger.info(TAG, "live step== anps== updateWaterMark $boltImage")
        waterMarkImage = boltImage
        updateHeartbeat()
    }

    override fun getCamera(): IYLKCamera {
        return camera
    }

    override fun getIYLKExternalSourceApi(): IYLKExternalSourceApi? {
        return externalSourceApi
    }

    /**
     * Null clears the whole business map. Otherwise only the keys are used: each key that is
     * present is removed, so {"filter": x} drops the filter entry. No heartbeat is sent.
     */
    override fun setExtraParams(params: Map<String, Any>?) {
        if (params == null) {
            buzInfoMap.clear()
            AnchorLog.logger.info(TAG, "live step== anps== clearBuzMap for all")
            return
        }
        params?.let {
            for (key in it.keys) {
                if (buzInfoMap.containsKey(key)) {
                    AnchorLog.logger.info(TAG, "live step== anps== container key: $key")
                    buzInfoMap.remove(key)
                }
            }
        }
    }

    /**
     * Stops group publishing, returning 4 when the group is already Idle and 0 otherwise. It turns
     * off audio-to-group publishing in VIDEO_AUDIO mode and stops the audio stream. It then
     * rebuilds the transfer entry from the new states, sends a heartbeat, and clears shared data
     * if everything is now Idle.
     */
    override fun stopPublish(stopImmediately: Boolean): Int {
        AnchorLog.logger.info(TAG, "live step== anps== stopGroupPublish groupState:$groupStateValue, stopImmediately:$stopImmediately")
        if (groupStateValue == GroupState.Idle) {
            return 4
        }

        groupStateValue = GroupState.Idle
        audioMicrophone.setVolume(2)

        val mediaMode = ylkLive.mediaMode
        if (mediaMode == IYLKLive.MediaMode.VIDEO_AUDIO) {
            ThunderManager.getInstance()
                    .setCompatParameter(ThunderCompat.makePublishAudioToGroupJson(false))
        }
        stopInnerAudioPublish(stopImmediately)
        setUpTransferInfo()
        updateHeartbeat()
        resetData(true)
        return 0
    }

    /**
     * Stops the heartbeat trigger and clears the business map, metadata, watermark, both configs
     * and lastChannel. All of this happens only when every state is Idle; while any stream is
     * active, nothing changes.
     */
    private fun resetData(force: Boolean) {
        if (videoStateValue == VideoState.Idle && audioStateValue == AudioState.Idle && groupStateValue == GroupState.Idle) {
            AnchorLog.logger.info(TAG, "live step== anps== resetData called")
            audioMicrophone.setVolume(2);
            periodicTrigger.stop()

            if (!FP.empty(buzInfoMap)) {
                buzInfoMap.clear()
            }
            if (!FP.empty(extraMetaData)) {
                extraMetaData.clear()
            }

            waterMarkImage = null
            currentLiveConfig = null
            fallbackLiveConfig = null
            lastChannel = null
        }
    }

    private fun resetDataIfIdle() {
        resetData(false)
    }

    override fun getSpeakerphone(): ISpeakerphoneApi {
        return speakerphoneController
    }

    /**
     * With both fields cleared, applyAudioConfigThd falls back to the old profile table.
     */
    override fun clearAudioConfig() {
        Logger2.info(TAG, "live step== clearAudioConfig")
        currentAudioConfig = null
        audioConfigExtra = null
        applyAudioConfigThd()
    }

    /**
     * A null extra behaves like the one-argument overload, which also clears audioConfigExtra. An
     * empty string applies the default but keeps any earlier extra. A non-empty string is parsed,
     * replaced by the default if parsing fails, and stored along with the new extra.
     */
    override fun setAudioConfig(audioConfig: String?, extra: AudioConfigExtra?) {
        Logger2.info(TAG, "setAudioConfig:$audioConfig, extra:$extra")
        if (extra == null) {
            setAudioConfig(audioConfig)
            return
        }
        if (audioConfig.isNullOrEmpty()) {
            setDefaultAudioConfig()
            applyAudioConfigThd()
        } else {
            val audioQualityConfig = JsonUtils.parseJsonString(audioConfig, AudioQualityConfig::class.java)
            currentAudioConfig = audioQualityConfig
            Logger2.info(TAG, "live step== setAudioConfig parse result : $audioQualityConfig")
            if (audioQualityConfig == null) {
                setDefaultAudioConfig()
            }
            audioConfigExtra = extra
            applyAudioConfigThd()
        }
    }

    override fun setMicNum(micNo: Int): Int {
        AnchorLog.logger.info(TAG, "live step== anps== setMicNo ($micNo)")
        this.micNo = micNo
        return 0
    }

    /**
     * configMap values are copied first and pcBaseTmpMap values second, so a key present in both
     * takes the second value. "default" is written last and holds the text "null" when no default
     * config exists.
     */
    override fun getAudioConfigMap(): Map<String, String>? {
        val configMap = SystemConfigManager.getAudioConfigEntity()?.configMap
        val pcBaseTmpMap = SystemConfigManager.getAudioConfigEntity()?.pcBaseTmpMap
        val ret = HashMap<String, String>()
        configMap?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                try {
                    ret[entry.key] = entry.value.toString()
                } catch (t: Throwable) {
                    Logger2.error(TAG, "live step== @Error getAudioConfigMap configMap parse value error:${entry.value}")
                }
            }
        }
        pcBaseTmpMap?.let {
            val iterator = pcBaseTmpMap.iterator()
            while (iterator.hasNext()) {
                val baesEntry = iterator.next()
                try {
                    ret[baesEntry.key] = baesEntry.value.toString()
                } catch (t: Throwable) {
                    Logger2.error(TAG, "live step== @Error getAudioConfigMap pcBaseTmpMap parse value error:${baesEntry.value}")
                }
            }
        }
        ret["default"] = SystemConfigManager.getAudioConfigEntity()?.defaultConfig.toString()

        Logger2.info(TAG, "live step== getAudioConfigMap:$ret")
        return ret
    }

    /**
     * Queues an audio start as an op with MethodHoldingCaller under the engine join key and
     * returns 0 at once; refusals are only logged. Every return path inside the op calls opDone
     * with audioOpName.
     */
    override fun getPublishState(): Int {
        val caller = MethodHoldingCaller
        caller.opStart(caller.getThunderJoinKey(), MethodHoldingCaller.OpInfo(audioOpName, object : MethodHoldingCaller.Op {
            override fun execute(opName: String) {
                if (currentChannel() == null) {
                    AnchorLog.logger.debug(TAG, "live step== @Warn anps== startAudioPublish not init mChannel")
                    caller.opDone(caller.getThunderJoinKey(), audioOpName)
                    return
                }
                // Refused while audio is already active or while group publishing is active.
                if (audioStateValue != AudioState.Idle) {
                    AnchorLog.logger.debug(TAG, "live step== @Warn anps== startAudioPublish already in state: $audioStateValue")
                    caller.opDone(caller.getThunderJoinKey(), audioOpName)
                    return
                }
                if (groupStateValue != GroupState.Idle) {
                    AnchorLog.logger.debug(TAG, "live step== @Warn anps== you are in groupMode can not startAudio")
                    caller.opDone(caller.getThunderJoinKey(), audioOpName)
                    return
                }
                publishUid = ylkLive.uid
                lastChannel = currentChannel()
                audioStateValue = AudioState.Pending
                audioMicrophone.setVolume(1)
                AnchorLog.logger.info(TAG,
                    "live step== anps== startAudioPublish [channel : ${currentChannel()}]" +
                            "[lastChannel : $lastChannel] [audioState : $audioStateValue] [role : ${ylkLive.getRole()}] uid:$publishUid")
                // The cached LiveMeta is reused only for the same channel. In that case the flow
                // runs synchronously, before updateHeartbeat below.
                if (currentLiveMeta == null || currentLiveMeta?.channel != lastChannel) {
                    AnchorLog.logger.info(TAG, "live step== startAudioPublish FlowGetLiveMeta mLiveMeta?.channel:${currentLiveMeta?.channel} mLastChannel:$lastChannel")
                    FlowGetLiveMeta.fetch(publishUid, currentChannel(), audioFlow)
                } else {
                    audioFlow.onSuccess(currentLiveMeta!!)
                }
                updateHeartbeat()
                // Pushed onto cleanup so that the flush in onLeaveRoom stops audio.
                cleanup.push("stopAudioPublish") {

                    stopAudioPublish()
                }
                caller.opDone(caller.getThunderJoinKey(), audioOpName)
            }
        }))
        return 0
    }

    override fun getBusinessConfig(): BusinessLiveConfigs? {
        val businessConfig = AnchorConfigManager.INSTANCE.getBusinessConfig()
        AnchorLog.logger.info(TAG, "live step== anps== getBusinessConfig : $businessConfig")
        return businessConfig
    }

    /**
     * Returns the orientation-adjusted copy, not the stored config, or null when no config is
     * applied.
     */
    override fun getCurrentLiveConfig(): LiveConfig? {
        val currentConfig = modifyConfigByOrientation(currentLiveConfig)
        AnchorLog.logger.info(TAG, "live step== anps== getCurrentLiveConfig [copy : $currentConfig ]; [mCurrentLiveConfig: $currentLiveConfig ]")
        return currentConfig
    }

    /**
     * Picks the first config with isDefault == 1 and, unless its play type is 2, fills that object
     * in place from the engine's parameters. Returns null when no config is marked default.
     */
    override fun getLiveConfigDefaultQuality(): LiveConfig? {
        var defaultLiveConfig = AnchorConfigManager.INSTANCE.getLiveConfigs()?.firstOrNull {
            it.isDefault == 1
        }
        val elvaualteDefaultConfig = { config: LiveConfig ->
            AnchorLog.logger.info(TAG, "anps== getLiveConfigDefaultQuality before wrapperLiveConfigParams $config")
            if (config.thunderPlayType != 2) {
                val encoderConfig = buildVideoEncoderConfiguration(config)
                AnchorLog.logger.info(TAG, "anps== getLiveConfigDefaultQuality start wrapperLiveConfigParams")
                wrapperLiveConfigParams(encoderConfig, config)
            }
            config
        }
        defaultLiveConfig = defaultLiveConfig?.let { elvaualteDefaultConfig(it) }

        AnchorLog.logger.info(TAG, "live step== anps== getLiveConfigDefaultQuality [defaultLiveConfig : $defaultLiveConfig]")
        return defaultLiveConfig
    }

    override fun getSingleLiveConfig(): List<LiveConfig>? {
        AnchorLog.logger.info(TAG, "live step== anps== getSingleLiveConfig [liveConfigs : ${AnchorConfigManager.INSTANCE.getLiveConfigs()}]")
        return AnchorConfigManager.INSTANCE.getLiveConfigs()
    }

    /**
     * Returns null for a null config and ERROR when no engine is available. Otherwise it uses the
     * same encodedType/codecType table as onLocalVideoStats.
     */
    override fun getVideoEncoderType(liveConfig: LiveConfig?): VideoEncoderType? {
        val encoderType: VideoEncoderType
        liveConfig?.let { config ->
            val videoEncoderConfiguration = buildVideoEncoderConfiguration(config)
            val athThunderVideoEncodeParams = thunderEngine()?.getVideoEncoderParam(videoEncoderConfiguration)
            encoderType = when (athThunderVideoEncodeParams?.encodedType) {
                1 -> {
                    when (athThunderVideoEncodeParams.codecType) {
                        2 -> VideoEncoderType.HARD_ENCODER_H264
                        3 -> VideoEncoderType.HARD_ENCODER_H265
                        else -> VideoEncoderType.ERROR
                    }
                }
                2 -> {
                    when (athThunderVideoEncodeParams.codecType) {
                        2 -> VideoEncoderType.SOFT_ENCODER_X264
                        3 -> VideoEncoderType.SOFT_ENCODER_H265
                        else -> VideoEncoderType.ERROR
                    }
                }
                else -> {
                    VideoEncoderType.ERROR
                }
            }
            AnchorLog.logger.info(TAG, "live step== anps== getVideoEncoderType [liveConfig: $liveConfig]  [videoEncoderType: $encoderType]")
            return encoderType
        }
        return null
    }

    /**
     * ByteBuffer.wrap shares the caller's array without copying it, and the full array length is
     * sent.
     */
    override fun sendSeiInfo(bytes: ByteArray?) {
        if (bytes == null) {
            AnchorLog.logger.debug(TAG, "null sei")
            return
        }
        val byteBuffer = ByteBuffer.wrap(bytes)
        thunderEngine()?.sendMediaExtraInfo(byteBuffer, bytes.size)

    }

    /**
     * A null or empty string applies the default from system config, and so does a non-empty
     * string that fails to parse. The extra is always cleared here.
     */
    override fun setAudioConfig(configInfo: String?) {
        Logger2.info(TAG, "live step== setAudioConfig:$configInfo")
        if (configInfo.isNullOrEmpty()) {
            setDefaultAudioConfig()
            applyAudioConfigThd()
        } else {
            val audioQualityConfig = JsonUtils.parseJsonString(configInfo, AudioQualityConfig::class.java)
            currentAudioConfig = audioQualityConfig
            Logger2.info(TAG, "live step== setAudioConfig parse result : $audioQualityConfig")
            if (audioQualityConfig == null) {
                setDefaultAudioConfig()
            }

            audioConfigExtra = null
            applyAudioConfigThd()
        }
    }

    /**
     * Returns 4 for empty metadata. Each key goes through its string form to a Byte, so key 7
     * becomes 7, and a key outside -128..127 throws NumberFormatException. A heartbeat is sent
     * only while video or audio is Publishing, not for group publishing alone.
     */
    override fun setExtraMetaData(metaData: MetaData): Int {
        if (FP.empty(metaData)) {
            AnchorLog.logger.info(TAG, "live step== anps== setExtraMetaData metaData = [$metaData]")
            return 4
        }

        val extraMetaData = ConcurrentHashMap<Byte, Int>()
        for ((key, value) in metaData.entries) {
            extraMetaData[key.toString().toByte()] = value.toInt()
        }
        this.extraMetaData = extraMetaData
        AnchorLog.logger.info(TAG, "live step== anps== videoState:$videoStateValue, audioState: $audioStateValue setExtraMetaData: ${this.extraMetaData}")
        if ((VideoState.Publishing == videoStateValue) || (audioStateValue == AudioState.Publishing)) {
            updateHeartbeat()
        }

        return 0
    }

    /**
     * Each item becomes {uid, type, op} in a JSON array stored under "filter" in the business map,
     * and null removes that key. A heartbeat is always requested.
     */
    @Throws(JSONException::class)
    override fun setFilterVAInfos(filterInfo: List<FilterVAInfo>?) {
        Logger2.info(TAG, "setFilterVAInfos $filterInfo")
        this.filterVAInfos = filterInfo
        filterInfo?.let {
            val va = JSONArray()
            it.forEach { item ->
                val json = JSONObject()
                json.put("uid", item.uid)
                json.put("type", item.type)
                json.put("op", item.op)
                va.put(json);
            }
            buzInfoMap["filter"] = va;
            Logger2.info(TAG, "setFilterVAInfos $filterInfo; buzMap: $buzInfoMap")
        } ?: run {
            buzInfoMap.remove("filter")
        }
        updateHeartbeat()
    }

    override fun setICustomLiveConfig(customLiveConfig: ICustomLiveConfig?) {
        AnchorLog.logger.info(TAG, "anps== setICustomLiveConfig : $customLiveConfig")
        this.customLiveConfig = customLiveConfig
    }

    /**
     * Returns 101 for null. Play type 2 goes through customLiveConfig, applied to a copy, sets
     * both the current and fallback configs, and hands the config to the external source (-1 when
     * that is missing). Other types use applyLiveConfig. A heartbeat follows in both cases.
     */
    override fun switchQuality(liveConfig: LiveConfig?): Int {
        if (liveConfig == null) {
            AnchorLog.logger.debug(TAG, "live step== @Error anps== switchQuality liveConfig == null")
            return 101
        }
        val resCode: Int
        val customConfig: LiveConfig?
        if (liveConfig.thunderPlayType == 2) {
            if (customLiveConfig != null) {
                val copyLiveConfig = liveConfig.copyLiveConfig(liveConfig)
                customConfig = customLiveConfig!!.customize(copyLiveConfig)
            } else {
                customConfig = liveConfig
            }
            currentLiveConfig = customConfig
            fallbackLiveConfig = customConfig
            applyAudioConfigThd()
            AnchorLog.logger.info(TAG, "anps== switchQuality [setCustom liveConfig : $currentLiveConfig ]")
            resCode = externalSourceApi?.setVideoEncoderParameters(currentLiveConfig) ?: -1
        } else {
            resCode = applyLiveConfig(liveConfig)

        }

        AnchorLog.logger.info(TAG, "anps== switchQuality [resCode : $resCode ] [liveConfig : $liveConfig ]")
        updateHeartbeat()
        return resCode
    }

    /**
     * Starts video publishing. Returns 2001 without a channel, 4 when video is not Idle, 1 during
     * group publishing, and otherwise 0 after marking Pending. The config is stored here and
     * applied later by videoFlow.
     */
    override fun setLiveConfig(liveConfig: LiveConfig): Int {
        if (currentChannel() == null) {
            AnchorLog.logger.debug(TAG, "live step== @Warn anps== startVideoPublish not init mChannel")
            return 2001
        }
        if (videoStateValue != VideoState.Idle) {
            AnchorLog.logger.debug(TAG, "live step== @Warn anps== startVideoPublish already in state: $videoStateValue")
            return 4
        }
        if (groupStateValue != GroupState.Idle) {
            AnchorLog.logger.debug(TAG, "live step== @Warn anps== you are in groupMode can not startVideo")
            return 1
        }
        publishUid = ylkLive.uid
        lastChannel = currentChannel()
        videoStateValue = VideoState.Pending
        currentLiveConfig = liveConfig
        AnchorLog.logger.info(TAG, "live step== anps== startVideoPublish  [channel : ${currentChannel()}] [lastChannel : $lastChannel]" +
                "[videoState : $videoStateValue ] [mCurrentLiveConfig : $currentLiveConfig] [role : ${ylkLive.getRole()}] uid:$publishUid")
        // Unlike the audio and group starts, the video start always fetches the LiveMeta again.
        FlowGetLiveMeta.fetch(publishUid, currentChannel(), videoFlow)
        updateHeartbeat()
        cleanup.push("stopVideoPublish") {
            stopVideoPublish()
        }
        return 0
    }

    /**
     * Drops the local entry for that destination and sends a stop-stream request for it, then a
     * heartbeat with the reduced set.
     */
    override fun startTransfer(transferInfo: TransferInfo): Int {
        AnchorLog.logger.info(TAG, "live step== anps== unRegisterTransferInfo info:$transferInfo")
        removeSameTransferInfo(transferInfo.uid, transferInfo.toCidStr, transferInfo.toSidStr)
        stopTransferToOther(transferInfo)
        updateHeartbeat()
        return 0
    }


    /**
     * Adds or overwrites business keys. An empty map sends no heartbeat.
     */
    override fun setConfigParams(params: Map<String, Any>) {
        AnchorLog.logger.info(TAG, "live step== anps== setBuzInfo: $params")
        if (!FP.empty(params)) {
            buzInfoMap.putAll(params)
            updateHeartbeat()
        }
    }

    /**
     * Both handler setters write the same field, so the last call wins. The microphone receives
     * the same handler.
     */
    override fun setPublisherEventHandler(handler: PublisherEventHandler): Int {
        AnchorLog.logger.info(TAG, "live step== anps== setEventHandler $handler")
        publisherEventHandler = handler
        audioMicrophone.setPublisherEventHandler(handler)
        return 0
    }

    override fun setEventHandler2(handler: PublisherEventAdapter): Int {
        AnchorLog.logger.info(TAG, "anps== setEventHandler $handler")
        publisherEventHandler = handler
        audioMicrophone.setPublisherEventHandler(handler)
        return 0
    }

    override fun getAudioFilter(): IAudioFilter {
        return audioFilter
    }

    /**
     * Affects only later orientation reads.
     */
    fun setCaptureMode(captureMode: CaptureMode) {
        AnchorLog.logger.info(TAG, "anps== setCaptureMode captureMode = $captureMode")
        this.captureMode = captureMode
    }

    private fun initCamera() {
        camera = YLKCamera(thunderEngine(), ylkLive, this)
    }

    private fun initMicrophone() {
        audioMicrophone = AudioMicrophone(this, thunderEngine(), ylkLive)
    }

    private fun initAudioFilter() {
        audioFilter = ThunderAudioFilter(thunderEngine())
    }

    private fun initSpeakerphone() {
        speakerphoneController = SpeakerphoneController()
    }

    private fun initExternalSource() {
        externalSourceApi = ExternalSourceImpl(this)
    }

    override fun getAudioState(): AudioState = audioStateValue

    override fun getVideoState(): VideoState = videoStateValue

    override fun getGroupState(): GroupState = groupStateValue

    /**
     * Runs after every property initializer above, because it comes last in the class body. The
     * lateinit fields can be used only after it completes.
     */
    init {
        AnchorLog.logger.verbose(TAG, "live step== anps== Publisher init begin:$ylkLive")
        ylkLive.addEventHandler(PublisherEventLogger())
        initCamera()
        initMicrophone()
        initSpeakerphone()
        initAudioFilter()
        initExternalSource()
        AnchorLog.logger.verbose(TAG, "anps== Publisher init finish")
    }

    override fun getMicrophone(): IMicrophone {
        return audioMicrophone
    }

    override fun setAnchorConfigCallback(callback: IAnchorConfigCallback?) {
        AnchorConfigManager.INSTANCE.setAnchorConfigCallback(callback)
    }

    override fun hasParam(key: String): Boolean {
        return buzInfoMap.containsKey(key);
    }

    /**
     * Returns the result of stopPublish(false): 4 when the group is Idle, otherwise it stops group
     * publishing and returns 0.
     */
    override fun startPublish(): Int {
        return stopPublish(false)
    }

    /**
     * Returns 4 when video is already Idle. The state becomes Idle before the other steps, so
     * setUpTransferInfo and the heartbeat see video as stopped. The configs are cleared and
     * capture orientation goes back to Portrait.
     */
    override fun stopVideoPublish(): Int {
        if (videoStateValue == VideoState.Idle) {
            AnchorLog.logger.debug(TAG, "live step== @Warn anps== stopVideoPublish ignore ")
            return 4
        }

        AnchorLog.logger.info(TAG, "live step== anps== stopVideoPublish $videoStateValue ")
        videoStateValue = VideoState.Idle
        camera.setVideoCaptureOrientation(VideoOrientation.Portrait)

        currentLiveConfig = null
        fallbackLiveConfig = null

        stopInnerVideoPublish()

        // The stop request uses lastChannel and keep type Audio. It must run before
        // resetDataIfIdle, which clears lastChannel once every state is Idle.
        val channel = lastChannel
        AnchorLog.logger.info(TAG, "live step== @Warn anps== stopVideoPublish channel = $channel")
        stopTransferWithFilterType(channel, transferInfoSet, currentLiveMeta, TransferInfo.FilterType.Audio)
        setUpTransferInfo()
        updateHeartbeat()
        resetDataIfIdle()
        return 0
    }

    /**
     * Replaces any entry with the same destination, then sends a heartbeat.
     */
    override fun updateTransfer(transferInfo: TransferInfo): Int {
        AnchorLog.logger.info(TAG, "live step== anps== registerTransferInfo info:$transferInfo")
        removeSameTransferInfo(transferInfo.uid, transferInfo.toCidStr, transferInfo.toSidStr)
        transferInfoSet.add(transferInfo)
        AnchorLog.logger.info(TAG, "live step== anps== registerTransferInfo  transferInfoSet = $transferInfoSet")
        updateHeartbeat()
        return 0
    }

    /**
     * Queues a group start as an op and returns 0 at once. Unlike the audio start, it does not
     * check the audio state. Its cleanup action calls startPublish, which stops group publishing.
     */
    override fun startCapture(): Int {
        val caller = MethodHoldingCaller
        caller.opStart(caller.getThunderJoinKey(), MethodHoldingCaller.OpInfo(groupOpName, object : MethodHoldingCaller.Op {
            override fun execute(opName: String) {
                if (currentChannel() == null) {
                    AnchorLog.logger.debug(TAG, "live step== @Warn anps== startGroupPublish not init mChannel")
                    caller.opDone(caller.getThunderJoinKey(), groupOpName)
                    return
                }
                if (groupStateValue != GroupState.Idle) {
                    AnchorLog.logger.debug(TAG, "live step== @Warn anps== startGroupPublish already in state: $groupStateValue")
                    caller.opDone(caller.getThunderJoinKey(), groupOpName)
                    return
                }
                publishUid = ylkLive.uid
                lastChannel = currentChannel()
                groupStateValue = GroupState.Pending
                audioMicrophone.setVolume(1)
                AnchorLog.logger.info(TAG,
                    "live step== anps== startGroupPublish [channel : ${currentChannel()}]" +
                            "[lastChannel : $lastChannel] [groupState : $groupStateValue] [role : ${ylkLive.getRole()}] uid:$publishUid")
                if (currentLiveMeta == null || currentLiveMeta?.channel != lastChannel) {
                    AnchorLog.logger.info(TAG, "live step== startGroupPublish FlowGetLiveMeta mLiveMeta?.channel:${currentLiveMeta?.channel} mLastChannel:$lastChannel")
                    FlowGetLiveMeta.fetch(publishUid, currentChannel(), groupFlow)
                } else {
                    groupFlow.onSuccess(currentLiveMeta!!)
                }
                updateHeartbeat()
                cleanup.push("stopGroupPublish") { startPublish() }
                caller.opDone(caller.getThunderJoinKey(), groupOpName)
            }
        }))
        return 0
    }

    override fun stopAudioPublish(): Int {
        return stopAudioPublish(false)
    }

    /**
     * Audio counterpart of stopVideoPublish. It returns 4 when audio is Idle. Otherwise it stops
     * the local audio stream, sends stop requests with keep type Video to lastChannel, rebuilds
     * the own transfer entry, sends a heartbeat and resets data if everything is Idle.
     */
    override fun stopAudioPublish(stopImmediately: Boolean): Int {
        if (audioStateValue == AudioState.Idle) {
            AnchorLog.logger.debug(TAG, "live step== @Warn anps== stopAudioPublish ignore ")
            return 4
        }
        audioStateValue = AudioState.Idle
        audioMicrophone.setVolume(2)
        stopInnerAudioPublish(stopImmediately)
        val channel = lastChannel
        AnchorLog.logger.info(TAG, "live step== @Warn anps== stopAudioPublish channel = $channel stopImmediately = $stopImmediately")
        stopTransferWithFilterType(channel, transferInfoSet, currentLiveMeta, TransferInfo.FilterType.Video)
        setUpTransferInfo()
        updateHeartbeat()
        resetDataIfIdle()
        return 0
    }


}
