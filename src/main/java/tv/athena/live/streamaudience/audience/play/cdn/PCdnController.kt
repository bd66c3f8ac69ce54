/*
 * Schedules and tracks requests for PCDN line info for one channel. startPCdnTask checks the local
 * and config switches, waits a random delay, then posts a CdnCallRunnable. launchPCdnTask sends
 * OpQueryPCdnInfo through ServiceManager and reports the reply or the failure to the
 * PCdnInfoListener. Each step moves the state field through updatePCdnState, which notifies the
 * listener. A PCDN broadcast registered in init asks the listener for a retry only while the state
 * is idle, and destroy cancels the task, resets the state and hands the broadcast back.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import pcdn.config.PCdnConfig
import app.live.log.Logger2
import java.util.Random
import dispatch.TaskDispatcher
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.audience.services.OnPCdnBroadcast
import tv.athena.live.streamaudience.audience.services.OpQueryPCdnInfo
import tv.athena.live.streamaudience.model.PCdnInfo
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.protocol.nano.StreamPcdnMgr.GetPCDNLineInfoResp
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy

/**
 * 拉PCDN流量链接 状态机：{@link PCdnState}
 * 与cdn线路功能相关
 *
 */
class PCdnController(channel: Channel?) {
    companion object {
        private const val TAG = "pcdn==PCdnController"
        @JvmStatic
        fun launchPCdnTask(
            type: Int,
            pCdnConfig: PCdnConfig,
            serviceTimeOut: Long,
            controller: PCdnController,
            channelId: Long,
            channel: Channel?,
            vkey: String?,
            lineNo: Int
        ) {
            sendPCdnRequest(type, pCdnConfig, serviceTimeOut, controller, channelId, channel, vkey, lineNo)
        }

        /**
         * Values for type in startPCdnTask: MODE_NORMAL waits a base time plus a random part, and
         * any other value waits only a random part.
         */
        const val MODE_NORMAL = 0
        const val MODE_SPECIAL = 1

        private fun sendPCdnRequest(
            type: Int,
            pCdnConfig: PCdnConfig,
            serviceTimeOut: Long,
            controller: PCdnController,
            channelId: Long,
            channel: Channel?,
            vkey: String?,
            lineNo: Int
        ) {
            // Type 0 retries per the config's retryCount with the caller's service timeout; every
            // other type gets the fixed RetryPolicy(0, 5000).
            val retryPolicy =
                if (type == 0) RetryPolicy(pCdnConfig.retryCount,
                    serviceTimeOut.toLong()
                ) else RetryPolicy(0, 5000)
            Logger2.info(controller.getTag(), "startPCdnTask execute task send pcdn request")
            // The state leaves idle before the operation is queued, so a broadcast arriving while
            // the reply is pending is ignored by onBroadcastReceived.
            controller.updatePCdnState(PCdnState.PCDN_REQUEST_SEND)
            ServiceManager.getInstance().executeOperation(
                OpQueryPCdnInfo(channelId, channel, vkey, lineNo,
                    type
                ) { result, msg, sourceUrl, pCdnInfo -> onPCdnInfoResponse(controller, type, result, msg, sourceUrl, pCdnInfo) },
                object : LaunchCompletionWrapper<GetPCDNLineInfoResp>() {
                    public override fun getMessageClass(): Class<GetPCDNLineInfoResp> {
                        return GetPCDNLineInfoResp::class.java
                    }

                    override fun onFailure(failure: LaunchFailure?, msg: String?) {
                        super.onFailure(failure, msg)
                        Logger2.error(
                            getControllerTag(controller),
                            "startPCdnTask onPCdnInfo launchFailed: failure:$failure, msg:$msg"
                        )
                        // Two updates run in turn, so the listener sees PCDN_REQUEST_FAIL and then
                        // PCDN_IDLE; the idle state lets a later broadcast trigger a retry.
                        controller.updatePCdnState(PCdnState.PCDN_REQUEST_FAIL)
                        controller.updatePCdnState(PCdnState.PCDN_IDLE)
                        val listener = getListener(controller)
                        listener?.onPCdnRequestFailed(type, failure)
                    }
                },
                retryPolicy
            )
        }

        private fun onPCdnInfoResponse(
            controller: PCdnController,
            type: Int,
            result: Int,
            msg: String?,
            sourceUrl: String?,
            pCdnInfo: PCdnInfo?
        ) {
            Logger2.info(
                controller.getTag(), "startPCdnTask onPCdnInfo resp, result:" + result +
                        ", msg:" + msg + ", sourceUrl:" + sourceUrl + ", pCdnInfo:" + pCdnInfo
            )
            // Any reply counts as PCDN_REQUEST_SUCCESS, whatever result holds; the listener gets
            // result and pCdnInfo to judge it.
            controller.updatePCdnState(PCdnState.PCDN_REQUEST_SUCCESS)
            val listener = getListener(controller)
            listener?.onPCdnInfoReceived(type, result, sourceUrl, pCdnInfo)
        }

        @JvmStatic
        fun getListener(controller: PCdnController): PCdnInfoListener? {
            return controller.listener
        }

        @JvmStatic
        fun getControllerTag(controller: PCdnController): String {
            return controller.getTag()
        }

        private fun onBroadcastReceived(controller: PCdnController) {
            Logger2.info(TAG, "OnPCdnBroadcast onReceive, pCdnState:" + controller.state)
            // Broadcasts are dropped unless the controller is idle, so a pending wait or request
            // is never doubled by a retry.
            if (controller.state!= PCdnState.PCDN_IDLE) {
                return
            }
            getListener(controller)?.onRetryRequested()
        }
    }

