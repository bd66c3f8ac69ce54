package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Display details of an ad: button text, click type, interaction styles and reward text.
 */
public final class AdDetail {
    public final String buttonText;
    /** 1 the whole ad is clickable, 2 only the button. */
    public final int clickType;
    public final int interactionType;
    /** Interaction style per position (key 0 is the main one). */
    public final HashMap<Integer, Integer> interactionStyles = new HashMap<>();
    /** Length of a splash in seconds. */
    public final int durationSec;
    public final String rewardText;

    public AdDetail(JSONObject json) {
        buttonText = json.optString("buttonText");
        clickType = json.optInt("clickType", 1);
        interactionType = json.optInt("interactionType");
        durationSec = json.optInt("durationSec", 5);
        rewardText = json.optString("rewardText");
        JSONObject styles = json.optJSONObject("interactionStyles");
        if (styles != null) {
            Iterator<String> keys = styles.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    interactionStyles.put(Integer.parseInt(key), styles.optInt(key));
                } catch (NumberFormatException ignored) {
                    // keys are positions; anything else is skipped
                }
            }
        }
    }
}
