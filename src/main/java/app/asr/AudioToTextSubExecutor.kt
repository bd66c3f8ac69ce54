/*
 * Runs a streaming sherpa-onnx recognizer over 16 kHz 16-bit PCM and reports text with timing
 * figures. createRecognizer must come first: it resolves the model and library paths under the
 * app's asrresource directory, loads one native library, builds the recognizer, starts a worker
 * HandlerThread and can decode a test PCM file. feedAudio copies frames into one fixed-size buffer
 * on that worker. recognizeWithTimeout, startRecognizeWithResult and startRecognize post work to
 * the same worker that passes the buffer to doProcessAudioFrame and then replace or drop it.
 * release frees the native objects and stops the worker.
 */
package app.asr

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.k2fsa.sherpa.onnx.OnlineRecognizer
import com.k2fsa.sherpa.onnx.OnlineRecognizerConfig
import com.k2fsa.sherpa.onnx.OnlineStream
import com.k2fsa.sherpa.onnx.getEndpointConfig
import com.k2fsa.sherpa.onnx.getFeatureConfig
import com.k2fsa.sherpa.onnx.getModelConfig
import app.sharing.SRLogger
import resource.ResourceFileUtil
import java.io.File
import java.io.FileInputStream
import proto.AsrSdkInitRes
import proto.AudioToTextResult
import tv.athena.asraudiototext.entity.AsrRecognizeConfig
import tv.athena.asraudiototext.recognize.IAudioToTextSubExecutor

/**
 * doProcessAudioFrame, release and createRecognizer lock this instance, while the buffer fields
 * are read and written from tasks posted to the worker handler and from release.
 */
class AudioToTextSubExecutor : IAudioToTextSubExecutor {

    companion object {
        private const val TAG = "AudioToTextSubExecutor"
    }

    /**
     * Set true only after the recognizer is built. It makes a second createRecognizer return -1,
     * and while false doProcessAudioFrame returns null.
     */
    private var initialized: Boolean = false
    private var recognizer: OnlineRecognizer? = null

    /**
     * Created on first use by doProcessAudioFrame and kept across calls, but reset after each
     * decode. It is released only for a releaseStream call or in release.
     */
    private var stream: OnlineStream? = null

    // sample count, used to calculate rtf
    private var sampleCount: Int = 0

    // total process cost ns
    private var processCostNanos: Long = 0

    /**
     * A copy of the caller's config whose file fields hold resolved paths. It is null until
     * checkResourceFiles succeeds and again after release. intervalSec is changed in place by
     * recognizeWithTimeout.
     */
    private var config: AsrRecognizeConfig? = null

    /**
     * Holds getBufferSampleCount() samples, so 15 s at 16 kHz gives 240000. While it is null,
     * feedAudio drops every frame.
     */
    private var bigShortBuffer: ShortArray? = null
    /**
     * Next write position in bigShortBuffer. Samples past it stay zero and are still decoded.
     */
    private var bufferIndex: Int = 0

    private var handlerThread: HandlerThread? = null
    /**
     * Bound to handlerThread's looper, so all posted tasks run one at a time in posting order.
     * While it is null, every post is skipped.
     */
    private var handler: Handler? = null

    private var appContext: Context? = null

    /**
     * Only written and logged here; no timing decision reads it.
     */
    private var lastPostMillis: Long = 0L

    /**
     * The repeating recognize task. Each run re-posts itself only while this field is non-null, so
     * setting it to null ends the loop.
     */
    private var intervalTimerRunnable: Runnable? = null

    /**
     * 当前分析区间的起始时间
     */
    private var intervalStartMillis: Long = 0L

