/*
 * Immutable pair of envelope and body text that Codec turns into framed bytes and back.
 */
package app.resources4;

import android.text.TextUtils;

import logging.LogRegistry;

import org.json.JSONObject;

public final class Letter {

    public final String envelope;
    public final String body;

    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public String getEnvelope() {
        return envelope;
    }

    public String getBody() {
        return body;
    }

    /**
     * Parses the body as a JSON object; a null or empty body, or text that fails to parse, gives
     * null, with parse errors logged.
     */
    public JSONObject toJson() {
        if (TextUtils.isEmpty(body)) return null;
        JSONObject json = null;
        try {
            json = new JSONObject(body);
        } catch (Exception ex) {
            LogRegistry.printException(ex);
        }
        return json;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
