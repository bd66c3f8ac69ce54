package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * The card of a full-screen ad: background, creative, title, app icon and name, badge, button,
 * close icon and (shake/twist ads) the action hint; AdLayoutApplier places them for the
 * orientation.
 */
public final class FullScreenAdView extends ConstraintLayout {
    public final BaseAdView ad;
    /** The card settings of the ad. */
    public final AdInfo adInfo;
    public final AdInfo metadata;
    public final AdConfig adConfig;
    public final ImageView backgroundView;
    public final View creativeView;
    public final View mainCreativeView;
    public final TextView titleView;
    public final QYNiceImageView appIconView;
    public final TextView appNameView;
    public final AdLabelView badgeView;
    public final DownloadButtonView buttonView;
    public final ImageView closeView;
    public FullScreenActionView actionView;
    public ActionController actionController;
    public boolean titleHidden;
    public float aspectRatio = 16f / 9f;
    public float creativeAspectRatio = 16f / 9f;
    public boolean defaultLayout = true;
    public boolean layoutApplied;
    public boolean isLandscape;
    public LayoutApplier layoutApplier;

    public FullScreenAdView(Context context, BaseAdView ad) {
        super(context);
        this.ad = ad;
        AdItem item = ad.adInfo;
        this.adInfo = item.cardConfig;
        this.metadata = item.metadata;
        this.adConfig = new AdConfig(item.getJson().optJSONObject("card"));
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));

        backgroundView = new ImageView(context);
        backgroundView.setId(R.id.qy_full_screen_background);
        backgroundView.setBackgroundColor(Color.WHITE);
        addView(backgroundView);

        View creative = ad.coverView;
        if (creative == null) {
            QYNiceImageView image = new QYNiceImageView(context);
            image.setImageUrl(item.getImageUrl());
            creative = image;
        }
        if (creative instanceof ImageView && ad.cachedImage != null) {
            ((ImageView) creative).setImageDrawable(ad.cachedImage);
        }
        if (creative.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) creative.getParent()).removeView(creative);
        }
        creative.setId(R.id.qy_full_screen_main_creative);
        creativeView = creative;
        mainCreativeView = creative;
        addView(creative);
        int w = item.getCreative().optInt("width");
        int h = item.getCreative().optInt("height");
        if (w > 0 && h > 0) {
            aspectRatio = w / (float) h;
            creativeAspectRatio = aspectRatio;
        }

        titleView = new TextView(context);
        titleView.setId(R.id.qy_full_screen_ad_title);
        titleView.setTextColor(Color.BLACK);
        String title = item.getCreative().optString("title");
        titleView.setText(title);
        titleHidden = TextUtils.isEmpty(title);
        addView(titleView);

        appIconView = new QYNiceImageView(context);
        appIconView.setId(R.id.qy_full_screen_app_icon);
        if (!TextUtils.isEmpty(item.appIconUrl)) {
            appIconView.setImageUrl(item.appIconUrl);
        }
        addView(appIconView, new LayoutParams(ViewUtils.dpToPx(context, 40), ViewUtils.dpToPx(context, 40)));

        appNameView = new TextView(context);
        appNameView.setId(R.id.qy_full_screen_app_name);
        appNameView.setText(item.appName);
        addView(appNameView);

        badgeView = new AdLabelView(context);
        badgeView.setId(R.id.qy_full_screen_ad_badge);
        badgeView.setLabel(0, item.labelTitle, "");
        addView(badgeView);

        buttonView = new DownloadButtonView(context);
        buttonView.setId(R.id.qy_full_screen_ad_button);
        addView(buttonView);

        closeView = new ImageView(context);
        closeView.setId(R.id.qy_full_screen_ad_close_icon);
        closeView.setImageResource(R.drawable.qy_ic_close);
        int closeSize = ViewUtils.dpToPx(context, 24);
        addView(closeView, new LayoutParams(closeSize, closeSize));

        int interaction = adInfo != null ? adInfo.interactionType : 0;
        if (interaction == 1 || interaction == 2) {
            actionView = new FullScreenActionView(context, ad.clickHandler);
            actionController = new ActionController(actionView);
            addView(actionView);
        }
        layoutApplier = new AdLayoutApplier(this, ViewUtils.dpToPx(context, 8));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        relayout(getResources().getConfiguration());
        if (actionController != null) {
            actionController.setActive(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (actionController != null) {
            actionController.setActive(false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        relayout(newConfig);
    }

    public void relayout(Configuration configuration) {
        ConstraintSet set = new ConstraintSet();
        layoutApplier.applyLayout(set, configuration, this);
        set.applyTo(this);
    }
}
