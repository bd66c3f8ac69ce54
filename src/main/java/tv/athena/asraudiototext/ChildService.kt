/*
 * Bound Android service that takes commands from another process through a Messenger and runs an
 * audio-to-text sub-executor for them. Every incoming Message is handled on the main looper: type
 * 5 builds the recognizer on a worker thread and answers with type 6, type 1 feeds PCM samples,
 * and type 3 is answered with type 4. Types 7, 8 and 9 start recognition runs, and their results
 * come back as type 2 through replyTextResult. Two shared fields, origTemplateChInfo and
 * newTemplateChInfo, are set in the executor callbacks and decide which channel info each result
 * carries.
 */
package tv.athena.asraudiototext

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.annotation.Keep
import app.asr.AudioToTextSubExecutor
import app.sharing.SRLogger
import com.google.gson.Gson
import proto.AsrChInfo
import proto.AsrSdkInitRes
import proto.AudioToTextResult
import tv.athena.asraudiototext.entity.AsrRecognizeConfig
import tv.athena.asraudiototext.recognize.IAudioToTextSubExecutor

/**
 * Clients reach this service only through the binder that onBind returns, so all requests arrive
 * as Messages to handler.
 */
@Keep
class ChildService : Service() {

    companion object {
        private const val TAG = "ChildService"
    }

    /**
     * Channel info attached to type 9 results. A type 7 start sets it, each type 9 result replaces
     * it with newTemplateChInfo once the reply is sent, and a type 8 start clears it.
     */
    private var origTemplateChInfo: AsrChInfo? = null
    /**
     * Set when a type 9 run starts. A type 7 result uses it when isSameChannel accepts it, and the
     * type 7 pre-callback and type 8 onStart clear it.
     */
    private var newTemplateChInfo: AsrChInfo? = null

    public override fun onBind(intent: Intent?): IBinder? {
        return messenger.binder
    }

    override fun onCreate() {
        super.onCreate()
        SRLogger.logInfo(TAG, "onCreate called")
    }

    override fun onDestroy() {
        super.onDestroy()
        SRLogger.logInfo(TAG, "onDestroy called")
        // Releases the executor so that a later bind to a new instance starts with no recognizer
        // state.
        audioToTextExecutor.release()
    }

    private val audioToTextExecutor: IAudioToTextSubExecutor =
        AudioToTextSubExecutor()