    interface PCdnInfoListener {
        fun onPCdnInfoReceived(type: Int, result: Int, sourceUrl: String?, pCdnInfo: PCdnInfo?)
        fun onPCdnStateChanged(state: PCdnState)
        fun onRetryRequested()
        fun onPCdnRequestFailed(type: Int, failure: LaunchFailure?)
    }

    /**
     * Registered with ServiceManager in init and passed to ServiceManager.onBroadcast in destroy;
     * its handler calls onBroadcastReceived for this instance.
     */
    private val broadcast: OnPCdnBroadcast

    /**
     * Appends hashCode so log lines from several controllers can be told apart; on any throwable
     * it falls back to the bare TAG.
     */
    private fun getTag(): String {
        var tag: String
        try {
            tag = TAG + hashCode()
        } catch (e: Throwable) {
            Logger2.errorWithThrowable(TAG, "getTag: exception:", e)
            tag = TAG
        }
        return tag
    }

    fun onBcSettingPCdnTaskId(value: Int) {
        Logger2.info(TAG, "onBcSettingPCdnTaskId from $bcSettingPCdnTaskId to $value")
        bcSettingPCdnTaskId = value
    }

    var  playerMessageInfo: PlayerMessageModels.PCdnDebugInfo? = null

    //设置p2p拉流监听器
    var listener: PCdnInfoListener? = null
        set(listener) {
            Logger2.info(getTag(), "setPCdnListener:$listener")
            field = listener
        }

    /**
     * Starts at -1, and destroy sets it back to -1; it changes only through onBcSettingPCdnTaskId,
     * which logs the old and new value.
     */
    var bcSettingPCdnTaskId: Int = -1
        private set
    /**
     * Seconds of the current scheduled wait; stopPCdnTask sets it to 0.
     */
    var delaySeconds = 0
    /**
     * Written only through updatePCdnState elsewhere in this class, so each change reaches the
     * listener.
     */
    var state: PCdnState = PCdnState.PCDN_IDLE
    /**
     * At most one pending runnable: startPCdnTask cancels the previous one before storing a new
     * one.
     */
    private var pCdnTask: Runnable? = null

