/*
 * Handles global audio-control broadcasts: it filters stale broadcasts by revision, subscribes to
 * or unsubscribes from one user's remote audio through the Thunder engine, and queries the server
 * for the current global audio list. shouldHandleGlobalAudio only records and compares the newest
 * revision per subscription, kept separately for register and unregister broadcasts. subAudio and
 * unSubAudio also track which uids had their audio turned off. clear resets the revisions and that
 * set together.
 */
package tv.athena.live.streamaudience.audience.globalaudio

import app.live.log.Logger2
import tv.athena.live.streamaudience.audience.services.OpQueryGlobalAudio
import tv.athena.live.streamaudience.model.GlobalAudioBCData
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.thunder.ThunderCompat
import tv.athena.live.streambase.thunder.ThunderManager

/**
 * 全局音控广播相关逻辑
 *
 */
class GlobalAudioBCHandler {
    /**
     * 全局消息广播缓存表
     * key: 订阅信息
     * value: 记录收到的广播数据的revision
     */
    private val registeredRevisions = mutableMapOf<GlobalAudioBCData.AudioSubInfo, Long>()
    /**
     * Same shape as registeredRevisions but fed only by broadcasts with register false, so a
     * subscribe and an unsubscribe for one subscription are versioned independently.
     */
    private val unregisteredRevisions = mutableMapOf<GlobalAudioBCData.AudioSubInfo, Long>()

    /**
     * Uids whose audio was unsubscribed; unSubAudio adds to it, subAudio removes from it, and
     * clear empties it.
     */
    private val stoppedUids = mutableSetOf<String>()

    /**
     * 恢复之前停掉的订阅
     */
    private fun recoverStoppedUids() {
        val engine = ThunderManager.getInstance().getEngine()
        if (engine == null) {
            Logger2.error(TAG, "recoverStoppedUid: null engine")
            return
        }
        stoppedUids.forEach {
            Logger2.info(TAG, "recoverStoppedUid: $it")
            engine.stopRemoteAudioStream(it, false)
        }
    }

    /**
     * 判断请求的流和当前观看的流是否在同一个频道中
     */
    private fun isSameChannel(subInfo: GlobalAudioBCData.AudioSubInfo): Boolean {
        val currentRoomId = ThunderManager.getInstance().getRoomId()
        // With no current room the subscription is treated as cross-channel, so subAudio and
        // unSubAudio go through addSubscribe and removeSubscribe.
        if (currentRoomId == null) {
            Logger2.infoFormat(
                TAG,
                "sameChannelStream: null currentRoomId:%s, subInfo:%s",
                currentRoomId,
                subInfo
            )
            return false
        }
        return currentRoomId == subInfo.sid
    }

    /**
     * After this, every broadcast is accepted again, since a missing revision always counts as
     * newer.
     */
    fun clear() {
        Logger2.info(TAG, "clear: ")
        registeredRevisions.clear()
        unregisteredRevisions.clear()
        stoppedUids.clear()
    }

    /**
     * 判断广播的数据是否需要处理
     * 规则:如果没有缓存或广播数据的revision大于缓存数据revision则处理，否则忽略
     */
    fun shouldHandleGlobalAudio(info: GlobalAudioBCData): Boolean {
        val handled: Boolean
        val lrv: Long?
        if (info.register) {
            val rev = info.bcVersion
            lrv = registeredRevisions[info.audioSubInfo]
            // Example: with 5 cached, revision 7 is handled and stored. A repeat of 7 is then
            // ignored because 7 > 7 is false, and 4 is ignored too. The first broadcast for a key
            // is always handled.
            handled = lrv == null || rev > lrv
            if (handled) {
                registeredRevisions[info.audioSubInfo] = rev
            }
        } else {

            val rev = info.bcVersion
            lrv = unregisteredRevisions[info.audioSubInfo]
            handled = lrv == null || rev > lrv
            if (handled) {
                unregisteredRevisions[info.audioSubInfo] = rev
            }
        }

        if (handled) {
            Logger2.info(
                TAG, "shouldHandleGlobalAudioBC: " +
                        "handle:$handled," +
                        "lrv:$lrv, " +
                        "register:${info.register}, " +
                        "info:$info"
            )
        } else {
            Logger2.info(
                TAG, "NO-HANDLE-shouldHandleGlobalAudioBC: " +
                        "handle:$handled," +
                        "lrv:$lrv, " +
                        "register:${info.register}, " +
                        "info:$info"
            )
        }

        return handled
    }

