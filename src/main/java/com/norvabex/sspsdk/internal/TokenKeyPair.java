package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * A token the server hands back for one ad network ("adnt" entries of the response).
 */
public final class TokenKeyPair {
    public final String key;
    public final String token;

    public TokenKeyPair(JSONObject json) {
        this.key = json.optString("key");
        this.token = json.optString("token");
    }
}
