/*
 * Fans out the Thunder engine's event callbacks to a list of registered listeners, so many
 * components can observe one engine handler. Most callbacks take this object's monitor and walk
 * the live list. The high-rate playback volume callback instead walks an unlocked snapshot copy,
 * which is rebuilt on every registration change. A join-room flag and a join cache let listeners
 * that register after onJoinRoomSuccess get that event replayed later through flushJoinRoomCache.
 * onLeaveRoom and notifyLeaveRoomByDestroyEngine clear both the flag and the cache and tell every
 * listener the room is left.
 */
package tv.athena.live.streambase.thunder

import app.live.log.Logger2
import java.util.LinkedList
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.entity.AthThunderNotification

/**
 *
 *  包含所有[AthThunderEventHandler]回调接口
 */
class AthThunderEventDispatcher : AthThunderEventHandler() {

    companion object {

        private const val TAG = "AthThunderEventCallback"

        /**
         * 取类似于这样 [uid: 5139; pts: 0; volume: 255]
         */
        private fun formatAudioVolumeInfos(speakers: Array<AudioVolumeInfo>): String {
            var extra = ""
            speakers.forEachIndexed { index, info ->
                if (index != speakers.size - 1) {
                    extra += "[uid: ${info.uid}; pts: ${info.pts}; volume: ${info.volume}]" + " \n"
                }
            }
            return extra
        }
    }

    /**
     * Registered listeners in dispatch order. Each listener appears at most once, because both
     * register methods check contains first. Most callbacks read this list under the dispatcher's
     * lock.
     */
    private val listeners = LinkedList<AbscThunderEventListener>()

    /**
     * Copy of listeners that is replaced with a new LinkedList whenever the list changes, so a
     * reader never sees it modified in place. It is null until the first registration and again
     * after unregisterAllListeners, and in that state onPlayVolumeIndication notifies nobody.
     */
    private var listenersSnapshot: LinkedList<AbscThunderEventListener>? = null

    /**
     * Listeners that registered while joinRoomDone was true, so they missed onJoinRoomSuccess.
     * flushJoinRoomCache replays the event to them. The list is emptied on flush, on leave and on
     * unregisterAllListeners.
     */
    private val joinCache = LinkedList<AbscThunderEventListener>()

    /**
     * 标识当前是否是入频道状态，因为这个标识会影响到逻辑处理，
     * 所以需要代码块保护，保证相关逻辑统一
     */
    private var joinRoomDone: Boolean = false