    /**
     * Resolves all seven resource names against filesDir/asrresource and succeeds only if every
     * resolved path is non-null and non-empty. On success it replaces this.config. Any throwable
     * is logged and gives false.
     */
    private fun checkResourceFiles(config: AsrRecognizeConfig): Boolean {
        try {
            val filesDir = appContext?.filesDir
            if (filesDir == null) {
                return false
            }
            val asrResourceDir = File(filesDir, "asrresource")
            if (asrResourceDir.exists() && asrResourceDir.isDirectory) {
                // 检查 Token 文件是否存在
                val tokenPath = ResourceFileUtil.resolveResourcePath(asrResourceDir, config.tokens)

                // 检查 Encoder 文件是否存在
                val encoderPath = ResourceFileUtil.resolveResourcePath(asrResourceDir, config.encoder)

                // 检查 Decoder 文件是否存在
                val decoderPath = ResourceFileUtil.resolveResourcePath(asrResourceDir, config.decoder)

                // 检查 Joiner 文件是否存在
                val joinerPath = ResourceFileUtil.resolveResourcePath(asrResourceDir, config.joiner)

                // 检查solib 0
                val solib0Path = ResourceFileUtil.resolveResourcePath(asrResourceDir, config.solib0)

                // 检查solib 1
                val solib1Path = ResourceFileUtil.resolveResourcePath(asrResourceDir, config.solib1)

                // 检查testpcm
                val testPcmPath = ResourceFileUtil.resolveResourcePath(asrResourceDir, config.testpcm)

                if (!tokenPath.isNullOrEmpty() &&
                    !encoderPath.isNullOrEmpty() &&
                    !decoderPath.isNullOrEmpty() &&
                    !joinerPath.isNullOrEmpty() &&
                    !solib0Path.isNullOrEmpty() &&
                    !solib1Path.isNullOrEmpty() &&
                    !testPcmPath.isNullOrEmpty()
                ) {
                    this.config = AsrRecognizeConfig(
                        type = config.type,
                        modelType = config.modelType,
                        tokens = tokenPath,
                        encoder = encoderPath,
                        decoder = decoderPath,
                        joiner = joinerPath,
                        solib0 = solib0Path,
                        solib1 = solib1Path,
                        testpcm = testPcmPath,
                        runTest = config.runTest,
                    ).apply {
                        // intervalSec is not a constructor argument here, so it is copied
                        // separately. Without this line the interval would fall back to the class
                        // default.
                        intervalSec = config.intervalSec
                    }
                    SRLogger.logInfo(TAG, "checkResourceFiles success!!, ${this.config}")
                } else {
                    SRLogger.logError(
                        TAG, "checkResourceFiles failed!!, "
                                + "asrResourceDir:${asrResourceDir.absolutePath}, "
                                + "tokenPath:$tokenPath, "
                                + "encoderPath:$encoderPath, "
                                + "decoderPath:$decoderPath, "
                                + "joinerPath:$joinerPath, "
                                + "solib0Path:$solib0Path, "
                                + "solib1Path:$solib1Path, "
                                + "testPcmPath:$testPcmPath"
                    )
                    return false
                }

            } else {
                SRLogger.logError(TAG, "checkResourceFiles failed!!, asrResourceDir not exist")
                return false
            }
        } catch (t: Throwable) {
            SRLogger.logErrorWithThrowable(TAG, "checkResourceFiles error:", t)
            return false
        }

        return true
    }

