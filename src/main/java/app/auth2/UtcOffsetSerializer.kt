/*
 * Serializes a kotlinx-datetime UtcOffset as a plain string rather than a structure. Encoding
 * writes the offset's toString, and decoding reads it back through UtcOffset.parse, so a value
 * survives the round trip.
 */
package app.auth2

import kotlinx.datetime.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UtcOffsetSerializer : KSerializer<UtcOffset> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "UtcOffset", PrimitiveKind.STRING)
    /**
     * A string that is not a valid offset makes parse throw. For example, "+02:00" decodes, and a
     * zero offset encodes as "Z".
     */
    override fun deserialize(decoder: Decoder): UtcOffset = UtcOffset.parse(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: UtcOffset) = encoder.encodeString(value.toString())
}
