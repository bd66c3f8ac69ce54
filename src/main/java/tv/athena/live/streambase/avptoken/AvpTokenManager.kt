/*
 * Builds the avp token JSON from the web auth token, the uid and extra fields, and sends it to the
 * Thunder engine right away and then once per heartbeat interval. Control enters through init,
 * either called directly or from a room join with a numeric uid, and through the update methods
 * and SDK auth failure codes. Most of these entry points restart the heartbeat through
 * startHeartbeats. The heartbeat is a PeriodicJob on periodicTrigger, and its stop action is
 * pushed onto cleanup so a later restart or deInit can tear it down. extraParams is shared by
 * callers and the heartbeat job and is guarded by its own monitor.
 */
package tv.athena.live.streambase.avptoken

import android.text.TextUtils
import android.util.Log
import app.live.log.Logger2
import org.json.JSONObject
import tv.athena.live.streambase.BN_KEY
import tv.athena.live.streambase.BUSI_EXTEND_KEY
import tv.athena.live.streambase.BV_KEY
import tv.athena.live.streambase.api.AuthTokenCallBack
import tv.athena.live.streambase.getBusiName
import tv.athena.live.streambase.getBusiVersion
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streambase.trigger.JobLogInfo
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger
import tv.athena.live.streambase.utils.CheckThunderAppIdUtil
import tv.athena.live.streambase.utils.Cleanup
import tv.athena.live.streambase.utils.SafeTypeParser
import tv.athena.live.thunderapi.AthThunderEventHandler

class AvpTokenManager {
    companion object {

        private const val TAG = "AvpTokenManager"
        /**
         * Caps consecutive token resends caused by SDK auth failure codes; a success code or
         * deInit sets the count back to zero.
         */
        private const val MAX_RETRY_COUNT = 5

        /**
         * 30 × 60 × 1000 = 1,800,000 ms, so the token is rebuilt and resent every 30 minutes.
         */
        private const val HEARTBEAT_INTERVAL_MS = 30 * 60 * 1000L

    }

    private var retryCount = 0
    /**
     * Last built token JSON string, stored even when the app id check later stops it from being
     * sent to the engine.
     */
    private var avpTokenJson: String? = null
    private var uid: Long = 0
    private var authToken: String? = null
    private var authTokenCallBack: AuthTokenCallBack? = null
    /**
     * Extra top-level token fields; locked on itself because callers and the heartbeat job both
     * read and write it.
     */
    private val extraParams = HashMap<String, Any>()

    private var heartbeatJob: PeriodicJob? = null
    private val periodicTrigger =
        PeriodicTrigger("TimerPulse-Default", HEARTBEAT_INTERVAL_MS)

    private val cleanup = Cleanup("AvpTokenManager")


    private val thunderEventListener = object : AbscThunderEventListener() {
        override fun onBizAuthResult(result: Boolean, code: Int) {
            super.onBizAuthResult(result, code)
            Logger2.info(TAG, "onBizAuthResult : $result,  $code")
        }

        // The uid arrives as a string. A blank one is only logged, and a non-numeric one makes
        // toLong throw, which is caught and logged so init is not reached.
        override fun onJoinRoomSuccess(roomName: String?, uid: String?, elapsed: Int) {
            super.onJoinRoomSuccess(roomName, uid, elapsed)
            if (TextUtils.isEmpty(uid)) {
                Logger2.info(TAG, "onJoinRoomSuccess : $uid")
                return
            }
            try {
                init(uid!!.toLong())
            } catch (e: Exception) {
                Logger2.error(TAG, "onJoinRoomSuccess : ${Log.getStackTraceString(e)}")
            }

        }

        override fun onSdkAuthResult(result: Int) {
            super.onSdkAuthResult(result)
            handleSdkAuthResult(result)
        }

        override fun onTokenWillExpire(token: ByteArray) {
            super.onTokenWillExpire(token)
            Logger2.info(TAG, "onTokenWillExpire : $token")
        }


        override fun onLeaveRoom(stats: AthThunderEventHandler.RoomStats?) {
            super.onLeaveRoom(stats)
        }
    }

