package com.norvabex.sspsdk;

/**
 * When a video ad starts playing by itself.
 */
public enum QyVideoPlayOption {
    /** Always autoplay. */
    ALWAYS,
    /** Autoplay on Wi-Fi only. */
    WIFI,
    /** Only when the user taps play. */
    MANUAL
}