    /**
     * Returns null when uninitialized, when the buffer is null or when no recognizer or stream
     * exists. Otherwise it returns a result, with success false if decoding threw.
     */
    @Synchronized
    private fun doProcessAudioFrame(
        buffer: ShortArray?, releaseStream: Boolean = false,
    ): AudioToTextResult? {
        if (!initialized) {
            SRLogger.logWarn(TAG, "doProcessAudioFrame ignore asr not init yet")
            return null
        }
        if (buffer == null) {
            SRLogger.logWarn(TAG, "doProcessAudioFrame ignore asr null buffer")
            return null
        }
        var stream = this.stream

        if (stream == null) {
            this.stream = recognizer?.createStream()
            stream = this.stream
            SRLogger.logWarn(
                TAG, "doProcessAudioFrame create stream:${stream}, " +
                        "releaseStream:$releaseStream"
            )
        }

        val result = AudioToTextResult()

        try {
            val recognizer = this.recognizer

            if (recognizer == null || stream == null) {
                SRLogger.logDebug(
                    TAG, "doProcessAudioFrame invalid recognizer:"
                            + "$recognizer or stream:$stream"
                )
                return null
            }

            val bufferSize = buffer.size
            val start = System.nanoTime()

            // Each result covers the time from the previous call's end to now. Storing endTime
            // makes the next call begin where this one stopped.
            result.beginTime = intervalStartMillis
            result.endTime = System.currentTimeMillis()

            intervalStartMillis = result.endTime

            sampleCount += bufferSize

            // convert audio to float samples in [-1,1]
            val floatSamples = FloatArray(bufferSize)
            for (j in 0 until bufferSize) {
                // Scales by 32768 so the short range maps into [-1, 1). For example, 16384 becomes
                // 0.5 and -32768 becomes -1.0.
                floatSamples[j] = buffer[j].toFloat() / 32768.0f
            }
            stream.acceptWaveform(floatSamples, 16000)
            // Decodes every frame the stream has ready, so the text reflects the whole buffer.
            while (recognizer.isReady(stream)) {
                recognizer.decode(stream)
            }
            // get text
            val isEndpoint = recognizer.isEndpoint(stream)
            var text = recognizer.getResult(stream).text

            // at an endpoint, flush a paraformer model with silent tail padding
            if (isEndpoint && !recognizer.config.modelConfig.paraformer.encoder.isBlank()) {
                val tailPaddings = FloatArray(24 * 16000 / 30)
                stream.acceptWaveform(tailPaddings, 16000)
                while (recognizer.isReady(stream)) {
                    recognizer.decode(stream)
                }
                text = recognizer.getResult(stream).text
            }

            val stop = System.nanoTime()

            processCostNanos += (stop - start)

            // rtf1 is cumulative: total decode seconds divided by total audio seconds since init.
            // For example, 240000 samples is 15 s, and 3 s of decoding gives 0.2.
            val elapsedSeconds = sampleCount.toDouble() / 16000.0
            val rtf = (processCostNanos.toDouble() / 1000000000.0) / elapsedSeconds

            // Resetting after every call makes each buffer decode on its own, even though the
            // stream object is reused.
            recognizer.reset(stream)

            result.apply {
                this.success = true
                this.text = text
                this.rtf1 = rtf
                // rtf2 covers only this call: its decode time over this buffer's duration.
                this.rtf2 = (stop - start).toDouble() / 1000000000.0 /
                        (bufferSize.toDouble() / 16000.0)
            }

            // The test run passes true, so real audio starts on a fresh stream.
            if (releaseStream) {
                this.stream?.release()
                this.stream = null
            }

            SRLogger.logInfo(TAG, "doProcessAudioFrame $result, isEndpoint:$isEndpoint}")
        } catch (t: Throwable) {
            result.success = false
            SRLogger.logErrorWithThrowable(TAG, "doProcessAudioFrame exception:", t)
        }

        return result
    }

    private fun getBufferSampleCount(): Int {
        // With no config this falls back to 15 s, which is 240000 samples.
        val intervalSec = config?.intervalSec ?: 15

        return intervalSec * 16000
    }

