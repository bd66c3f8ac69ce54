package com.yy.mobile.yyprotocol.core;

import java.util.Map;

import tv.athena.live.streambase.services.core.Uint32;

/** Map writers matching PackCollections' readers: a Uint32 count, then each key and value. */
public class PackMaps {

    public static void writeStringToStringMap(PackBuffer buffer, Map<String, String> map) {
        buffer.writeUint32(new Uint32(map == null ? 0 : map.size()));
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> e : map.entrySet()) {
            buffer.writeString(e.getKey());
            buffer.writeString(e.getValue());
        }
    }
}
