/*
 * Lists the ad sub-areas; each constant carries a string tag, an area type and a layer number, all
 * set in its constructor.
 */
package com.norvabex.sspsdk.internal;

/**
 * 广告子区域的类型枚举。
 */
public enum AdElementType {
    /** 点击区域 */
    CLICK_AREA_PLAYER("player", 3, 1),

    BUTTON("button", 3, 2),
    /** 全屏切换 */
    SWITCH_FULL_SCREEN("switch_full", 0, 2),

    GRAPHIC("graphic", 3, 1),
    /**
     * Shares the tag "graphic" with GRAPHIC and differs only in layer, 5 instead of 1, so the tag
     * alone does not identify a constant.
     */
    LIMIT_GRAPHIC("graphic", 3, 5),
    /** 内容层按钮 */
    LAYER_BUTTON("layer_button", 3, 2),
    /** 内容层图片 */
    LAYER_GRAPHIC("layer_graphic", 3, 1),

    /** 不感兴趣 */
    NEGATIVE("negative", 8, 2),
    /** 关闭 */
    CLOSE("close", 8, 2),
    /** 半屏落地页 */
    HALF_WEBVIEW("half_webview", 3, 2),

    /** 摇一摇 */
    SHAKE("shark", 3, 2),
    /** 摇一摇模板 */
    SHAKE_TEMPLATE("shark_t", 3, 2),
    /** 扭一扭 */
    TWIST("twist", 3, 2),
    /** 扭一扭模板 */
    TWIST_TEMPLATE("twist_t", 3, 2),

    DIRECT_ACTION_BTN("direct_action", 3, 2),
    DOWN_CONFIRM_ACTION_BTN("confirm_action", 0, 2),
    DOWN_CONFIRM_DETAIL_BTN("confirm_detail", 0, 2),

    /** 背景区域 */
    BACKGROUND("background", 3, 1),

    /** 滑动区域 */
    SLIDE("slide", 3, 1),

    AUTO_ACT("act", 3, 1),
    CLOSE_ACT("zoom", 3, 1),

    /** 激励广告的 action dialog 和其中的按钮 */
    REWARD_ACTION_DIALOG("action_dialog", 5, 5),
    /**
     * Both reward action dialog entries use area type 5 and layer 5, the same values as PUSH_CARD.
     */
    REWARD_ACTION_DIALOG_BTN("action_dialog_button", 5, 5),
    /** 激励广告的 exit dialog */
    REWARD_EXIT_DIALOG("exit_dialog", 3, 5),
    REWARD_GIFT("reward_gift", 5, 1),

    PUSH_CARD("inner_push", 5, 5),

    /**
     * The only constant with layer 0; it also has area type 0, as do SWITCH_FULL_SCREEN and both
     * DOWN_CONFIRM buttons.
     */
    FUNCTIONAL_BTN("dlg_fun", 0, 0);

    public final String tag;
    public final int areaType;
    public final int layer;

    AdElementType(String tag, int areaType, int layer) {
        this.tag = tag;
        this.areaType = areaType;
        this.layer = layer;
    }
}
