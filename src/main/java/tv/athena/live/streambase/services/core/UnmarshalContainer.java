package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Reads collections written by MarshalContainer: a Uint32 count followed by the elements.
 */
@Keep
public class UnmarshalContainer {

    public static void unmarshalMapUint16String(Unpack unpack, Map<Uint16, String> out) {
        long count = unpack.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            Uint16 key = unpack.popUint16();
            out.put(key, unpack.popString());
        }
    }
}
