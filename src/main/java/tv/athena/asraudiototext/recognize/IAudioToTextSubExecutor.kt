/*
 * Contract for a speech recognizer that is built from an optional config into an AsrSdkInitRes,
 * fed audio as ShortArray samples, and reports through onStart and an onResult callback that can
 * receive null.
 */
package tv.athena.asraudiototext.recognize

import android.content.Context
import proto.AsrSdkInitRes
import proto.AudioToTextResult
import tv.athena.asraudiototext.entity.AsrRecognizeConfig

interface IAudioToTextSubExecutor {
    fun createRecognizer(appCtx: Context, asrConfig: AsrRecognizeConfig?): AsrSdkInitRes
    fun recognizeWithTimeout(
        timeout: Int,
        onStart: () -> Unit,
        onResult: (AudioToTextResult?) -> Unit
    )

    fun startRecognize(
        onStart: () -> Unit,
        onResult: (AudioToTextResult?) -> Unit
    )

    fun startRecognizeWithResult(
        onStart: () -> Unit,
        onResult: (AudioToTextResult?) -> Unit
    )

    fun release()

    fun feedAudio(samples: ShortArray)
}