    private fun runAsrTest(): AudioToTextResult? {
        val testPcmFilePath = this.config?.testpcm
        if (testPcmFilePath.isNullOrEmpty()) {
            SRLogger.logInfo(TAG, "runAsrTest fail no pcm file path")
            return null
        }

        var fis: FileInputStream? = null
        var audioToTextResult: AudioToTextResult? = null
        try {
            val pcmFile = File(testPcmFilePath)
            fis = FileInputStream(pcmFile)
            val byteArray = ByteArray(pcmFile.length().toInt())
            fis.read(byteArray)
            // A trailing odd byte is dropped by the integer division.
            val shortArray = ShortArray(byteArray.size / 2)
            for (i in shortArray.indices) {
                // Assembles little-endian samples: bytes 0x34, 0x12 give 0x1234 = 4660, and 0xFF,
                // 0xFF give -1 after toShort.
                shortArray[i] = (
                        (byteArray[i * 2].toInt() and 0xFF) or
                                ((byteArray[i * 2 + 1].toInt() and 0xFF) shl 8)
                        )
                    .toShort()
            }

            // Runs on the caller's thread, not the worker, and releases the stream afterwards.
            audioToTextResult = doProcessAudioFrame(shortArray, true)
            SRLogger.logInfo(
                TAG,
                "runAsrTest byte size:${byteArray.size}, short size:${shortArray.size}, $audioToTextResult",
            )
        } catch (t: Throwable) {
            SRLogger.logErrorWithThrowable(TAG, "runAsrTest fail read exception:", t)
        } finally {
            try {
                fis?.close()
            } catch (t: Throwable) {
                SRLogger.logErrorWithThrowable(TAG, "runAsrTest fail close exception:", t)
            }
        }
        return audioToTextResult
    }

    /**
     * Stops the interval loop, then on the worker decodes whatever the buffer holds and drops it.
     * From then on feedAudio ignores audio until a new buffer is allocated.
     */
    override fun startRecognize(
        preExe: () -> Unit,
        callback: (AudioToTextResult?) -> Unit,
    ) {
        SRLogger.logInfo(
            TAG, "leaveRoom intervalTimerRunnable:$intervalTimerRunnable, " +
                    "lastPostMillis:$lastPostMillis"
        )
        // Removes a pending timer run. Clearing the field below also stops a run already in
        // progress from re-posting.
        this.intervalTimerRunnable?.let {
            // clear last intervalTimerRunnable
            handler?.removeCallbacks(it)
        }
        this.intervalTimerRunnable = null
        this.lastPostMillis = 0L
        handler?.post {
            // worker thread do
            preExe()
            // A null buffer makes doProcessAudioFrame return null, and the callback still receives
            // that null.
            val audioToTextResult = doProcessAudioFrame(bigShortBuffer)
            bigShortBuffer = null
            bufferIndex = 0
            callback(audioToTextResult)
        }
    }

    /**
     * Decodes the current buffer and then installs a fresh zeroed one so recording continues. The
     * interval timer is left as it is.
     */
    override fun startRecognizeWithResult(
        preExe: () -> Unit,
        callback: (AudioToTextResult?) -> Unit,
    ) {
        SRLogger.logInfo(
            TAG, "reportOnce intervalTimerRunnable:$intervalTimerRunnable, "
                    + "lastPostMillis:$lastPostMillis"
        )
        handler?.post {
            // worker thread do
            preExe()
            val start = System.currentTimeMillis()
            val audioToTextResult = doProcessAudioFrame(bigShortBuffer)
            val cost = System.currentTimeMillis() - start
            SRLogger.logInfo(TAG, "reportOnce cost:$cost")

            // The new buffer is sized from the current intervalSec, so a changed interval takes
            // effect here.
            val sampleCount = getBufferSampleCount()
            val shortArray = ShortArray(sampleCount)
            for (i in 0 until sampleCount) {
                shortArray[i] = 0
            }
            bigShortBuffer = shortArray
            bufferIndex = 0

            callback(audioToTextResult)
        }
    }

    /**
     * Marks itself uninitialized first, so a decode that gets the lock afterwards returns null.
     * HandlerThread.quit discards queued tasks that have not started.
     */
    @Synchronized
    override fun release() {
        if (!initialized) {
            SRLogger.logWarn(TAG, "unInitAsrSdk ignore not init yet")
            return
        }
        try {
            SRLogger.logWarn(TAG, "unInitAsrSdk called")

            initialized = false

            stream?.release()
            recognizer?.release()

            this.config = null
            this.intervalTimerRunnable?.let {
                handler?.removeCallbacks(it)
            }
            this.intervalTimerRunnable = null
            this.lastPostMillis = 0L

            bigShortBuffer = null
            bufferIndex = 0

            sampleCount = 0
            processCostNanos = 0L

            handlerThread?.quit()
            handlerThread = null
            handler = null
            stream = null
            recognizer = null
        } catch (t: Throwable) {
            SRLogger.logErrorWithThrowable(TAG, "unInitAsrSdk error:", t)
        }
    }

