/*
 * Starts publishing a live stream once the client is in the media channel with the anchor role.
 * execute checks the sid, updates the uid if it differs, and registers this step as a join
 * listener. Depending on the channel state, it then either joins the media channel or sets the
 * anchor role at once, and it restarts the heartbeat on every run. When the role change succeeds,
 * the token map is pushed and video and/or audio publishing starts according to the mediaType
 * bits. The step then either consumes its input as the result or reports one of the codes 5, 6, 7
 * or 9 through handleFailure. rollback undoes the publishing, the heartbeat, the listener and, for
 * StartLiveParam only, the media channel.
 */
package tv.athena.live.step

import android.text.TextUtils
import live.factory.LiveSessionFactory
import app.live.BaseFlowProcessor
import app.live.DefaultLiveConfigSwitchCallback
import app.live.LinkMicLiveConfigSwitchCallback
import app.live.LiveStreamManager
import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.StartLiveStepInput
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.framework.arch.flows.IRollbackStep
import tv.athena.live.heartbeat.IHeartbeat
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.getBusiName
import tv.athena.live.streambase.getBusiVersion
import tv.athena.live.streambase.api.RoleChangeEvent
import tv.athena.live.streambase.model.Channel

/**
 * 启动推流
 */
class PublishStreamStep(private val startLiveBaseData: LiveStreamManager) :
        BaseFlowProcessor<StartLiveStepInput, StartLiveStepInput>(), IRollbackStep,
        JoinChannelListener {

    companion object {
        private const val TAG = "PublishStreamStep "
    }

    private val streamPublishApi: ILiveStreamPublishApi = startLiveBaseData.streamPublishApi
    private var heartbeat: IHeartbeat? = null
    /**
     * Reset to false at the start of every execute and set to true after the first successful
     * publish; if a role-change success arrives while it is still true, it is reported as failure
     * 9 instead of a second result.
     */
    private var hasConsumeResult = false

    override fun execute(input: StartLiveStepInput) {
        // Without channelInfo the sid becomes "0", and the ssid falls back to the sid, so both are
        // "0".
        val sid = input.liveParam.channelInfo?.sid ?: "0"
        val ssid = input.liveParam.channelInfo?.ssid ?: sid

        hasConsumeResult = false
        if (!LiveConstants.Param.checkSidValidation(sid)) {
            val result = StepResult()

            result.originCode = 7
            result.originMsg = "无效sid"

            LiveLog.e(TAG, "live step== @Error 无效化 sid")

            // Goes to consumeError(7, "设置无效参数", result), keeping the originCode and originMsg
            // filled in above.
            this.handleFailure(7, "", result)
            return
        }

        // 更新uid
        updateUidIfNeeded(input.liveParam.uid)

        //加入媒体频道;
        streamPublishApi.addJoinChannelListener(this)
        val uid = input.liveParam.uid
        // 首先确保已加入媒体频道;
        val mediaChannelState = startLiveBaseData.ylkLive.state
        LiveLog.i(
            TAG, "live step== sid = $sid, ssid = $ssid, uid = $uid,"
                    + " mediaChannelState = $mediaChannelState, token = ${this.input.streamToken}"
        )
        // Idle joins and waits for onJoinSuccess to set the role, and Joined sets it now. For any
        // other state nothing is called here, and the listener registered above calls
        // setAnchorRole when the pending join finishes.
        when (mediaChannelState) {
            Env.State.Idle -> {
                streamPublishApi.joinMediaChannel(uid, sid, ssid)
            }
            Env.State.Joined -> {
                setAnchorRole()
            }
            else -> {
                LiveLog.i(TAG, "live step== @Error channel state is pending, do nothing, wait join success")
            }
        }

        // Stops a heartbeat left from an earlier execute before replacing it, so rerunning the
        // step keeps only one running.
        heartbeat?.stop()
        heartbeat = LiveSessionFactory.create(startLiveBaseData, input.liveParam)
        heartbeat?.start()
    }

    override fun willJoin(channel: Channel?) {
        super.willJoin(channel)
        LiveLog.i(TAG, "live step== onJoining")
    }

    override fun onJoinSuccess(channel: Channel?) {
        LiveLog.i(TAG, "live step== onJoinSuccess, channel = $channel")
        setAnchorRole()
    }

    /**
     * The numeric code becomes the extra text, e.g. errorCode 12 gives "thunder进频道失败 (12)" with no
     * StepResult.
     */
    override fun onJoinFailed(errorCode: Int, message: String?) {
        this.handleFailure(5, errorCode.toString(), null)
        LiveLog.e(TAG, "live step== @Error  onJoinFailed, statusCode = $errorCode, message = $message")
    }

    override fun onLeave() {
        LiveLog.i(TAG, "live step== onLeave")
        // After a leave, join events no longer reach this step until the next execute registers it
        // again.
        streamPublishApi.removeJoinChannelListener(this)
    }

    /**
     * Reached from execute when already joined, or from onJoinSuccess after a join.
     */
    private fun setAnchorRole() {
        startLiveBaseData.channelApi.setClientRole(
            ClientRole.ANCHOR,
                object : RoleChangeEvent {
                    override fun changeSuccess() {
                        LiveLog.i(TAG, "live step== setClientRole to Anchor Success and hasConsumeResult = $hasConsumeResult")

                        // Pushes the stream token before either publish call starts.
                        updateStreamToken()

                        val liveParam = input.liveParam
                        // Any param other than LinkMicParam is treated as the first mic.
                        val isFirstMic = liveParam !is LinkMicParam
                        //音视频的上麦情况
                        val mediaType = liveParam.channelInfo?.mediaType ?: 3

                        LiveLog.i(TAG, "live step== isFirstMic = $isFirstMic, mediaType = $mediaType")

                        // mediaType is a bit mask, with 2 for video and 1 for audio; a missing
                        // value of 3 starts both. For example, mediaType 1 skips video, so its
                        // result stays 0 and only audio starts.
                        val startVideoPublishResult = if (mediaType and 2 == 2) {
                            val publishStreamParam = PublishStreamParam()
                            publishStreamParam.isFirstMic = isFirstMic
                            publishStreamParam.liveConfigSwitchCallback = this@PublishStreamStep.resolveSwitchCallback()
                            publishStreamParam.type = liveParam.liveType
                            streamPublishApi.startVideoPublish(publishStreamParam)
                        } else 0

                        val startAudioPublishResult = if (mediaType and 1 == 1) {
                            streamPublishApi.startAudioPublish(isFirstMic)
                        } else 0

                        // A non-zero return from either start call fails the step; a skipped
                        // stream counts as 0.
                        if (startVideoPublishResult != 0 || startAudioPublishResult != 0 || hasConsumeResult) {
                            LiveLog.e(TAG, "live step== @Error startVideoPublishResult = $startVideoPublishResult ; " +
                                    "startAudioPublishResult = $startAudioPublishResult " +
                                    ",startPublish switch liveConfig error")
                            this@PublishStreamStep.handleFailure(9, "", null)
                        } else {
                            hasConsumeResult = true
                            this@PublishStreamStep.consumeResult(input)
                        }
                    }

                    override fun changeFailed() {
                        LiveLog.e(TAG, "live step== @Error setClientRole to Anchor Failure")
                        this@PublishStreamStep.handleFailure(6, "", null)
                    }
                }
        )

    }

    /**
     * Athena 定义的配置开关处理实现
     */
    private fun resolveSwitchCallback(): LiveConfigSwitchCallback? {
        // Priority order: the caller's own callback first, then the default callback for
        // StartLiveParam or LunMicParam, then the link-mic callback for LinkMicParam, and
        // otherwise null.
        if (input.liveParam.liveConfigSwitchCallback != null) {
            return input?.liveParam?.liveConfigSwitchCallback;
        }

        if (input.liveParam is StartLiveParam || input.liveParam is LunMicParam) {
            return DefaultLiveConfigSwitchCallback()
        }

        if (input.liveParam is LinkMicParam) {
            return LinkMicLiveConfigSwitchCallback()
        }
        return null
    }

    /**
     * 处理失败并通知错误
     * @param errorCode 错误协议码
     * @param extendErrorMsg 额外的错误提示
     * @param stepResult 异常返回结果
     */
    private fun handleFailure(errorCode: Int, extendErrorMsg: String?, stepResult: StepResult?) {
        // Codes 6 and 9 drop the passed StepResult, and any code other than 5, 6, 7 or 9 reports
        // nothing.
        when (errorCode) {
            7 -> {
                this.consumeError(7, "设置无效参数", stepResult)
            }

            5 -> {
                //进媒体频道失败;
                val errorString =
                        if (!TextUtils.isEmpty(extendErrorMsg)) "thunder进频道失败 ($extendErrorMsg)" else "thunder进频道失败"
                this.consumeError(5, errorString, stepResult)

            }

            6 -> {
                this.consumeError(6, "流管理切角色失败", null)

            }

            9 -> {
                this.consumeError(9, "流管理推流失败", null)
            }
        }
    }

    override fun getName(): String = "PublishStreamStep"

    /**
     * 回退：停止推流并移除监听
     */
    override fun rollback() {
        LiveLog.i(TAG, "live step== rollback called")
        val channelInfo = this.input.liveParam.channelInfo
        // Uses the same default of 3 and the same bits as setAnchorRole, so it stops the streams
        // that would have been started.
        val mediaType = channelInfo?.mediaType ?: 3
        if (mediaType and 2 == 2) {
            streamPublishApi.stopVideoPublish()
        }

        if (mediaType and 1 == 1) {
            streamPublishApi.stopAudioPublish()
        }

        this.heartbeat?.stop()

        // 需要退出媒体频道
        if (input.liveParam is StartLiveParam) {
            // Only StartLiveParam leaves the media channel; for other param types the channel is
            // kept.
            streamPublishApi.leaveMediaChannel()
        }

        //移除listener
        streamPublishApi.removeJoinChannelListener(this)
    }

    /**
     * 更新uid
     */
    private fun updateUidIfNeeded(uid: Long) {
        /**
         * step1：判断是否存在新的uid
         */
        val updateUidIfNeed = uid != startLiveBaseData.channelApi.getUid()
        LiveLog.i(TAG, "live step== updateUidIfNeed: $updateUidIfNeed")

        /**
         * step2：存在新的uid，更新uid
         */
        if (updateUidIfNeed) {
            LiveLog.i(TAG, "live step== updateUid: from=${startLiveBaseData.channelApi.getUid()}, to=$uid")
            // Runs only when the input uid differs from the one channelApi currently reports.
            startLiveBaseData.channelApi.updateUid(uid)
        }
    }

    private fun updateStreamToken() {
        // Merges the caller's streamToken with "bn" and "bv" entries, which overwrite same-named
        // token keys; e.g. token {a=1} with busiName "x" gives {a=1, bn=x}.
        val updateToken = mutableMapOf<String, String>()
        val streamToken = this.input.streamToken
        if (streamToken != null && streamToken.isNotEmpty()) {
            updateToken.putAll(streamToken)
        }

        // 如果有设置 busiName，则一并加入
        val busiName = getBusiName()
        if (busiName != null) {
            updateToken["bn"] = busiName
        }

        // 如果有设置 busiVersion，则一并加入
        val busiVersion = getBusiVersion()
        if (busiVersion != null) {
            updateToken["bv"] = busiVersion
        }

        LiveLog.i(TAG, "live step== updateToken, map = $updateToken")

        // Nothing is sent when there is no token and neither busi value is set.
        if (updateToken.isNotEmpty()) {
            streamPublishApi.updateBusinessExtendParams(updateToken)
        }
    }
}