    /**
     * Handles every message on the main thread, and each branch returns true so that the message
     * counts as handled.
     */
    private val handler = Handler(
        Looper.getMainLooper()
    ) { msg ->
        when (msg.what) {
            // MSG_TYPE_LEAVE_ROOM
            8 -> {
                // The sender must put an AsrChInfo under this key, or the non-null cast throws.
                val leaveChInfo = msg.data.getSerializable("MSG_DATA_LEAVE_INFO") as AsrChInfo
                val replyTo = msg.replyTo

                // onStart clears both templates. The result is tagged with this message's channel
                // info, marked as a leave result and sent back as type 2.
                audioToTextExecutor.startRecognize(
                    onStart = {
                        SRLogger.logInfo(TAG, "handle MSG_TYPE_LEAVE_ROOM use new orig:$origTemplateChInfo, new:$newTemplateChInfo")
                        newTemplateChInfo = null
                        origTemplateChInfo = null
                    }
                ) { audioToTextResult ->

                    SRLogger.logInfo(TAG, "handle MSG_TYPE_LEAVE_ROOM use new chInfo:$leaveChInfo")
                    // With a null result these safe calls do nothing, and replyTextResult then
                    // sends no reply.
                    audioToTextResult?.asrChInfo = leaveChInfo
                    audioToTextResult?.leaveResult = true

                    replyTextResult(8, replyTo, audioToTextResult)
                }
                true
            }

            // audio samples to recognize
            1 -> {
                // If the array is missing, the message is consumed and no audio is fed.
                val shortArr = msg.data.getShortArray("MSG_DATA_SHORT_ARRAY")
                        ?: return@Handler true

                audioToTextExecutor.feedAudio(shortArr)
                true
            }

            // answered with an empty message of type 4
            3 -> {
                // The reply carries no data, and a failed send is only logged.
                val reply: Message = Message.obtain(null, 4)
                try {
                    msg.replyTo.send(reply)
                } catch (e: Throwable) {
                    SRLogger.logErrorWithThrowable(TAG, "Error sending reply to main process", e)
                }
                true
            }

            // MSG_TYPE_INIT_BUSINESS, answered with type 6
            5 -> {
                val replyTo = msg.replyTo
                // Bad JSON, a thrown exception or a missing key all end up as null, because Gson
                // returns null for null input.
                val initConfig = try {
                    Gson().fromJson(
                        msg.data.getString("MSG_DATA_INIT_CONFIG"),
                        AsrRecognizeConfig::class.java
                    )
                } catch (e: Throwable) {
                    SRLogger.logErrorWithThrowable(TAG, "receive MSG_TYPE_INIT_BUSINESS parse json error:", e)
                    null
                }

                // With no config, the reply is sent at once as AsrSdkInitRes(-7, false) and no
                // recognizer is created.
                if (initConfig == null) {
                    val reply: Message = Message.obtain(null, 6)
                    val data = Bundle()
                    data.putSerializable("MSG_DATA_INIT_RESULT_REPLY", AsrSdkInitRes(-7, false))
                    reply.data = data
                    try {
                        replyTo.send(reply)
                    } catch (e: Throwable) {
                        SRLogger.logErrorWithThrowable(TAG, "receive MSG_TYPE_INIT_BUSINESS reply error:", e)
                    }
                } else {
                    // createRecognizer runs off the main looper so that it does not block other
                    // messages. If it throws, the error is logged and no type 6 reply is sent.
                    Thread {
                        SRLogger.logWarn(TAG, "handler receive MSG_TYPE_INIT_BUSINESS :$initConfig")
                        try {

                            val created =
                                audioToTextExecutor.createRecognizer(applicationContext, initConfig)
                            val reply: Message = Message.obtain(null, 6)
                            val data = Bundle()
                            data.putSerializable("MSG_DATA_INIT_RESULT_REPLY", created)
                            reply.data = data
                            replyTo.send(reply)
                        } catch (e: Throwable) {
                            SRLogger.logErrorWithThrowable(TAG, "handler MSG_TYPE_INIT_BUSINESS error:", e)
                        }
                    }.start()
                }
                true
            }

            // MSG_TYPE_UPDATE_INTERVAL
            7 -> {
                val leaveChInfo = msg.data.getSerializable("MSG_DATA_LEAVE_INFO") as AsrChInfo
                val replyTo = msg.replyTo
                // Bundle.getInt gives 0 when the key is absent, and that 0 is passed on as the
                // interval.
                val interval = msg.data.getInt("MSG_DATA_UPDATE_INTERVAL")

                // The pre-callback makes this message's channel the original template and drops
                // any pending new one.
                audioToTextExecutor.recognizeWithTimeout(interval, {
                    origTemplateChInfo = leaveChInfo
                    newTemplateChInfo = null
                    SRLogger.logInfo(TAG, "handle MSG_TYPE_UPDATE_INTERVAL pre exe orig:$origTemplateChInfo")
                }) { audioToTextResult ->
                    if (leaveChInfo.isSameChannel(newTemplateChInfo)) {
                        SRLogger.logInfo(TAG, "handle MSG_TYPE_UPDATE_INTERVAL use new chInfo:$newTemplateChInfo")
                        audioToTextResult?.asrChInfo = newTemplateChInfo
                    } else {
                        SRLogger.logInfo(
                            TAG,
                            "handle MSG_TYPE_UPDATE_INTERVAL use origin chInfo:$leaveChInfo"
                        )
                        audioToTextResult?.asrChInfo = leaveChInfo
                    }
                    // Only type 8 results are marked as leave results.
                    audioToTextResult?.leaveResult = false

                    replyTextResult(7, replyTo, audioToTextResult)
                }
                true
            }
            // MSG_TYPE_UPDATE_TEMPLATE
            9 -> {
                val leaveChInfo = msg.data.getSerializable("MSG_DATA_LEAVE_INFO") as AsrChInfo
                val replyTo = msg.replyTo
                // Example: origTemplateChInfo is A, and a type 9 message brings B. The start
                // callback sets newTemplateChInfo to B, the result goes out tagged A, and then
                // origTemplateChInfo becomes B.
                audioToTextExecutor.startRecognizeWithResult({
                    newTemplateChInfo = leaveChInfo
                    SRLogger.logInfo(
                        TAG,
                        "handle MSG_TYPE_UPDATE_TEMPLATE new chInfo:$newTemplateChInfo"
                    )
                }) { audioToTextResult ->

                    SRLogger.logInfo(
                        TAG,
                        "handle MSG_TYPE_UPDATE_TEMPLATE use origin chInfo:$origTemplateChInfo"
                    )
                    audioToTextResult?.asrChInfo = origTemplateChInfo
                    audioToTextResult?.leaveResult = false

                    replyTextResult(9, replyTo, audioToTextResult)
                    // This runs after the reply, so the reply still carries the template that was
                    // in force before the switch.
                    origTemplateChInfo = newTemplateChInfo
                }
                true
            }
            else -> {
                // Unknown types are consumed and ignored.
                true
            }
        }
    }
    /**
     * type only picks the log label. Every reply is type 2 with the result under
     * MSG_DATA_TEXT_REPLY, and a null result sends nothing.
     */
    private fun replyTextResult(type: Int, replyTo: Messenger, audioToTextResult: AudioToTextResult?) {


        if (audioToTextResult != null) {
            // Any type other than 7, 8 or 9 is logged under the label UNKNOWN BUG.
            val typePrefix = when (type) {
                7 -> {
                    "MSG_TYPE_UPDATE_INTERVAL"
                }
                8 -> {
                    "MSG_TYPE_LEAVE_ROOM"
                }
                9 -> {
                    "MSG_TYPE_UPDATE_TEMPLATE"
                }
                else -> {
                    "UNKNOWN BUG"
                }
            }

            // A failed send, for example to a dead client, is logged and not retried.
            try {
                SRLogger.logInfo(TAG, "replyTextResult from $typePrefix and reply text")
                val reply: Message = Message.obtain(null, 2)
                val data = Bundle()
                data.putSerializable("MSG_DATA_TEXT_REPLY", audioToTextResult)
                reply.data = data
                replyTo.send(reply)
            } catch (e: Throwable) {
                SRLogger.logErrorWithThrowable(TAG, "replyTextResult from $typePrefix error:", e)
            }
        }
    }

    /**
     * This must stay below handler, because property initializers run top to bottom and an earlier
     * position would pass Messenger an uninitialized handler.
     */
    private val messenger: Messenger = Messenger(handler)


}
