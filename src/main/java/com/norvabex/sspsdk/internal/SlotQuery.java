package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/**
 * Which union slots a request may use: the code id (key), the request type (1, 2 ...) and the
 * per-network values to match (params, by adnType).
 */
public final class SlotQuery {
    public final String key;
    public final int type;
    public HashMap<String, String> params;

    public SlotQuery(String key, int type) {
        this.key = key;
        this.type = type;
    }
}
