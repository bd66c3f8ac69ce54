package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.interaction.QySharkView;

import java.lang.ref.WeakReference;

/**
 * The view of a banner ad: the creative (coreView) with badge, close icon, title, app name and
 * download button, laid out by BannerAd for its style. Clicks go to the BannerAd through
 * callbackRef. A video banner is a BannerAdView.
 */
public class BannerView extends ConstraintLayout implements View.OnClickListener {
    public AdItem adInfo;
    public AdInfo adMetadata;
    public QyBannerStyle bannerStyle;
    public WeakReference<BannerViewCallback> callbackRef;
    public View coreView;
    public View overlayView;
    public ImageView closeIcon;
    public AdLabelView adBadge;
    public DownloadButtonView downloadButton;
    public TextView titleView;
    public TextView nameView;
    public View sharkTargetView;
    public View extraView;
    public View actionView;
    public String creativeUrl;
    public String creativeType;
    public String buttonText;
    public String appName;
    public String appIconUrl;
    public String downloadUrl;
    public String apkName;
    public String title;
    public String extraInfo;
    public int deliverType;
    public boolean hideMuteButton;
    public boolean supportNegativeFeedback;
    public boolean dismissed;

    public BannerView(Context context) {
        super(context);
    }

    /** Makes the creative view if it is not there yet, and takes the ad's action config. */
    public final void prepareLayout() {
        if (adInfo != null) {
            adMetadata = adInfo.actionConfig;
        }
        if (coreView == null) {
            renderBanner();
        }
    }

    /** Makes the creative view: an image of the creative. */
    public void renderBanner() {
        QYNiceImageView image = new QYNiceImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageUrl(creativeUrl);
        image.setId(R.id.qy_banner_core);
        if (adInfo != null && !adInfo.isClickDisabled()) {
            image.setOnClickListener(this);
        }
        coreView = image;
    }

    /** Width to height of the creative, "W:H". */
    public final String getDimensionRatio() {
        if (adInfo != null) {
            int w = adInfo.getCreative().optInt("width");
            int h = adInfo.getCreative().optInt("height");
            if (w > 0 && h > 0) {
                return w + ":" + h;
            }
        }
        String ratio = getVideoRatio();
        return TextUtils.isEmpty(ratio) ? "16:9" : ratio;
    }

    public String getVideoRatio() {
        return adInfo != null ? adInfo.getVideoRadio() : "16:9";
    }

    /** Which part of the banner a view is. */
    public AdElementType getClickArea(View view) {
        if (view == closeIcon) {
            return AdElementType.CLOSE;
        }
        if (view == downloadButton) {
            return AdElementType.BUTTON;
        }
        return AdElementType.GRAPHIC;
    }

    /**
     * Makes the creative view (BannerAd adds it without prepareLayout for the STRIP, TITLEIN and
     * default styles), and makes the close icon easier to hit: its touch area grows by 10 dp on
     * each side.
     */
    public final void setupTouchArea() {
        prepareLayout();
        final ImageView icon = closeIcon;
        if (icon == null) {
            return;
        }
        post(() -> {
            Rect rect = new Rect();
            icon.getHitRect(rect);
            int extra = ViewUtils.dpToPx(getContext(), 10);
            rect.inset(-extra, -extra);
            setTouchDelegate(new TouchDelegate(rect, icon));
        });
    }

    @Override
    public void onClick(View view) {
        TouchInfo touch = new TouchInfo();
        touch.source = getClickArea(view);
        touch.view = view;
        touch.label = AdUtils.getViewCoordinate(view);
        ClickRequest request = new ClickRequest(touch);
        if (downloadButton != null) {
            request.setDownloadUrl(downloadButton.getDownloadUrl());
            request.downloadState = downloadButton.getState();
        }
        handleClick(request);
    }

    public final void handleClick(ClickRequest request) {
        if (dismissed) {
            return;
        }
        BannerViewCallback callback = callbackRef != null ? callbackRef.get() : null;
        if (callback != null) {
            callback.onClick(request);
        }
        if (request.clickArea == AdElementType.CLOSE || request.clickArea == AdElementType.NEGATIVE) {
            dismissed = true;
            setVisibility(GONE);
        }
    }

    /** Stops the shake icon's animation once its hint time is over. */
    public static void release(BannerView bannerView) {
        if (bannerView != null && bannerView.actionView instanceof QySharkView) {
            ((QySharkView) bannerView.actionView).clearAnimation();
        }
    }

    public void releaseResources() {
        dismissed = true;
        if (actionView instanceof QySharkView) {
            ((QySharkView) actionView).stop();
        }
        removeAllViews();
    }
}
