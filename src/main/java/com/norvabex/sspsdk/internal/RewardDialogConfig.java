package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * Texts and behaviour of a reward ad's dialogs (templates: %erc coins, %nrt time left).
 */
public final class RewardDialogConfig {
    public final String titleTemplate;
    public final String descTemplate;
    public final String descStyle;
    public final String buttonTemplate;
    public final String confirmText;
    public final String cancelText;
    /** 0 the whole dialog is clickable, 2 only the rain. */
    public final int styleType;
    /** 1 shows a coin rain before the countdown. */
    public final int rainMode;
    public final int countdownSeconds;

    public RewardDialogConfig(JSONObject json) {
        titleTemplate = json.optString("titleTemplate", "再看%nrt可获得奖励");
        descTemplate = json.optString("descTemplate", "可领取%erc金币");
        descStyle = json.optString("descStyle");
        buttonTemplate = json.optString("buttonTemplate", "领取%erc金币");
        confirmText = json.optString("confirmText", "继续观看");
        cancelText = json.optString("cancelText", "放弃奖励");
        styleType = json.optInt("styleType");
        rainMode = json.optInt("rainMode");
        countdownSeconds = json.optInt("countdownSeconds", 5);
    }

    public static RewardDialogConfig defaults() {
        return new RewardDialogConfig(new JSONObject());
    }
}
