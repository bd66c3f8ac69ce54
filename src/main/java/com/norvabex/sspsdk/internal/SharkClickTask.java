/*
 * Turns a shake on a BannerView into a click request. The source is SHAKE_TEMPLATE or SHAKE by
 * isTemplate, and the view and its coordinate label come from the banner's action view. When the
 * banner has a download button, its URL and current state are attached before the request goes to
 * the banner's handleClick.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.interaction.QySharkView;

public final class SharkClickTask extends WeakViewBase {
    public final BannerView owner;
    public final boolean isTemplate;

    public SharkClickTask(BannerView bannerView, View view, boolean isTemplate) {
        super(view);
        this.owner = bannerView;
        this.isTemplate = isTemplate;
    }

    @Override
    public final void onAction() {
        AdElementType elementType;
        TouchInfo touchInfo = new TouchInfo();
        if (isTemplate) {
            elementType = AdElementType.SHAKE_TEMPLATE;
        } else {
            elementType = AdElementType.SHAKE;
        }
        touchInfo.source = elementType;
        // owner.sharkView must be a QySharkView or this cast throws. The label comes from
        // AdUtils.getViewCoordinate for that view.
        touchInfo.view = (QySharkView) owner.actionView;
        touchInfo.label = AdUtils.getViewCoordinate(touchInfo.view);
        ClickRequest clickRequest = new ClickRequest(touchInfo);
        DownloadButtonView downloadButton = this.owner.downloadButton;
        if (downloadButton != null) {
            clickRequest.setDownloadUrl(downloadButton.getDownloadUrl());
            clickRequest.downloadState = this.owner.downloadButton.getState();
        }
        owner.handleClick(clickRequest);
    }
}
