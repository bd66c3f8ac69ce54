package com.bratevik.api.base

/** A message that is only decoded is a protocol codec too. */
typealias Marshallable = ProtoCodecBase
