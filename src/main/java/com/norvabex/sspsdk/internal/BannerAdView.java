/*
 * Banner variant that shows a player. renderBanner builds an AdViewImpression from the ad data and
 * options, puts it inside a new AdStateMachine, binds the ad and exposes the host as coreView for
 * clicks. releaseResources undoes this. getClickArea tells the base class whether a click hit the
 * player or other graphics. bannerConfig and playerOptions are public fields that must be set
 * before renderBanner, which reads them.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.R;

public final class BannerAdView extends BannerView {

    public AdStateMachine playerHost;
    public AdViewImpression playerView;
    public BannerVideoOptions playerOptions;
    public ReferenceHolder bannerConfig;
    public BannerController controller;
    public IQyBanner.IAdInteractionListener interactionListener;

    public BannerAdView(Context context) {
        super(context);
    }

    @Override
    public final void renderBanner() {
        // Without ad data nothing is built and coreView is left as it was.
        if (adInfo != null) {
            // The third argument is true when the banner has no title text.
            playerView =
                new AdViewImpression(
                    getContext(), adInfo, TextUtils.isEmpty(title), playerOptions);

            // bannerConfig must be non-null here, because its playerConfig is read on the next
            // line.
            playerView.bannerConfig = bannerConfig;
            playerView.playerConfig = bannerConfig.playerConfig;
            playerView.callback = this;
            // A fresh host is created on every render, so an earlier host is never reused.
            playerHost = new AdStateMachine(getContext());

            // Attach the player view to the host, replacing any previous one
            AdViewImpression newView = playerView;
            // Any exception while swapping the views is ignored, and binding still goes ahead.
            try {
                BasePlayerView current = playerHost.playerView;
                if (current != newView) {
                    if (current != null) {
                        playerHost.container.removeView(current);
                    }
                    playerHost.playerView = newView;
                    ((AdViewImpression) playerHost.playerView).host = playerHost;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    playerHost.container.addView(playerHost.playerView, params);
                }
            } catch (Exception e) {
            }

            playerHost.bindAd(adInfo);

            // The host becomes the clickable core view, and the fixed id lets it be found in the
            // view hierarchy.
            coreView = playerHost;
            coreView.setId(R.id.qy_banner_core);

            // Ads flagged as click-disabled get no listener, so taps on the player are not routed
            // to this view's onClick.
            if (!adInfo.isClickDisabled()) {
                coreView.setOnClickListener(this);
            }
        }
    }

    @Override
    public final void releaseResources() {
        // The host is released before child views are removed. A banner that was never rendered
        // goes straight to clearing its own children.
        if (playerView != null) {
            if (playerView.host != null) {
                playerView.host.release();
            }
            playerView.removeAllViews();
        }
        removeAllViews();
    }

    @Override
    public final AdElementType getClickArea(View view) {
        // Compared by identity: only the player host counts as the player area, and every other
        // view is reported as GRAPHIC.
        if (view == coreView) {
            return AdElementType.CLICK_AREA_PLAYER;
        }
        return AdElementType.GRAPHIC;
    }

    @Override
    public final String getVideoRatio() {
        // Reads adInfo directly, so call this only after an ad has been set.
        return adInfo.getVideoRadio();
    }
}
