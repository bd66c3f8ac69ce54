/*
 * Copies event payloads reported through the ThunderEventHandler and ThunderNotification types
 * into the matching AthThunderEventHandler and AthThunderNotification types, one static function
 * per payload type. Each function is a stateless field-by-field copy: a null source yields null,
 * otherwise a new target object is built and returned. No state is shared between calls, so they
 * can be made in any order and from any caller. Values pass through unchanged, with no unit
 * conversion, clamping or defaulting, so a source volume of 50 arrives as 50 in the target.
 */
package app.thunder.compat

import com.pelmezo.livesdk.ThunderEventHandler
import com.pelmezo.livesdk.ThunderNotification

import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.entity.AthThunderNotification

/**
 * 事件类型转换
 */
class ThunderEventConverters {
    /**
     * Companion members let callers use each converter without an instance, for example
     * ThunderEventConverters.convertRoomStats(stats).
     */
    companion object {
        /**
         * 转换音频音量信息
         */
        fun convertAudioVolumeInfo(source: ThunderEventHandler.AudioVolumeInfo?): AthThunderEventHandler.AudioVolumeInfo? {
            // Null input maps to null rather than to an empty object, so callers must treat every
            // result of these converters as nullable.
            if (source == null) return null
            // apply creates the target with its no-argument constructor and then overwrites the
            // listed fields; any target field not assigned here keeps the default that constructor
            // gives it.
            return AthThunderEventHandler.AudioVolumeInfo().apply {
                pts = source.pts
                uid = source.uid
                volume = source.volume
            }
        }

        /**
         * 转换设备统计信息
         */
        fun convertDeviceStats(source: ThunderEventHandler.DeviceStats?): AthThunderEventHandler.DeviceStats? {
            // Same null rule as above; CPU and memory usage for the app and for the whole device
            // are copied as four separate values without recomputing one from another.
            if (source == null) return null
            return AthThunderEventHandler.DeviceStats().apply {
                cpuTotalUsage = source.cpuTotalUsage
                cpuAppUsage = source.cpuAppUsage
                memoryAppUsage = source.memoryAppUsage
                memoryTotalUsage = source.memoryTotalUsage
            }
        }

        /**
         * 转换本地音频统计信息
         */
        fun convertLocalAudioStats(source: ThunderEventHandler.LocalAudioStats?): AthThunderEventHandler.LocalAudioStats? {
            if (source == null) return null
            // enableVad is copied alongside the bitrate, channel and sample-rate values, so the
            // target reports the same voice-activity setting as the source.
            return AthThunderEventHandler.LocalAudioStats().apply {
                encodedBitrate = source.encodedBitrate
                numChannels = source.numChannels
                sendSampleRate = source.sendSampleRate
                sendBitrate = source.sendBitrate
                enableVad = source.enableVad
            }
        }

        /**
         * 转换本地视频统计信息
         */
        fun convertLocalVideoStats(source: ThunderEventHandler.LocalVideoStats?): AthThunderEventHandler.LocalVideoStats? {
            if (source == null) return null
            // Seventeen fields are copied one by one; a field added to the source type is not
            // carried over until an assignment for it is added here.
            return AthThunderEventHandler.LocalVideoStats().apply {
                sentBitrate = source.sentBitrate
                sentFrameRate = source.sentFrameRate
                renderOutputFrameRate = source.renderOutputFrameRate
                targetBitRate = source.targetBitRate
                targetFrameRate = source.targetFrameRate
                qualityAdaptIndication = source.qualityAdaptIndication
                encoderOutputFrameRate = source.encoderOutputFrameRate
                encodedBitrate = source.encodedBitrate
                encodedFrameWidth = source.encodedFrameWidth
                encodedFrameHeight = source.encodedFrameHeight
                encodedFrameCount = source.encodedFrameCount
                encodedType = source.encodedType
                codecType = source.codecType
                configBitRate = source.configBitRate
                configFrameRate = source.configFrameRate
                configWidth = source.configWidth
                configHeight = source.configHeight
            }
        }

        /**
         * 转换混音音频信息
         */
        fun convertMixAudioInfo(source: ThunderEventHandler.MixAudioInfo?): AthThunderEventHandler.MixAudioInfo? {
            if (source == null) return null
            // Only uid and volume are copied for a mixed audio entry.
            return AthThunderEventHandler.MixAudioInfo().apply {
                uid = source.uid
                volume = source.volume
            }
        }

        /**
         * 转换混音视频信息
         */
        fun convertMixVideoInfo(source: ThunderEventHandler.MixVideoInfo?): AthThunderEventHandler.MixVideoInfo? {
            if (source == null) return null
            // Crop and layout rectangles are copied as separate x, y, w and h values together with
            // zOrder and alpha, with no check that the crop lies inside width and height.
            return AthThunderEventHandler.MixVideoInfo().apply {
                uid = source.uid
                width = source.width
                height = source.height
                cropX = source.cropX
                cropY = source.cropY
                cropW = source.cropW
                cropH = source.cropH
                layoutX = source.layoutX
                layoutY = source.layoutY
                layoutW = source.layoutW
                layoutH = source.layoutH
                zOrder = source.zOrder
                alpha = source.alpha
            }
        }

        /**
         * 转换远程音频统计信息
         */
        fun convertRemoteAudioStats(source: ThunderEventHandler.RemoteAudioStats?): AthThunderEventHandler.RemoteAudioStats? {
            if (source == null) return null
            // Ten delay, loss, channel, rate and frozen-time values are copied unchanged, so
            // derived values such as totalDelay are taken from the source rather than recalculated
            // from the individual delays.
            return AthThunderEventHandler.RemoteAudioStats().apply {
                quality = source.quality
                networkTransportDelay = source.networkTransportDelay
                jitterBufferDelay = source.jitterBufferDelay
                totalDelay = source.totalDelay
                frameLossRate = source.frameLossRate
                numChannels = source.numChannels
                receivedSampleRate = source.receivedSampleRate
                receivedBitrate = source.receivedBitrate
                totalFrozenTime = source.totalFrozenTime
                frozenRate = source.frozenRate
            }
        }

        /**
         * 转换远程视频统计信息
         */
        fun convertRemoteVideoStats(source: ThunderEventHandler.RemoteVideoStats?): AthThunderEventHandler.RemoteVideoStats? {
            if (source == null) return null
            // Twelve fields are copied, including both codecType and decodedType as given by the
            // source.
            return AthThunderEventHandler.RemoteVideoStats().apply {
                delay = source.delay
                width = source.width
                height = source.height
                receivedBitrate = source.receivedBitrate
                decoderOutputFrameRate = source.decoderOutputFrameRate
                rendererOutputFrameRate = source.rendererOutputFrameRate
                packetLossRate = source.packetLossRate
                rxStreamType = source.rxStreamType
                totalFrozenTime = source.totalFrozenTime
                frozenRate = source.frozenRate
                codecType = source.codecType
                decodedType = source.decodedType
            }
        }

        /**
         * 转换房间统计信息
         */
        fun convertRoomStats(source: ThunderEventHandler.RoomStats?): AthThunderEventHandler.RoomStats? {
            if (source == null) return null
            // Only the temp field is copied for room statistics.
            return AthThunderEventHandler.RoomStats().apply {
                temp = source.temp
            }
        }

        /**
         * 转换通知房间统计信息
         */
        fun convertNotificationRoomStats(source: ThunderNotification.RoomStats?): AthThunderNotification.RoomStats? {
            if (source == null) return null
            // Unlike the other converters, this target is built through its constructor, so the
            // eighteen values are passed by position and must stay in the exact order of that
            // constructor's parameters; swapping two values that share a type, such as txBytes and
            // rxBytes, would still compile but exchange them.
            return AthThunderNotification.RoomStats(
                source.totalDuration,
                source.txBitrate,
                source.rxBitrate,
                source.txBytes,
                source.rxBytes,
                source.txAudioBytes,
                source.rxAudioBytes,
                source.txVideoBytes,
                source.rxVideoBytes,
                source.txAudioBitrate,
                source.rxAudioBitrate,
                source.txVideoBitrate,
                source.rxVideoBitrate,
                source.lastmileDelay,
                source.txPacketLossRate,
                source.rxPacketLossRate,
                source.serverIpType,
                source.localIpStack
            )
        }
    }
}