    fun getAvpToken(): String? = avpTokenJson

    /**
     * Registers the listener and starts heartbeats, which sends a token for this uid at once.
     */
    fun init(myUid: Long) {
        Logger2.infoFormat(TAG, "init: uid=$myUid", myUid)

        uid = myUid

        ThunderManager.getInstance().registerThunderEventListener(thunderEventListener)

        startHeartbeats()
    }

    /**
     * Resets token state and extras, unregisters the listener, and flushes cleanup, which holds
     * the heartbeat stop action; the auth callback is kept.
     */
    fun deInit() {
        Logger2.info(TAG, "deInit")

        authToken = null
        avpTokenJson = null
        uid = 0
        retryCount = 0
        //清除扩展字段
        synchronized(extraParams) {
            extraParams.clear()
        }
        ThunderManager.getInstance().unregisterThunderEventListener(thunderEventListener)

        cleanup.flush(null)
    }

    fun setAuthTokenCallback(callBack: AuthTokenCallBack) {
        Logger2.info(TAG, "setAuthTokenCallback: $callBack")
        this.authTokenCallBack = callBack
    }

    fun updateAvpTokenImmediately() {
        Logger2.info(TAG, "updateAvpTokenImmediately")
        startHeartbeats()
    }

    fun updateAvpTokenWithExtra(extra: Map<String, Any>?) {
        Logger2.infoFormat(TAG, "updateAvpTokenWithExtra: extra:%s", extra)
        if (extra != null) {
            synchronized(extraParams) {
                extraParams.putAll(extra)
            }
        }
        startHeartbeats()
    }

    /**
     * Only the keys are used; the values of the given map are ignored.
     */
    fun removeAndUpdateAvpTokenExtra(extra: Map<String, Any>) {
        Logger2.infoFormat(TAG, "removeAndUpdateAvpTokenExtra: extra:%s", extra)
        for (key in extra.keys) {
            synchronized(extraParams) {
                extraParams.remove(key)
            }
        }
        startHeartbeats()
    }

    /**
     * Takes effect at the next token build; it does not restart the heartbeat itself.
     */
    fun updateUid(uid: Long) {
        Logger2.info(TAG, "updateUid $uid")
        this.uid = uid
    }

