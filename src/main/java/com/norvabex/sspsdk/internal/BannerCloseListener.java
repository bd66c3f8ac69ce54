/*
 * Reports a negative-feedback tap as a click: invoke tags a TouchInfo with AdElementType.NEGATIVE,
 * wraps it in a ClickRequest and passes it to the banner's handleClick.
 */
package com.norvabex.sspsdk.internal;

/**
 * 负反馈点击回调
 */
public final class BannerCloseListener implements Callback {

    public final BannerView bannerView;

    public BannerCloseListener(final BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void invoke() {
        TouchInfo touchInfo = new TouchInfo();
        touchInfo.source = AdElementType.NEGATIVE;
        ClickRequest request = new ClickRequest(touchInfo);
        bannerView.handleClick(request);
    }
}
