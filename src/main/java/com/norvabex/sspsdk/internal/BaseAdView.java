package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norvabex.sspsdk.QyAdSlot;

/**
 * A full-screen ad ready to show: its ad, its creative (coverView, with the loaded image) and
 * the click handler that reports what the user does.
 */
public class BaseAdView {
    public final AdItem adInfo;
    public final QyAdSlot slot;
    public final Context context;
    public final FullScreenAdClickHandler clickHandler;
    public View coverView;
    /** The creative image view of a union native ad. */
    public com.norvabex.sspsdk.component.imageview.QYNiceImageView imageView;
    public Drawable cachedImage;

    public BaseAdView(AdItem adInfo, QyAdSlot slot, Context context, FullScreenAdClickHandler clickHandler) {
        this.adInfo = adInfo;
        this.slot = slot;
        this.context = context;
        this.clickHandler = clickHandler;
    }

    public void destroy() {
    }
}