    private fun handleSdkAuthResult(msg: Int) {
        when (msg) {
            // Only success resets retryCount. The three listed codes rebuild and resend the token
            // by restarting the heartbeat, at most MAX_RETRY_COUNT times. Any other code is ignored.
            0 -> {
                Logger2.infoFormat(TAG, "handleLiveSystemSdkAuthRes auth success, msg: %s", msg)
                retryCount = 0
            }
            10002,
            10005,
            10007 -> {
                Logger2.errorFormat(TAG, "handleLiveSystemSdkAuthRes called with: msg: %s, will update token", msg)

                // For example, five 10005 codes in a row restart the heartbeat five times; a sixth
                // is only logged until code 0 resets the count.
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++
                    startHeartbeats()
                }
            }
            else -> {
                Logger2.infoFormat(TAG, "handleLiveSystemSdkAuthRes called with: msg: %s, do nothing", msg)
            }
        }
    }

    private fun startHeartbeats() {
        // The stop action pushed below is what clears heartbeatJob; only when the field is null
        // does the block below build a new job, add it, start the trigger and send a token right
        // away.
        if (heartbeatJob != null) {
            cleanup.flush(null)
        }

        heartbeatJob ?: let {

            heartbeatJob = PeriodicJob(
                HEARTBEAT_INTERVAL_MS,
                true ,
                { true },
                { job, completion ->
                    updateAvpToken()

                    completion.complete(job, true)
                },
                JobLogInfo(true, "Publisher")
            )

            Logger2.info(TAG, "performHeartbeats addJob trigger:$heartbeatJob")
            periodicTrigger.addJob(heartbeatJob!!)
            periodicTrigger.start()

            // 首次尝试就开始心跳
            updateAvpToken()

            //register for stopper
            cleanup.push("stopTokenHeartBeat") {
                // Removes the job and nulls the field so the next startHeartbeats creates a fresh
                // job; the trigger is stopped only if it is running.
                heartbeatJob?.let {
                    periodicTrigger.removeJob(it)
                    heartbeatJob = null
                }
                if (periodicTrigger.isRunning()) {
                    Logger2.info(TAG, "trigger stop")
                    periodicTrigger.stop()
                }
            }
        }
    }

    private fun updateAvpToken() {
        // A null result does not stop the build: putOpt then leaves out the auth key, so base
        // holds only uid.
        authToken = authTokenCallBack?.getAuthWebToken()
        if (null == authToken) {
            Logger2.error(TAG, "updateAvpTokenInner authToken == null")
        }
        // Resulting shape: {"base":{"auth":…,"uid":…}} plus one top-level entry per extra
        // parameter.
        val baseJson = JSONObject().apply {
            putOpt("auth", authToken)
            putOpt("uid", uid)
        }

        val tokenJson = JSONObject().apply {
            putOpt("base", baseJson)
        }
        // Runs before the snapshot, so a busi_extend entry added here is part of this same token.
        putBusiExtend()
        //avp token 额外字段添加
        val copyExtraParams = HashMap<String, Any>()
        synchronized(extraParams) {
            copyExtraParams.putAll(extraParams)
        }
        if (copyExtraParams.isNotEmpty()) {
            for ((key, value) in copyExtraParams) {
                // A result of -1 means the value is written as it is, or as a nested JSONObject
                // when it is a HashMap; any other result is written as that int. A value that
                // really is -1 therefore takes the first path unchanged.
                val intValue = SafeTypeParser.parseIntOrDefault(value, -1)

                if (intValue == -1) {
                    if (value is HashMap<*, *>) {
                        tokenJson.put(key, JSONObject(value))
                    } else {
                        tokenJson.put(key, value)
                    }
                } else {
                    // 可解析为整数的值按整数写入
                    tokenJson.putOpt(key, intValue)
                }
            }
        }
        avpTokenJson = tokenJson.toString()
        // The JSON is already stored for getAvpToken; only the send to the engine is skipped when
        // the app id check fails.
        if (!CheckThunderAppIdUtil.checkThunderAppIdLegality()) {
            Logger2.error(TAG, "updateAvpTokenInner but appId is not Legality")
            return
        }
        // Null when getEngine returns no engine.
        val updateTokenValue: Int? =
            ThunderManager.getInstance().getEngine()?.updateToken(tokenJson.toString().toByteArray())

        // 日志中隐藏鉴权 token
        val logJson = JSONObject(tokenJson.toString())
        logJson.optJSONObject("base")?.takeIf { it.has("auth") }?.put("auth", "***")

        Logger2.info(
            TAG, "updateAvpTokenInner, updateTokenValue : $updateTokenValue ; " +
                    "retryCount: $retryCount ; " +
                    "tokenJson: $logJson"
        )
    }

    private fun putBusiExtend() {
        // Once busi_extend is present, whether set by a caller or by an earlier build, it is not
        // refreshed until deInit or removeAndUpdateAvpTokenExtra removes it.
        if (extraParams.containsKey(BUSI_EXTEND_KEY)) {
            return
        }
        Logger2.info(TAG, "putBnBvIfNeeded called")
        // mutableMapOf yields a LinkedHashMap, which is a HashMap subclass, so updateAvpToken
        // writes this map as a nested JSON object holding bn and bv.
        val extend = mutableMapOf<String, String>()
        // 获取 正在直播的属性之 business name
        getBusiName()?.let {
            extend[BN_KEY] = it
        }

        // 获取 正在直播的属性 业务版本号
        getBusiVersion()?.let {
            extend[BV_KEY] = it
        }
        // When neither name nor version is available nothing is stored, and the next build tries
        // again.
        if (extend.isNotEmpty()) {
            synchronized(extraParams) {
                extraParams[BUSI_EXTEND_KEY] = extend
            }
        }
    }
}
