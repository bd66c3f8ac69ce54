/*
 * Converts LoginedAccount to and from a three-field structure with protobuf numbers, using a
 * hand-built descriptor instead of a generated one. serialize always writes uid, credit and type
 * as elements 0, 1 and 2, in that order. deserialize accepts elements in sequence or by index, and
 * fills any field that is absent with a default value.
 */
package com.caltenia.kmm.host.repo

import app.auth2.LoginedAccount
import kmp.pb.base.serializer.ClassSerialDescriptor
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.protobuf.ProtoNumber

object LoginedAccountSerializer : KSerializer<LoginedAccount> {

    // Elements "u", "c", "t" carry proto numbers 0, 1 and 2.
    override val descriptor: SerialDescriptor = ClassSerialDescriptor(
        "hostapi.kmm.caltenia.login.data.LoginedAccountSerializer",
        3,
        arrayOf("u", "c", "t"),
        arrayOf(
            Long.serializer().descriptor,
            String.serializer().descriptor,
            Int.serializer().descriptor,
        ),
        arrayOf<List<Annotation>>(
            arrayListOf(ProtoNumber(0)),
            arrayListOf(ProtoNumber(1)),
            arrayListOf(ProtoNumber(2)),
        ),
        Array(3) { false }
    )

    /**
     * Collects decoded values into an array indexed by element, then builds the account from that
     * array once the structure has ended.
     */
    override fun deserialize(decoder: Decoder): LoginedAccount {
        val decoderComposite = decoder.beginStructure(descriptor)

        val array = arrayOfNulls<Any>(3)
        // The position of each serializer must match the element index and type in the descriptor.
        val serializers = arrayOf<DeserializationStrategy<Any>>(
            Long.serializer(), String.serializer(), Int.serializer()
        )

        var index: Int
        // In sequential mode, the three elements are read in order without asking the decoder for
        // indices.
        if (decoderComposite.decodeSequentially()) {
            (serializers.indices).forEach { index ->
                array[index] =
                    decoderComposite.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        serializers[index],
                        null
                    )
            }
        } else {
            while (true) {
                index = decoderComposite.decodeElementIndex(descriptor)
                // If an index repeats, the later value overwrites the earlier one.
                if (index in 0..2) {
                    array[index] = decoderComposite.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        serializers[index],
                        null
                    )
                } else {
                    break
                }
            }
            // The loop also stops on any index outside 0..2; only -1, which means the structure is
            // done, passes this check. Any other value throws IllegalArgumentException.
            require(index == -1) {
                "decode element is error ,,message=LoginedAccount"
            }
        }

        decoderComposite.endStructure(descriptor)

        // A missing element falls back to a default. For example, input carrying only credit "abc"
        // yields uid 0, credit "abc" and type 0.
        return LoginedAccount(
            uid = (array[0] ?: 0L) as Long,
            credit = (array[1] ?: "") as String,
            type = (array[2] ?: 0) as Int,
        )
    }

    override fun serialize(encoder: Encoder, value: LoginedAccount) {
        val encoderComposite = encoder.beginStructure(descriptor)

        encoderComposite.encodeNullableSerializableElement(
            descriptor, 0,
            Long.serializer(), value.uid
        )

        encoderComposite.encodeNullableSerializableElement(
            descriptor, 1,
            String.serializer(), value.credit
        )

        encoderComposite.encodeNullableSerializableElement(
            descriptor, 2,
            Int.serializer(), value.type
        )

        encoderComposite.endStructure(descriptor)
    }

}