    // 通知销毁引擎
    fun notifyLeaveRoomByDestroyEngine() {
        // Does the same work as onLeaveRoom, but for engine teardown, where no engine stats exist.
        // A default RoomStats() is passed to the listeners instead.
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "notifyLeaveRoomByDestroyEngine")
            // 标识为不在房间内
            joinRoomDone = false
            // 入频道缓存需要清空
            joinCache.clear()
            // Iterates a copy of the list. The JVM monitor is re-entrant, so a listener that
            // unregisters itself from inside onLeaveRoom on this thread cannot disturb this loop.
            listeners.toList().forEach { listener ->
                Logger2.info(TAG, "notifyLeaveRoomByDestroyEngine [size : ${listeners.size}]$listener")
                listener.onLeaveRoom(RoomStats())
            }
        }
    }

    /**
     * 通知join频道缓冲消息
     */
    fun flushJoinRoomCache(channel: String, uid: String, elapsed: Int) {
        // Replays onJoinRoomSuccess only to the cached late registrants, with caller-supplied
        // values. Example: join succeeds, so the flag is true; listener B registers and is cached;
        // flushJoinRoomCache("c", "u", 10) calls B.onJoinRoomSuccess("c", "u", 10), then empties
        // the cache.
        Logger2.info(TAG, "c($channel, $uid, $elapsed)")
        // Resetting the flag first means that later registrations no longer go into the cache, so
        // only the listeners cached up to now are replayed.
        joinRoomDone = false
        // Iterates a copy because unregisterListener removes from joinCache, and a listener may
        // call it during the replay.
        val tmp = joinCache.toList()
        tmp.forEach { listener ->
            Logger2.info(TAG, "notifyOnJoinRoomSuccessToCache [size : ${tmp.size}]$listener")
            listener.onJoinRoomSuccess(channel, uid, elapsed)
        }
        // Cleared only after the replay, so each cached listener gets exactly one
        // onJoinRoomSuccess from this call.
        joinCache.clear()
        Logger2.info(TAG, "notifyOnJoinRoomSuccessToCache $joinRoomDone ; size: ${joinCache.size}")
    }

    /**
     * 注册回调
     */
    fun registerListener(listener: AbscThunderEventListener) {
        synchronized(this@AthThunderEventDispatcher) {
            // A duplicate registration does not change the order or the snapshot. The snapshot is
            // rebuilt only when the list really changes.
            if (!listeners.contains(listener)) {
                Logger2.info(TAG, "registerThunderEventListener [size : ${listeners.size}]$listener")
                listeners.add(listener)
                listenersSnapshot = LinkedList(listeners)
            }
            // This check runs even when the listener was already registered. So re-registering
            // while joined also queues it for replay, and the contains check keeps the cache free
            // of duplicates.
            if (joinRoomDone) {
                Logger2.info(TAG, "registerThunderEventListener but now notify onJoinRoomSuccess so should add cache")
                if (!joinCache.contains(listener)) {
                    joinCache.add(listener)
                }
            }
        }
    }


    /**
     * 注册回调,可以控制拦截器的顺序
     * @param listener 需要注册的实例
     * @param addToFirst 是否添加到最前面,否则添加到最尾部
     */
    fun registerListenerWithOrder(listener: AbscThunderEventListener, addToFirst: Boolean) {
        // Works like registerListener except for where the listener goes. With addToFirst it is
        // placed ahead of every existing listener, so it receives each callback before them, both
        // in locked dispatch and through the snapshot.
        synchronized(this@AthThunderEventDispatcher) {
            if (!listeners.contains(listener)) {
                Logger2.info(TAG, "registerThunderEventListener [size : ${listeners.size}]$listener [first: $addToFirst]")
                if (addToFirst) listeners.addFirst(listener) else listeners.add(listener)
                listenersSnapshot = LinkedList(listeners)
                // Unlike registerListener, a listener is queued for the join replay only when it
                // is newly added. Registering an existing listener again does nothing here.
                if (joinRoomDone) {
                    Logger2.info(TAG, "registerThunderEventListener but now notify onJoinRoomSuccess so should add cache")
                    if (!joinCache.contains(listener)) {
                        joinCache.add(listener)
                    }
                }
            }
        }
    }


    /**
     * 移除所有的回调
     */
    fun unregisterAllListeners() {
        // Empties everything and nulls the snapshot, so the unlocked volume callback stops too.
        // joinRoomDone is left unchanged, so listeners registered afterwards can still be cached.
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "unRegisterAllRtcEventListener()")
            listeners.clear()
            joinCache.clear()
            listenersSnapshot = null
        }
    }

    /**
     * 移除回调
     */
    fun unregisterListener(listener: AbscThunderEventListener) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "unRegisterRtcEventListener [size : ${listeners.size}]$listener")
            // Removing a listener that is not present is a no-op. The snapshot is still rebuilt
            // each time.
            listeners.remove(listener)
            joinCache.remove(listener)
            listenersSnapshot = LinkedList(listeners)
        }
    }

    override fun onAudioCaptureStatus(status: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onAudioCaptureStatus($status)")
            // Iterates the live list, unlike the join and leave paths, which copy it first. A
            // listener that registers or unregisters from inside this callback therefore changes
            // the list during the iteration.
            listeners.forEach {
                it.onAudioCaptureStatus(status)
            }
        }
    }

    /**
     * Carries raw playback audio per frame, so nothing is logged here. Every listener runs while
     * the dispatcher's lock is held.
     */
    override fun onAudioPlayData(audioData: ByteArray, sampleHz: Long, channelCount: Long, uid: String, pts: Long) {
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onAudioPlayData(audioData, sampleHz, channelCount, uid, pts)
            }
        }
    }

    override fun onAudioPlaySpectrumData(data: ByteArray) {
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach { it.onAudioPlaySpectrumData(data) }
        }
    }

    override fun onAudioQuality(uid: String, quality: Int, delay: Short, lost: Short) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onAudioQuality($uid, $quality, $delay, $lost)")
            listeners.forEach { it.onAudioQuality(uid, quality, delay, lost) }
        }
    }

    override fun onAudioRecordState(state: Int, errcode: Int) {
        // The base handler is called before the listeners are notified. The same order is used in
        // every override that calls super.
        super.onAudioRecordState(state, errcode)
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach { it.onAudioRecordState(state, errcode) }
        }
    }

    override fun onAudioRouteChanged(routing: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onAudioRouteChanged(routing)
            }
        }
    }

    override fun onBizAuthResult(isOk: Boolean, retCode: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onBizAuthResult($isOk, $retCode)")
            listeners.forEach {
                it.onBizAuthResult(isOk, retCode)
            }
        }
    }

    override fun onBizAuthStreamResult(isOk: Boolean, retCode: Int, streamType: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onBizAuthStreamResult($isOk, $retCode, $streamType)")
            listeners.forEach {
                it.onBizAuthStreamResult(isOk, retCode, streamType)
            }
        }
    }

    override fun onCameraOpenSuccess() {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onCameraOpenSuccess")
            listeners.forEach {
                it.onCameraOpenSuccess()
            }
        }
    }

    /**
     * Not logged because it is a level and voice-activity report. It still dispatches under the
     * lock, unlike onPlayVolumeIndication.
     */
    override fun onCaptureVolumeIndication(level: Int, vad: Int, spectrum: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onCaptureVolumeIndication(level, vad, spectrum)
            }
        }
    }

    override fun onConnectionInterrupted() {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onConnectionInterrupted()")
            listeners.forEach {
                it.onConnectionInterrupted()
            }
        }
    }

    override fun onConnectionLost() {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onConnectionLost()")
            listeners.forEach {
                it.onConnectionLost()
            }
        }
    }

    override fun onConnectionStatus(status: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onConnectionStatus($status)")
            listeners.forEach { it.onConnectionStatus(status) }
        }
    }

    override fun onError(error: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onError($error)")
            listeners.forEach {
                it.onError(error)
            }
        }
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onFirstLocalAudioFrameSent($elapsed)")
            listeners.forEach { it.onFirstLocalAudioFrameSent(elapsed) }
        }
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onFirstLocalVideoFrameSent($elapsed)")
            listeners.forEach { it.onFirstLocalVideoFrameSent(elapsed) }
        }
    }

    /**
     * Not an engine override; the owning code calls it to tell listeners the engine was
     * initialised. It is still serialised with the other callbacks.
     */
    fun onInitThunderEngine() {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onInitThunderEngine() $listeners")
            listeners.forEach {
                it.onInitThunderEngine()
            }
        }
    }

    override fun onJoinRoomSuccess(channel: String, uid: String, elapsed: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onJoinRoomSuccess($channel, $uid, $elapsed)")
            // The flag is set before notifying. As a result, a listener that registers during or
            // after these callbacks is put into joinCache until flushJoinRoomCache runs.
            joinRoomDone = true
            // Iterates a copy of the list, so listeners may register or unregister inside
            // onJoinRoomSuccess without disturbing this loop.
            val tmp = listeners.toList()
            tmp.forEach { listener ->
                Logger2.info(TAG, "onJoinRoomSuccess [size : ${tmp.size}]$listener")
                listener.onJoinRoomSuccess(channel, uid, elapsed)
            }
        }
    }

    override fun onLeaveRoom(status: RoomStats) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onLeaveRoom($status)")
            // Leaving ends the joined state. Pending replays are dropped, so cached listeners
            // never receive a stale onJoinRoomSuccess after the leave.
            joinRoomDone = false
            joinCache.clear()
            listeners.toList().forEach { listener ->
                Logger2.info(TAG, "onLeaveRoom [size : ${listeners.size}]$listener")
                listener.onLeaveRoom(status)
            }
        }
    }

    override fun onLocalAudioStats(stats: LocalAudioStats?) {
        super.onLocalAudioStats(stats)
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onLocalAudioStats(stats)
            }
        }
    }

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        // Logged outside the lock. Because stats is nullable, each field is read with ?. and
        // prints as null when no stats were given. Frame rates, bitrate in kbps and the encoded
        // size are listed next to their configured values.
        Logger2.info(
                TAG, "onLocalVideoStats[encoderOutputFrame:" + stats?.encoderOutputFrameRate
                    + "][sentFrameRate: " + stats?.sentFrameRate + "] [encodeBitrate: " + stats?.encodedBitrate + "/kbps] [encode w: "
                    + stats?.encodedFrameWidth + ", h: " + stats?.encodedFrameHeight + "] [codecType: " + stats?.codecType + "]" + "[encodedType："+ stats?.encodedType +"] [configBitRate: " + stats?.configBitRate
                    + "] [configFrameRate: " + stats?.configFrameRate + "] [config w: " + stats?.configWidth + ", h: "
                    + stats?.configHeight + "]"

        )
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onLocalVideoStats(stats)
            }
        }
    }

    override fun onMediaRecordingStatus(status: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onMediaRecordingStatus($status)")
            listeners.forEach { it.onMediaRecordingStatus(status) }
        }
    }

    override fun onNetworkQuality(uid: String, txQuality: Int, rxQuality: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onNetworkQuality($uid, $txQuality，$rxQuality)")
            listeners.forEach { it.onNetworkQuality(uid, txQuality, rxQuality) }
        }
    }

    override fun onNetworkTypeChanged(netType: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onNetworkTypeChanged($netType)")
            listeners.forEach {
                it.onNetworkTypeChanged(netType)
            }
        }
    }

    override fun onParamsCallback(paramType: Int, params: String?) {
        super.onParamsCallback(paramType, params)
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onParamsCallback(paramType, params)
            }
        }
    }

    override fun onPlayVolumeIndication(speakers: Array<AudioVolumeInfo>, totalVolume: Int) {
        // 高频回调，不加锁，遍历快照
        listenersSnapshot?.forEach {
            it.onPlayVolumeIndication(speakers, totalVolume)
        }
    }

    override fun onPublishStreamToCDNStatus(url: String, status: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onPublishStreamToCDNStatus $url, $status")
            listeners.forEach {
                it.onPublishStreamToCDNStatus(url, status)
            }
        }
    }

    override fun onRecvUserAppMsgData(data: ByteArray, uid: String) {
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onRecvUserAppMsgData(data, uid)
            }
        }
    }

    /**
     * The listener list is included in the log line, so the log records who was notified of the
     * arriving remote audio.
     */
    override fun onRemoteAudioArrived(channelId: String?, uid: String?, elapsed: Boolean) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onRemoteAudioArrived($uid, $elapsed) $listeners")
            listeners.forEach {
                it.onRemoteAudioArrived(channelId, uid, elapsed)
            }
        }
    }

    override fun onRemoteAudioPlay(uid: String?, type: Int) {
        super.onRemoteAudioPlay(uid, type)
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onRemoteAudioPlay($uid, $type)")
            listeners.forEach {
                it.onRemoteAudioPlay(uid, type)
            }
        }
    }

    override fun onRemoteAudioStatsOfUid(uid: String?, stats: RemoteAudioStats?) {
        super.onRemoteAudioStatsOfUid(uid, stats)
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onRemoteAudioStatsOfUid(uid, stats)
            }
        }
    }

    override fun onRemoteVideoArrived(channelId: String?, uid: String?, elapsed: Boolean) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onRemoteVideoArrived($uid, $elapsed) $listeners")
            listeners.forEach {
                it.onRemoteVideoArrived(channelId, uid, elapsed)
            }
        }
    }

    override fun onRemoteVideoPlay(uid: String, width: Int, height: Int, status: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onRemoteVideoPlay ($uid, $width, $height, $status) $listeners")
            listeners.forEach {
                it.onRemoteVideoPlay(uid, width, height, status)
            }
        }
    }

    override fun onRemoteVideoStatsOfUid(uid: String?, stats: RemoteVideoStats?) {
        super.onRemoteVideoStatsOfUid(uid, stats)
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onRemoteVideoStatsOfUid(uid, stats)
            }
        }
    }

    override fun onRoomStats(stats: AthThunderNotification.RoomStats) {
        synchronized(this@AthThunderEventDispatcher) {
            // Logs receive and send bitrates for video and audio in bps before fanning out.
            Logger2.info(TAG, "onRoomStats[rxVideoBitrate " + stats.rxVideoBitrate + " bps] [rxAudioBitrate " + stats.rxAudioBitrate + " bps] [txVideoBitrate "
                + stats.txVideoBitrate + " bps][txAudioBitrate " + stats.txAudioBitrate + " bps]")
            listeners.forEach {
                it.onRoomStats(stats)
            }
        }
    }

    override fun onSdkAuthResult(retCode: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onSdkAuthResult($retCode)")
            listeners.forEach {
                it.onSdkAuthResult(retCode)
            }
        }

    }

    override fun onSendAppMsgDataFailedStatus(msgId: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onSendAppMsgDataFailedStatus(msgId)
            }
        }
    }

    /**
     * Called by the owning code rather than by the engine. It notifies listeners under the lock.
     */
    fun onStartPreview() {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onStartPreview()")
            listeners.forEach {
                it.onStartPreview()
            }
        }
    }

    /**
     * The counterpart of onStartPreview, dispatched in the same way.
     */
    fun onStopPreview() {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onStopPreview()")
            listeners.forEach {
                it.onStopPreview()
            }
        }
    }

    override fun onTokenRequested() {
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onTokenRequested()
            }
        }
    }

    override fun onTokenWillExpire(token: ByteArray) {
        synchronized(this@AthThunderEventDispatcher) {
            // Interpolating a ByteArray logs its identity string, not its bytes, so the token
            // contents do not appear in the log.
            Logger2.info(TAG, "onTokenWillExpire($token)")
            listeners.forEach {
                it.onTokenWillExpire(token)
            }
        }
    }

    override fun onUserBanned(banned: Boolean) {
        synchronized(this@AthThunderEventDispatcher) {
            listeners.forEach {
                it.onUserBanned(banned)
            }
        }
    }

    override fun onVideoCaptureStatus(status: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onVideoCaptureStatus($status)")
            listeners.forEach {
                it.onVideoCaptureStatus(status)
            }
        }
    }

    /**
     * Logs the remote user's new width, height and rotation before passing them unchanged to each
     * listener.
     */
    override fun onVideoSizeChanged(uid: String, width: Int, height: Int, rotation: Int) {
        synchronized(this@AthThunderEventDispatcher) {
            Logger2.info(TAG, "onVideoSizeChanged($uid, $width, $height, $rotation)")
            listeners.forEach {
                it.onVideoSizeChanged(uid, width, height, rotation)
            }
        }
    }
}
