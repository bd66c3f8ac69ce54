/*
 * Action that turns a shake on a native ad into a click on its ad view, tagged SHAKE_TEMPLATE when
 * useTemplate is set and SHAKE otherwise.
 */
package com.norvabex.sspsdk.internal;

public final class ShakeAnimationTask extends WeakViewBase {
    public final BaseNativeAd owner;
    public final boolean useTemplate;

    public ShakeAnimationTask(BaseNativeAd owner, boolean useTemplate) {
        super(owner.adView);
        this.owner = owner;
        this.useTemplate = useTemplate;
    }

    @Override
    public final void onAction() {
        BaseNativeAd baseNativeAd = this.owner;
        BaseNativeAd.handleViewClick(baseNativeAd, this.useTemplate ? AdElementType.SHAKE_TEMPLATE : AdElementType.SHAKE, baseNativeAd.adView);
    }
}
