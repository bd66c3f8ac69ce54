/*
 * Holds the key and token read from one ad network's JSON config; optString keeps missing fields
 * from throwing.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

public final class AdNetworkEntry {
    public final String key;
    public final String token;

    public AdNetworkEntry(JSONObject config) {
        this.token = config.optString("token");
        this.key = config.optString("key");
    }
}
