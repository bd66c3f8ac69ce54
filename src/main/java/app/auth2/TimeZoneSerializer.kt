/*
 * Encodes a time zone as its id string and decodes by looking that id up again.
 */
package app.auth2

import kotlinx.datetime.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 以时区 id 字符串序列化时区。
 */
object TimeZoneSerializer : KSerializer<TimeZone> {
    /**
     * Declared as a primitive string, so formats write a plain string rather than a structure.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("TimeZone", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TimeZone {
        // TimeZone.of throws for an id it does not recognize, so an unknown string makes decoding
        // fail.
        return TimeZone.of(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: TimeZone) {
        encoder.encodeString(value.id)
    }
}
