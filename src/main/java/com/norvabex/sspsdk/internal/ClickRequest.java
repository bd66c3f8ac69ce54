package com.norvabex.sspsdk.internal;

import android.view.View;

/**
 * One click on an ad: where and how it happened, and the state of the ad's download.
 */
public final class ClickRequest {
    /** The area that was clicked. */
    public AdElementType clickArea;
    public AdElementType element;
    public AdElementType elementType;
    public String clickName;
    public float touchStartX = -1;
    public float touchStartY = -1;
    public float touchEndX = -1;
    public float touchEndY = -1;
    /** Touch position relative to the ad ("x_y"). */
    public String clickCoordinate;
    /** Bounds of the clicked view on screen. */
    public String clickViewCoordinate;
    /** Time from the ad's show to the click, in ms. */
    public long durationMs;
    public int downloadState;
    public int downloadStatus;
    public float downloadProgress;
    public String downloadUrl;
    public int buttonState;
    public Object buttonInfo;
    public String action;
    public View adView;

    public ClickRequest(TouchInfo touch) {
        if (touch == null) {
            return;
        }
        clickArea = touch.source;
        element = touch.source;
        elementType = touch.source;
        clickName = touch.name;
        clickCoordinate = touch.position;
        clickViewCoordinate = touch.label != null ? touch.label : touch.coordinate;
        durationMs = touch.timestamp;
        if (touch.downX != -999.0F) {
            setTouchPoints(touch.downX, touch.downY, touch.upX, touch.upY);
        }
    }

    public void setTouchPoints(float startX, float startY, float endX, float endY) {
        touchStartX = startX;
        touchStartY = startY;
        touchEndX = endX;
        touchEndY = endY;
    }

    public void setButtonState(int state) {
        buttonState = state;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public void setDownloadStatus(int status) {
        downloadStatus = status;
    }

    @Override
    public String toString() {
        return "ClickRequest{area=" + (clickArea != null ? clickArea.tag : null) + ", name=" + clickName
                + ", at=" + clickCoordinate + ", download=" + downloadState + "}";
    }
}
