package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes collections as a Uint32 count followed by the elements (read back by UnmarshalContainer).
 */
@Keep
public class MarshalContainer {

    public static void marshalMapUint16String(Pack pack, Map<Uint16, String> map) {
        if (map == null) {
            pack.push(new Uint32(0));
            return;
        }
        pack.push(new Uint32(map.size()));
        for (Map.Entry<Uint16, String> entry : map.entrySet()) {
            pack.push(entry.getKey());
            String value = entry.getValue();
            pack.push(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        }
    }
}
