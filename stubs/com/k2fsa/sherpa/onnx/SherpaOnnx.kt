/*
 * Stand-in for the sherpa-onnx offline speech recognition library (its model and native code
 * are not in the project). It keeps the calls the app makes working: a stream takes audio, the
 * recognizer decodes nothing and reports an empty text. No speech is recognized.
 */
package com.k2fsa.sherpa.onnx

import tv.athena.asraudiototext.entity.AsrRecognizeConfig

class FeatureConfig(val sampleRate: Int = 16000, val featureDim: Int = 80)

class EndpointConfig

class OnlineParaformerModelConfig(val encoder: String = "", val decoder: String = "")

class OnlineTransducerModelConfig(val encoder: String = "", val decoder: String = "", val joiner: String = "")

class OnlineModelConfig(
    val transducer: OnlineTransducerModelConfig = OnlineTransducerModelConfig(),
    val paraformer: OnlineParaformerModelConfig = OnlineParaformerModelConfig(),
    val tokens: String = "",
    val modelType: String = ""
)

class OnlineRecognizerConfig(
    val featConfig: FeatureConfig = FeatureConfig(),
    val modelConfig: OnlineModelConfig,
    val endpointConfig: EndpointConfig = EndpointConfig(),
    val enableEndpoint: Boolean = true
)

class OnlineRecognizerResult(val text: String)

class OnlineStream {
    /** Samples taken since the last reset. */
    var acceptedSamples: Long = 0
        private set

    fun acceptWaveform(samples: FloatArray, sampleRate: Int) {
        acceptedSamples += samples.size
    }

    internal fun clear() {
        acceptedSamples = 0
    }

    fun release() {
        clear()
    }
}

class OnlineRecognizer(val config: OnlineRecognizerConfig) {
    fun createStream(): OnlineStream = OnlineStream()

    /** The stand-in has no model, so a stream is never ready for decoding. */
    fun isReady(stream: OnlineStream): Boolean = false

    fun decode(stream: OnlineStream) {
    }

    fun isEndpoint(stream: OnlineStream): Boolean = false

    fun getResult(stream: OnlineStream): OnlineRecognizerResult = OnlineRecognizerResult("")

    fun reset(stream: OnlineStream) {
        stream.clear()
    }

    fun release() {
    }
}

fun getFeatureConfig(sampleRate: Int, featureDim: Int): FeatureConfig = FeatureConfig(sampleRate, featureDim)

fun getEndpointConfig(): EndpointConfig = EndpointConfig()

/** The model files the app resolved, as a transducer model; null where none are named. */
fun getModelConfig(config: AsrRecognizeConfig?): OnlineModelConfig? {
    if (config == null || config.encoder.isEmpty()) return null
    return OnlineModelConfig(
        transducer = OnlineTransducerModelConfig(config.encoder, config.decoder, config.joiner),
        tokens = config.tokens,
        modelType = config.modelType
    )
}