    /**
     * Copying happens on the worker, the only place besides release that swaps the buffer. A frame
     * that does not fit is dropped whole: with a capacity of 240000 and index 239000, a
     * 1600-sample frame is discarded.
     */
    override fun feedAudio(buffer: ShortArray) {
        // work thread
        handler?.post {
            try {
                val bigShortBuffer = this.bigShortBuffer
                if (bigShortBuffer == null) {
                    SRLogger.logInfo(TAG, "processAudioFrame ignore null bigShortBuffer")
                    return@post
                }

                val index = bufferIndex

                if (buffer.size + index <= bigShortBuffer.size) {
                    System.arraycopy(buffer, 0, bigShortBuffer, index, buffer.size)
                    bufferIndex += buffer.size
                } else {
                    SRLogger.logWarn(TAG, "processAudioFrame discard buffer")
                }
            } catch (t: Throwable) {
                SRLogger.logErrorWithThrowable(TAG, "processAudioFrame error:", t)
            }
        }
    }

    /**
     * Result codes: -1 already initialized, -2 null config, -3 missing resources, -4 native load
     * failure, -5 no model config, -6 test failed, 0 success.
     */
    @Synchronized
    override fun createRecognizer(
        appCtx: Context,
        asrConfig: AsrRecognizeConfig?,
    ): AsrSdkInitRes {
        // Stored before the checks because checkResourceFiles reads filesDir from it.
        this.appContext = appCtx
        if (initialized) {
            // 只能第一次初始化生效
            SRLogger.logWarn(TAG, "initAsrSdk duplicate")
            return AsrSdkInitRes(-1, asrConfig?.runTest ?: false)
        }
        if (asrConfig == null) {
            SRLogger.logWarn(TAG, "initAsrSdk null asrConfig")
            return AsrSdkInitRes(-2, false)
        }
        if (!checkResourceFiles(asrConfig)) {
            SRLogger.logWarn(TAG, "initAsrSdk resource files is not valid")
            return AsrSdkInitRes(-3, asrConfig.runTest)
        }
        val loadResult = try {
            // Loads solib0 from its resolved absolute path. A null config counts as a failure.
            this.config?.let {
                System.load(it.solib0)
                true
            } ?: false

        } catch (t: Throwable) {
            SRLogger.logErrorWithThrowable(TAG, "initAsrSdk load so fail:", t)
            false
        }
        if (!loadResult) {
            SRLogger.logWarn(TAG, "initAsrSdk load so failed")
            return AsrSdkInitRes(-4, asrConfig.runTest)
        }
        // Built from the resolved config, not from the caller's asrConfig.
        val modelConfig = getModelConfig(this.config)
        if (modelConfig == null) {
            SRLogger.logWarn(TAG, "initAsrSdk ignore not found type:3 s modelConfig")
            return AsrSdkInitRes(-5, asrConfig.runTest)
        }

        // 16 kHz features match the 16000 rate that doProcessAudioFrame passes to acceptWaveform.
        // Endpoint detection is enabled so isEndpoint can trigger the paraformer tail padding.
        val recognizerConfig = OnlineRecognizerConfig(
            featConfig = getFeatureConfig(sampleRate = 16000, featureDim = 80),
            modelConfig = modelConfig,
            endpointConfig = getEndpointConfig(),
            enableEndpoint = true,
        )
        // 创建 Recognizer
        val start = System.nanoTime()
        recognizer = OnlineRecognizer(
            config = recognizerConfig,
        )
        val stop = System.nanoTime()
        // Must be set before runAsrTest, or doProcessAudioFrame would return null.
        this.initialized = true

        val initAsrMs: Double = (stop - start).toDouble() / 1_000_000
        // The worker is created only when absent, so it is reused until release sets it to null.
        if (this.handlerThread == null) {
            this.handlerThread = HandlerThread("AudioToTextSubExecutor" + "handler thread")
            this.handlerThread?.start()
            this.handlerThread?.looper?.let {
                handler = Handler(it)
            }
        }
        // With runTest, success is reported together with the test's rtf2.
        return if (asrConfig.runTest) {
            val audioToTextResult = runAsrTest()
            SRLogger.logWarn(
                TAG, "initAsrSdk called type:3, cost: "
                        + "$initAsrMs ms, test result:$audioToTextResult"
            )
            if (audioToTextResult?.success == true) {
                AsrSdkInitRes(0, true, audioToTextResult.rtf2)
            } else {
                AsrSdkInitRes(-6, true)
            }
        } else {
            SRLogger.logWarn(
                TAG, "initAsrSdk called type:3, " +
                        "cost: $initAsrMs ms, no need test"
            )

            AsrSdkInitRes(0, false)
        }
    }

