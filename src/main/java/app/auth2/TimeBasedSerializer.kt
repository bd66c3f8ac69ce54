/*
 * Encodes a time-based duration unit as a structure with one Long element holding its length in
 * nanoseconds, and rebuilds the unit from that element. Deserialization accepts both sequential
 * and indexed decoding and checks for the field only after the structure closes.
 */
package app.auth2

import kotlinx.datetime.DateTimeUnit.TimeBased
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * 以纳秒数序列化基于时间的单位。
 */
object TimeBasedSerializer : KSerializer<TimeBased> {
    /**
     * Index 0 is the only element, and both methods refer to it by that index.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("TimeBased") {
            element<Long>("nanoseconds")
        }

    override fun deserialize(decoder: Decoder): TimeBased {
        var nanoseconds: Long? = null

        decoder.decodeStructure(descriptor) {
            // Formats that decode in declaration order read index 0 directly and skip the index
            // loop.
            if (decodeSequentially()) {
                nanoseconds = decodeLongElement(descriptor, 0)
            } else {
                while (true) {
                    // DECODE_DONE ends the loop, and any index other than 0 throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> nanoseconds = decodeLongElement(descriptor, 0)

                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // 结构结束后再检查必需字段
        return TimeBased(nanoseconds ?: throw MissingFieldException("nanoseconds"))
    }

    override fun serialize(encoder: Encoder, value: TimeBased) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.nanoseconds)
        }
    }
}
