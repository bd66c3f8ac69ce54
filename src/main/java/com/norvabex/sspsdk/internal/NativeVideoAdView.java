/*
 * Native ad that chooses its view at construction. A video ad whose slot does not request manual
 * play gets an AnimatedView wired to a playback callback, and every other ad gets an image view.
 * destroy releases the animated view and setMute is forwarded to it. onBindView sends a one-time
 * impression report with coordinates and timing, then notifies the interaction listener. Closing
 * first shows a popup, whose callback can reach the base close handling through
 * callSuperReportClose.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.View;

import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.util.HashMap;

public final class NativeVideoAdView extends BaseNativeAd {
    public VideoPlayCallback videoPlayCallback;

    public NativeVideoAdView(Context context, QyAdSlot qyAdSlot, AdItem adInfo) {
        super(context, qyAdSlot, adInfo);
        if (adInfo.isVideo() && qyAdSlot.getQyVideoPlayOption() != QyVideoPlayOption.MANUAL) {
            Context viewContext = this.context;
            AdItem info = this.adInfo;
            QyAdSlot slot = this.adSlot;
            if (this.videoPlayCallback == null) {
                this.videoPlayCallback = new VideoPlayCallback(this);
            }
            this.adView = AnimatedView.create(viewContext, info, slot, false, false, 1.0f, this.videoPlayCallback);
            return;
        }
        QYNiceImageView imageView = new QYNiceImageView(context);
        imageView.setLoadListener(new PlayerStateCallback(this));
        // A video ad set to manual play shows its cover image instead of a player; a non-video ad
        // shows its image URL.
        imageView.setImageUrl(adInfo.isVideo() ? adInfo.getCoverUrl() : adInfo.imageUrl);
        this.adView = imageView;
    }

    // Lets helper classes run the base class close handling for this view.
    public static void callSuperReportClose(NativeVideoAdView ad, View view) {
        ad.superReportClose(view);
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Only an AnimatedView needs releasing; the image view needs nothing extra.
        if (this.adInfo.isVideo()) {
            View view = this.adView;
            if (view instanceof AnimatedView) {
                ((AnimatedView) view).release();
            }
        }
    }

    @Override
    public final void setMute(boolean muted) {
        View view = this.adView;
        // When the view is an image, the mute request is ignored.
        if (view instanceof AnimatedView) {
            ((AnimatedView) view).setMute(muted);
        }
    }

    @Override
    public final void onBindView() {
        // Reports only when bit 1 of clickState is set and the ad is not already reported; for
        // example, clickState 2 returns at once.
        if ((this.clickState & 1) == 0 || this.adInfo.isReported()) {
            return;
        }
        HashMap map = new HashMap(4);
        map.put(AdConstants.KEY_VIEW_COORDINATE, this.clickAreaConfig.title);
        map.put(AdConstants.KEY_TOKEN_VIEW_COORDINATE, AdUtils.getViewCoordinate(this.container));
        String trackingKey = AdConstants.KEY_AD_VIEW_RECT;
        AdSlotInfo adSlotInfo = this.clickAreaConfig;
        // The start point is sent as "x_y", for example "120_340".
        map.put(trackingKey, adSlotInfo.startX + "_" + adSlotInfo.startY);
        // Elapsed milliseconds since clickAreaConfig.startTime.
        map.put(AdConstants.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - this.clickAreaConfig.startTime);
        StatsReporter statsReporter = StatsReporter.getInstance();
        AdItem info = this.adInfo;
        // getClass only fails fast if getInstance returned null; report itself is static.
        statsReporter.getClass();
        StatsReporter.report(12, info, map);
        IQyNativeAd.IQyNativeAdInteractionListener interactionListener = this.interactionListener;
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
    }

    @Override
    public final void reportClose(View view) {
        // Asks for confirmation through a popup; CloseConfirmCallback keeps this ad and the view
        // for later.
        PopupDialog popupDialog = new PopupDialog(this.context);
        popupDialog.callback = new CloseConfirmCallback(this, view);
        popupDialog.show(view);
    }

    /**
     * Private bridge that lets the static helper reach the base reportClose, which this class
     * overrides.
     */
    private void superReportClose(View view) {
        super.reportClose(view);
    }
}