    /**
     * 订阅某个用户语音
     */
    fun subAudio(subInfo: GlobalAudioBCData.AudioSubInfo?) {
        // A null subInfo, or an empty uid or sid, stops here before any engine call or change to
        // stoppedUids.
        if (subInfo == null
            || FP.isEmpty(subInfo.uid) //uid
            || FP.isEmpty(subInfo.sid) //sub_id or channel_id
        ) {
            Logger2.error(TAG, "subAudio: invalid subInfo:$subInfo")
            return
        }
        val engine = ThunderManager.getInstance().getEngine()
        if (engine == null) {
            Logger2.error(TAG, "subAudio: null engine")
            return
        }

        // res1 is 0 on the same-channel path and otherwise the engine's return value; it is only
        // logged, not checked.
        val res1 = if (isSameChannel(subInfo)) {
            //同一频道下 不需要调用[addSubscribe]订阅
            0
        } else {
            //跨频道 需要调用[addSubscribe]订阅
            engine.addSubscribe(subInfo.sid, subInfo.uid)
        }

        // The subscribe JSON is applied in both channel cases, and the uid leaves stoppedUids
        // whatever res1 and res2 are.
        val audioSubScribJson = ThunderCompat.makeAudioSubscribeJson(true, subInfo.uid)
        val res2 = ThunderManager.getInstance().setCompatParameter(audioSubScribJson)
        stoppedUids.remove(subInfo.uid)
        Logger2.info(TAG, "subAudio: res1:$res1, res2:$res2, subInfo:$subInfo")
    }

    /**
     * 退订订阅某个用户语音
     */
    fun unSubAudio(subInfo: GlobalAudioBCData.AudioSubInfo?) {
        if (subInfo == null
            || FP.isEmpty(subInfo.uid) //uid
            || FP.isEmpty(subInfo.sid) //sub_id or channel_id
        ) {
            Logger2.error(TAG, "unSubAudio: invalid subInfo:$subInfo")
            return
        }
        val engine = ThunderManager.getInstance().getEngine()
        if (engine == null) {
            Logger2.error(TAG, "unSubAudio: null engine")
            return
        }
        val res1 = if (isSameChannel(subInfo)) {
            //同一频道下 不需要调用[removeSubscribe]退订
            0
        } else {
            //跨频道 需要调用[removeSubscribe]退订
            engine.removeSubscribe(subInfo.sid, subInfo.uid)
        }

        val audioSubScribJson = ThunderCompat.makeAudioSubscribeJson(false, subInfo.uid)
        val res2 = ThunderManager.getInstance().setCompatParameter(audioSubScribJson)
        // The uid is recorded as stopped even if either call returned an error code.
        stoppedUids.add(subInfo.uid)
        Logger2.info(TAG, "unSubAudio: res1:$res1, res2:$res2, subInfo:$subInfo")
    }

    /**
     * 请求全局音控数据
     */
    fun queryGlobalAudio(
        uid: Long,
        channel: Channel?,
        callback: QueryGlobalAudioCallback?
    ) {
        Logger2.info(TAG, "qryGlobalAudioBC: uid:$uid, channel:$channel")
        // Runs through the operation's completion: cmdId 0 passes true and the list, which may be
        // null, and any other cmdId passes false and null.
        val onLaunchSuccess = { cmdId: Int, resCode: String?, list: List<GlobalAudioBCData>? ->
            Logger2.info(
                TAG,
                "qryGlobalAudioBC: result:$cmdId, msg:$resCode, list:$list"
            )
            if (cmdId == 0) {
                //成功
                callback?.onResult(true, list)
            } else {
                callback?.onResult(false, null)
            }
        }
        val op = OpQueryGlobalAudio(uid, channel, OpQueryGlobalAudio.Completion { cmdId, resCode, list -> onLaunchSuccess(cmdId, resCode, list) })
        // Results reach the callback from the completion above, and launch failures reach it
        // through QueryGlobalAudioServiceCallback.onFailure, with false and null.
        ServiceManager.getInstance().executeOperation(
            op, QueryGlobalAudioServiceCallback(callback),
            RetryPolicy(1, 5000)
        )
    }

    interface QueryGlobalAudioCallback {
        fun onResult(success: Boolean, list: List<GlobalAudioBCData>?)
    }

    /**
     * Adapts the service launch callbacks to QueryGlobalAudioCallback, naming PQueryTidAllAudioRsp
     * as the response message class; only failure is reported to the caller from here.
     */
    private class QueryGlobalAudioServiceCallback(private val callback: QueryGlobalAudioCallback?) :
        LaunchCompletionWrapper<StreamAudioBc2CThunder.PQueryTidAllAudioRsp>() {
        override fun getMessageClass(): Class<StreamAudioBc2CThunder.PQueryTidAllAudioRsp> {
            return StreamAudioBc2CThunder.PQueryTidAllAudioRsp::class.java
        }

        override fun onFailure(failure: LaunchFailure?, reason: String?) {
            super.onFailure(failure, reason)
            Logger2.info(TAG, "qryGlobalAudioBC: onLaunchFailed:$failure, msg:$reason")
            callback?.onResult(false, null)
        }


        /**
         * Only logs after the base handling; the result list reaches the caller through the
         * operation's completion, not from here.
         */
        override fun onResponse(opId: Int, responseNumber: Int, unpack: Unpack?) {
            super.onResponse(opId, responseNumber, unpack)
            Logger2.info(
                TAG,
                "qryGlobalAudioBC: onLaunchSuccess:" +
                        "$opId, responseNumber:$responseNumber"
            )
        }
    }

    companion object {
        const val TAG = "gab==GlobalAudioBCHandler"
    }
}
