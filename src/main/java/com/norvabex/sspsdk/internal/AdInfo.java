package com.norvabex.sspsdk.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * An ad's template and interaction configuration: reward template, card texts, close button,
 * shake/twist/slide interaction settings and the per-event view states.
 */
public final class AdInfo {
    // reward template
    public final int templateType;
    public final int layoutType;
    public final int rewardDelaySeconds;
    public final int rewardMode;
    public final int minInteractiveStyle;
    public final int closeStyle;
    public final int skipStyle;
    public final String skipHint;
    public final String skipText;
    public final String closeButtonHint;
    /** Shows the playback progress bar. */
    public final boolean showProgress;
    /** 1: closing before the reward still sends the reward verify. */
    public final int realVerifyMode;
    /** Seconds before a non-last ad skips to the next by itself. */
    public final int skipDelaySeconds;
    public final String skipColor;
    public final String countdownText;
    public final String closeButtonText;
    public final String retryToast;
    public final boolean limitSkipTime;
    public final int limitSkipSeconds;
    public final int preVerifyMode;
    /** 1: tapping close after the video counts as a click. */
    public final int completeClickMode;
    /** 1: tapping close after the reward counts as a click. */
    public final int rewardClickMode;
    public final RewardDialogConfig dialogConfig;
    public final ExtraConfig extraConfig;
    /** View state per playback event (-1 is the end). */
    public final HashMap<Integer, AdViewState> stateMap = new HashMap<>();
    // card
    public final int cardMode;
    public final int creativeType;
    public final String buttonTemplate;
    public final String startTitleTemplate;
    public final String progressTitleTemplate;
    public final String fontUrl;
    public final int closeAnchor;
    public final int closePosition;
    public final int[] closeSizes;
    // interaction
    public final int actionType;
    public final int interactionType;
    public final int serverShake;
    public final int shakeCount;
    public final int shakeStrength;
    public final int shakeInterval;
    public final int shakeTimes;
    public final float shakeThreshold;
    public final float barSize;
    public final int twistAngle;
    public final int twistTime;
    public final int touchSlop;
    /** 1: the banner uses the shake interaction with shakeX (force), shakeY (window ms), shakeZ (count). */
    public final int mode;
    public final float shakeX;
    public final int shakeY;
    public final int shakeZ;
    public final int spTap;
    public final int spDown;
    private final int multiDirection;
    private final int sensor;

    public AdInfo(JSONObject json) {
        templateType = json.optInt("templateType");
        layoutType = json.optInt("layoutType");
        rewardDelaySeconds = json.optInt("rewardDelaySeconds");
        rewardMode = json.optInt("rewardMode");
        minInteractiveStyle = json.optInt("minInteractiveStyle");
        closeStyle = json.optInt("closeStyle");
        skipStyle = json.optInt("skipStyle");
        skipHint = json.optString("skipHint");
        mode = json.optInt("mode");
        shakeX = (float) json.optDouble("shakeX", 12d);
        shakeY = json.optInt("shakeY", 1000);
        shakeZ = json.optInt("shakeZ", 1);
        skipText = json.optString("skipText");
        closeButtonHint = json.optString("closeButtonHint");
        showProgress = json.optInt("showProgress") == 1;
        realVerifyMode = json.optInt("realVerifyMode");
        skipDelaySeconds = json.optInt("skipDelaySeconds");
        skipColor = json.optString("skipColor");
        countdownText = json.optString("countdownText");
        closeButtonText = json.optString("closeButtonText");
        retryToast = json.optString("retryToast", "再看%nrt可获得奖励");
        limitSkipTime = json.optInt("limitSkipTime") == 1;
        limitSkipSeconds = json.optInt("limitSkipSeconds");
        preVerifyMode = json.optInt("preVerifyMode");
        completeClickMode = json.optInt("completeClickMode");
        rewardClickMode = json.optInt("rewardClickMode");
        JSONObject dialog = json.optJSONObject("dialog");
        dialogConfig = dialog != null ? new RewardDialogConfig(dialog) : null;
        JSONObject extra = json.optJSONObject("extra");
        extraConfig = extra != null ? new ExtraConfig(extra) : null;
        JSONObject states = json.optJSONObject("states");
        if (states != null) {
            Iterator<String> keys = states.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject state = states.optJSONObject(key);
                if (state == null) {
                    continue;
                }
                try {
                    int event = Integer.parseInt(key);
                    stateMap.put(event, new AdViewState(event, state));
                } catch (NumberFormatException ignored) {
                    // keys are event numbers; anything else is skipped
                }
            }
        }
        cardMode = json.optInt("cardMode");
        creativeType = json.optInt("creativeType");
        buttonTemplate = json.optString("buttonTemplate", "领取%erc金币");
        startTitleTemplate = json.optString("startTitleTemplate", "%nrt后可领取奖励");
        progressTitleTemplate = json.optString("progressTitleTemplate", "再看%nrt可领取奖励");
        fontUrl = json.optString("fontUrl");
        closeAnchor = json.optInt("closeAnchor", 1);
        closePosition = json.optInt("closePosition", 2);
        int[] sizes = AdUtils.jsonToIntArray(json.optJSONArray("closeSizes"));
        closeSizes = sizes;
        actionType = json.optInt("actionType");
        interactionType = json.optInt("interactionType");
        serverShake = json.optInt("serverShake");
        shakeCount = json.optInt("shakeCount", 2);
        shakeStrength = json.optInt("shakeStrength", 15);
        shakeInterval = json.optInt("shakeInterval", 1000);
        shakeTimes = json.optInt("shakeTimes", 1);
        shakeThreshold = (float) json.optDouble("shakeThreshold", 15d);
        barSize = (float) json.optDouble("barSize", 0d);
        twistAngle = json.optInt("twistAngle", 30);
        twistTime = json.optInt("twistTime", 1000);
        touchSlop = json.optInt("touchSlop", 20);
        spTap = json.optInt("spTap");
        spDown = json.optInt("spDown");
        multiDirection = json.optInt("multiDirection");
        sensor = json.optInt("sensor", 1);
    }

    /** The splash reacts to a shake (action 1) or to shake-and-slide (3). */
    public boolean isShake() {
        return actionType == 1 || actionType == 3;
    }

    /** The splash reacts to a slide (action 2) or to shake-and-slide (3). */
    public boolean isSlide() {
        return actionType == 2 || actionType == 3;
    }

    public boolean hasInteractiveAction() {
        return actionType > 0;
    }

    public boolean isShakeMode() {
        return interactionType != 2;
    }

    public boolean isSensorEnabled() {
        return sensor == 1;
    }

    public boolean isMultiDirection() {
        return multiDirection == 1;
    }

    /** The view state for a playback event (-1 the end), or null. */
    public AdViewState stateOf(int event) {
        return stateMap.get(event);
    }

    /** Card state for a playback event: the state's type, or 0 when the event has none. */
    public int resolveState(int event) {
        AdViewState state = stateMap.get(event);
        return state != null ? state.type : 0;
    }
}
