package com.norvabex.sspsdk;

/**
 * Layouts of a banner ad: where the title sits relative to the creative.
 */
public enum QyBannerStyle {
    QYBANNER_STRIP,
    QYBANNER_TITLEBELOW,
    QYBANNER_TITLEIN,
    QYBANNER_TITLEABOVE,
    QYBANNER_TITLEBUTTON,
    QYBANNER_FULL_DETAIL_PAGE
}
