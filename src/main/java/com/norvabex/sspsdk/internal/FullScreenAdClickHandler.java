package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;

import java.util.HashMap;

/**
 * Click, show and interaction event management of full-screen ad
 */
public class FullScreenAdClickHandler implements View.OnClickListener {
    public final AdItem ad;
    public FullScreenAdView hostView;
    public IQyFullScreenAd.AdInteractionListener adInteractionListener;
    public DownloadButtonView downloadButtonView;
    /**
     * -999 marks a coordinate with no touch recorded yet. onClick copies these values into the
     * TouchInfo as they are.
     */
    public float downX = -999.0F;

    public float downY = -999.0F;

    public float upX = -999.0F;

    public float upY = -999.0F;

    public float lastX = -999.0F;

    public float lastY = -999.0F;

    public long clickStartTime;
    public boolean clicked = false;

    public FullScreenAdClickHandler(AdItem ad) {
        this.ad = ad;
    }

    /**
     * The button always gets this listener. The main creative and the background get it only when
     * creativeType is not 2.
     */
    public void bindView(FullScreenAdView view) {
        hostView = view;
        downloadButtonView = (DownloadButtonView) view.findViewById(R.id.qy_full_screen_ad_button);
        downloadButtonView.setOnClickListener(this);
        if (ad.cardConfig.creativeType != 2) {
            view.findViewById(R.id.qy_full_screen_main_creative).setOnClickListener(this);
            view.findViewById(R.id.qy_full_screen_background).setOnClickListener(this);
        }
    }

    /**
     * Needs bindView first, because hostView is read here. The size is sent as "width_height", for
     * example 1080_1920.
     */
    public final void reportAdShow() {
        HashMap<String, String> params = new HashMap<>(4);
        params.put(AdConstants.KEY_VIEW_COORDINATE, AdUtils.getViewCoordinate(hostView));
        params.put(AdConstants.KEY_AD_VIEW_RECT, hostView.getWidth() + "_" + hostView.getHeight());
        StatsReporter.getInstance().report(12, ad, params);

        if (null != adInteractionListener) {
            adInteractionListener.onAdShow();
        }
    }

    public void reportVideoComplete() {
        StatsReporter.getInstance().report(18, ad, null);
        if (null != adInteractionListener) {
            adInteractionListener.onVideoComplete();
        }
    }

    public void reportPlayStart() {
        StatsReporter.getInstance().report(13, ad, null);
    }

    @Override
    public final void onClick(View v) {
        // A null view stands for an automatic action rather than a tap. Ids that match no branch
        // are reported as GRAPHIC.
        clicked = true;
        AdElementType elementType = AdElementType.GRAPHIC;
        if (null == v) {
            elementType = AdElementType.AUTO_ACT;
        } else if (v.getId() == R.id.qy_full_screen_ad_close_icon) {
            elementType = AdElementType.CLOSE_ACT;
        } else if (v.getId() == R.id.qy_full_screen_ad_button) {
            elementType = ad.hasDirectAction() ? AdElementType.DIRECT_ACTION_BTN : AdElementType.BUTTON;
        } else if (v.getId() == R.id.qy_full_screen_action) {
            elementType = ad.cardConfig.interactionType == 2 ? AdElementType.TWIST : AdElementType.SHAKE;
        }

        ClickRequest request;
        // Touch coordinates and label are only attached for a real view. An automatic action
        // carries hostView and its source alone.
        if (null != v) {
            TouchInfo touchPos = new TouchInfo();
            touchPos.downX = downX;
            touchPos.downY = downY;
            touchPos.upX = upX;
            touchPos.upY = upY;
            TouchInfo touchInfo = touchPos.setPosition(lastX, lastY);
            touchInfo.view = v;
            touchInfo.label = AdUtils.getViewCoordinate(v);
            touchInfo.source = elementType;
            request = new ClickRequest(touchInfo);
        } else {
            TouchInfo touchInfo = new TouchInfo();
            touchInfo.view = hostView;
            touchInfo.source = elementType;
            request = new ClickRequest(touchInfo);
        }
        // When the button is bound, its download info and status go with every click, including
        // close and automatic ones.
        if (null != downloadButtonView) {
            request.setDownloadUrl(downloadButtonView.getDownloadUrl());
            request.downloadStatus = downloadButtonView.getState();
        }

        // The click report in handleClickEvent is sent before ClickHandler acts. A return value of
        // 4 adds report 25.
        handleClickEvent(request);
        int ret = ClickHandler.handle(AppEnv.appContext, ad, request);
        if (4 == ret) {
            StatsReporter.getInstance().report(25, ad, null);
        }
    }

    public final void handleClickEvent(ClickRequest request) {
        // A null elementType counts as GRAPHIC, so it falls into click type 0.
        boolean isAutoPlayArea = AdElementType.AUTO_ACT.equals(null == request.elementType ? AdElementType.GRAPHIC : request.elementType);
        boolean needCloseAd = AdElementType.CLOSE_ACT.equals(null == request.elementType ? AdElementType.GRAPHIC : request.elementType);
        // automatic action -> 2, close -> 1, any other click -> 0
        int clickType = isAutoPlayArea ? 2 : needCloseAd ? 1 : 0;
        int result = ad.resolveClickResult(clickType);
        StatsReporter.getInstance().report(21, ad,
                AdUtils.buildClickParams(request, hostView));
        // The listener hears onAdClick only when resolveClickResult returns non-zero. Report 21 is
        // sent either way.
        if (result != 0) {
            if (null != adInteractionListener) {
                adInteractionListener.onAdClick();
            }
        }
    }

    public void handleClose() {
        // The close report depends on shouldReportClose, but the listener is told of the close
        // every time.
        if (ad.shouldReportClose()) {
            StatsReporter.getInstance().report(17, ad, null);
        }
        if (null != adInteractionListener) {
            adInteractionListener.onAdClose();
        }
    }

    /**
     * Errors always go out with code 14. Nothing happens when no listener is set.
     */
    public void handleError(String info) {
        if (null != adInteractionListener) {
            adInteractionListener.onError(14, info);
        }
    }
}
