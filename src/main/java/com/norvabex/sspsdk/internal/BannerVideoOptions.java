package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyVideoPlayOption;

/**
 * Playback settings of a video banner: when it plays, muted or not, and whether taps count.
 */
public final class BannerVideoOptions {
    public final AdItem adItem;
    public QyVideoPlayOption playOption = QyVideoPlayOption.ALWAYS;
    public boolean mute = true;
    public boolean clickable = true;
    public IQyBanner.IAdInteractionListener interactionListener;

    public BannerVideoOptions(AdItem adItem) {
        this.adItem = adItem;
    }
}
