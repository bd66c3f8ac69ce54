package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * One button of a reward dialog: its text and style, and what it does (code and value).
 */
public final class DialogButton {
    public final String text;
    public final int style;
    /** -2 close the ad, -1 close the dialog, 0 open value as a page, 14 open value as an app, 67 register. */
    public final int code;
    public final String value;

    public DialogButton(JSONObject json) {
        text = json.optString("text");
        style = json.optInt("style");
        code = json.optInt("code", -1);
        value = json.optString("value");
    }
}
