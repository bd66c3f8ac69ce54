package com.garvato.core.ent.protos

import app.proto.PayloadBuffer
import tv.athena.live.streambase.services.core.Uint32

/**
 * One message of the entertainment protocol channel: the max.min type pair that routes it and
 * the codec of its body.
 */
interface ProtoMessage {
    val maxType: Uint32
    val minType: Uint32

    fun marshall(bs: PayloadBuffer)

    fun unmarshall(bs: PayloadBuffer)
}

/** A response that the channel accepts whatever max.min type pair it came with. */
interface PlainProtoMessage : ProtoMessage

typealias EntProtocol = ProtoMessage