    /**
     * preExe is always posted. A non-positive interval stops there. Otherwise the interval is
     * stored and the timer starts only if it is not already running; a running timer picks up the
     * new interval when it next reschedules.
     */
    override fun recognizeWithTimeout(
        intervalSec: Int,
        preExe: () -> Unit,
        callback: (AudioToTextResult?) -> Unit,
    ) {
        SRLogger.logInfo(
            TAG,
            "updateInterval:${intervalSec} s <- ${this.config?.intervalSec}"
        )
        handler?.post {
            preExe()
        }
        if (intervalSec <= 0) {
            return
        }
        this.config?.intervalSec = intervalSec
        if (this.intervalTimerRunnable == null) {
            this.intervalTimerRunnable = Runnable {
                SRLogger.logInfo(
                    TAG,
                    "updateInterval do recognize index:${bufferIndex}, "
                            + "recognizeBuffer size:${bigShortBuffer?.size}"
                )
                val start = System.currentTimeMillis()
                var recognizeBuffer = bigShortBuffer
                // The first run has no buffer yet. It starts the time interval now, gives the
                // callback null and then allocates the buffer.
                if (recognizeBuffer == null) {
                    intervalStartMillis = start
                }
                val audioToTextResult = doProcessAudioFrame(recognizeBuffer)
                val cost = System.currentTimeMillis() - start

                callback(audioToTextResult)

                val sampleCount = getBufferSampleCount()
                val shortArray = ShortArray(sampleCount)
                for (i in 0 until sampleCount) {
                    shortArray[i] = 0
                }
                bigShortBuffer = shortArray
                bufferIndex = 0

                // Re-posting depends on the field still being set, so startRecognize or release
                // can end the loop.
                intervalTimerRunnable?.let {
                    config?.intervalSec?.toInt()?.let { intervalSec ->
                        lastPostMillis = System.currentTimeMillis()
                        val interval = intervalSec * 1000L
                        // Subtracts the decode cost to keep runs about one interval apart. With
                        // 15000 ms and a cost of 1200 ms the delay is 13800 ms; a cost at or above
                        // the interval gives 0.
                        val shouldPostDelay: Long = if (cost >= interval) {
                            0
                        } else {
                            interval - cost
                        }

                        SRLogger.logInfo(
                            TAG, "updateInterval: again post intervalTimerRunnable "
                                    + "intervalSec:${intervalSec}, shouldPostDelay:${shouldPostDelay}, "
                                    + "post millis:${lastPostMillis}"
                        )
                        handler?.postDelayed(it, shouldPostDelay)
                    }
                }
            }
            lastPostMillis = System.currentTimeMillis()
            SRLogger.logInfo(
                TAG,
                "updateInterval: first post intervalTimerRunnable, post millis:${lastPostMillis}"
            )
            // The first run is posted with no delay.
            handler?.post(intervalTimerRunnable!!)
        }
    }
}
