/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.umeng.message.entity;

import org.json.JSONObject;

/** One Umeng message; getRaw gives the JSON it was built from. */
public class UMessage {
    public String message_id;
    public String title;
    public String text;
    public String ticker;
    public String img;
    public String expand_image;
    public String custom;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        message_id = raw.optString("msg_id", "");
        title = raw.optString("title", "");
        text = raw.optString("text", "");
        ticker = raw.optString("ticker", "");
        img = raw.optString("img", "");
        expand_image = raw.optString("expand_image", "");
        custom = raw.optString("custom", "");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