    init {
        Logger2.info(TAG, "init")
        broadcast = OnPCdnBroadcast(channel) {
            PCdnController.onBroadcastReceived(this@PCdnController)
        }
        ServiceManager.getInstance().onBroadcastEvent(broadcast)
    }

    /**
     * The task is cancelled before the state is forced to idle, so a queued runnable cannot fire
     * after teardown.
     */
    fun destroy() {
        Logger2.info(TAG, "destroy")
        stopPCdnTask()
        onBcSettingPCdnTaskId(-1)
        updatePCdnState(PCdnState.PCDN_IDLE)
        ServiceManager.getInstance().onBroadcast(broadcast)
    }

    fun bindPlayerMessageInfo(audioPlayerMessageInfo: PlayerMessageModels.PCdnDebugInfo) {
        playerMessageInfo = audioPlayerMessageInfo
    }

    /**
     * Notifies the listener synchronously on every call, even when the new state equals the old
     * one.
     */
    fun updatePCdnState(pCdnState: PCdnState) {
        Logger2.info(TAG, "updatePCdnState $state to $pCdnState")
        state = pCdnState
        listener?.onPCdnStateChanged(pCdnState)
    }

    /**
     * Start and stop are synchronized on the instance, so replacing pCdnTask and posting it cannot
     * interleave with a cancel.
     */
    @Synchronized
    fun startPCdnTask(
        serviceTimeOut: Long,
        channel: Channel?,
        channelId: Int,
        vkey: String?,
        type: Int = 0) {
        val pcdnConfig = SystemConfigManager.getSystemConfig().pCdnConfig
        // Both the local Env switch and the system config switch must be on; otherwise nothing
        // changes, and any earlier task stays scheduled.
        if (!Env.getInstance().isUsePCdn) {
            Logger2.info(getTag(), "startPCdnTask local switch is close do nothing")
            return
        }
        if (!pcdnConfig.isEnabled) {
            Logger2.info(getTag(), "startPCdnTask switch is not open do nothing")
            return
        }
        // The +1 makes the random bound inclusive and keeps nextInt from getting 0 when a config
        // value is 0. Example: waitBaseSec 3 and waitRandomSec 2 give 3 plus 0..2, so 3 to 5
        // seconds.
        val taskDelay = if (type == MODE_NORMAL) pcdnConfig.waitBaseSec+Random().nextInt(pcdnConfig.waitRandomSec+1) else Random().nextInt(pcdnConfig.randomWaitSec+1)
        // Example: timeoutBaseSec 2 and timeoutRandomMilliSec 500 give 2000 plus 0..500, so 2000
        // to 2500 ms.
        val interval= pcdnConfig.timeoutBaseSec * 1000L+Random().nextInt(pcdnConfig.timeoutRandomMilliSec + 1)
        stopPCdnTask()
        pCdnTask = CdnCallRunnable(type, pcdnConfig, interval, this, serviceTimeOut, channel, vkey, channelId)
        Logger2.info(
            getTag(),
            "startPCdnTask task:$pCdnTask, lineNo:$channelId, reason:$type" +
                    ", taskDelaySec:$taskDelay s, interval:$interval ms, url:$vkey"
        )
        //等待定时，更新状态
        updatePCdnState(PCdnState.PCDN_WAITING)
        // The delay is in seconds and TaskDispatcher takes milliseconds, hence the factor 1000.
        TaskDispatcher.postDelayed(pCdnTask, taskDelay * 1000L)
        delaySeconds = taskDelay
    }

    @Synchronized
    fun stopPCdnTask() {
        Logger2.info(getTag(), "stopPCdnTask:$pCdnTask")
        // Only a waiting state falls back to idle; states reached after the task ran, such as
        // PCDN_REQUEST_SEND, are kept.
        if (pCdnTask != null) {
            TaskDispatcher.remove(pCdnTask)
            if (state== PCdnState.PCDN_WAITING) {
                updatePCdnState(PCdnState.PCDN_IDLE)
            }
        }
        pCdnTask = null
        delaySeconds = 0
    }
}
