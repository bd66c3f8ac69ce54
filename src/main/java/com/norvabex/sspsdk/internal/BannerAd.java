/*
 * Builds a banner ad's whole view tree once, in the constructor, from the AdItem data and the
 * slot's style, playback and feedback options, then hands it to callers through the IQyBanner
 * methods. A blank creative URL stops construction early and leaves the view, the style and the
 * trackers null. Otherwise a BannerView, or its video subtype BannerAdView, receives copies of the
 * ad fields. For non-html creatives the close icon, the ad badge and an optional download button
 * are created and then placed with ConstraintLayout constraints chosen by the banner style.
 * Interactive ads get an exposure tracker, and interactive non-html ones also get a click or touch
 * listener; destroy later releases the view, the tracker and, for video, the TrackingManager
 * instance.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Builds the whole banner view tree in the constructor from AdItem and the slot's style and
 * options. It attaches exposure tracking for interactive ads and exposes the result through
 * IQyBanner.
 */
public class BannerAd implements IQyBanner {
    /**
     * Ad data passed to the constructor. getAdExtra reads from it, and its
     * autoDownloadInLandingPage field is overwritten from the slot during construction.
     */
    public final AdItem adData;
    /**
     * Root of the built view tree, and a BannerAdView when the ad is a video. It stays null when
     * the creative URL is blank; getBannerView then returns that null as is, and destroy tolerates
     * it.
     */
    public BannerView bannerView;
    /**
     * Style read from the slot. It selects the layout branch in the constructor and stays null
     * after the blank-URL early return.
     */
    public QyBannerStyle bannerStyle;
    public final Context context;
    /**
     * Set only for interactive ads that pass the URL check. destroy releases it and resets it to
     * null, so a second destroy skips it.
     */
    public ExposureTracker exposureTracker;
    /**
     * Listener stored by setBannerInteractionListener. For video ads the same object is also
     * handed to the video options and to the video view.
     */
    public IQyBanner.IAdInteractionListener interactionListener;
    /**
     * Playback settings for video ads only. It remains null for image and html banners, and
     * setBannerInteractionListener forwards the listener only when it is set.
     */
    public BannerVideoOptions videoController;
    /**
     * Held strongly here because the view keeps only a WeakReference to it. This field is what
     * keeps the callback reachable for as long as this BannerAd is.
     */
    public final BannerViewCallback viewCallback;
    /**
     * Read when a listener is attached: if it is already true, onRenderSuccess fires at once, so a
     * listener attached after rendering still receives the result.
     */
    public final AtomicBoolean renderReady = new AtomicBoolean(false);

    public void onPreLayout() {
    }

    public void createLayoutParamsHook() {
    }
    /**
     * Work happens in a fixed order: the view is created and filled with ad fields, then the child
     * views are built, then the style switch places them, and the exposure tracker is attached
     * last. Constraints refer to children by id (qy_banner_core, qy_banner_title,
     * qy_banner_download_btn and others), so those ids must stay unique within the banner.
     */
    public BannerAd(Context context, QyAdSlot qyAdSlot, AdItem adItem) {
        QyVideoPlayOption defaultPlayOption = QyVideoPlayOption.ALWAYS;
        // Wraps this BannerAd. It is used only in the video branch, where it is assigned to the
        // video view's bannerConfig.
        ReferenceHolder videoCallback = new ReferenceHolder(this);
        this.viewCallback = new BannerViewCallback(this);
        this.context = context;
        this.adData = adItem;
        // A blank creative URL ends construction here. The view callback, the context and the ad
        // data are set, but bannerView, bannerStyle, videoController and exposureTracker stay
        // null, so getBannerView returns null and getRenderType reports image.
        if (ByteStrings.isBlank(adItem.creativeUrl)) {
            Logger2.log("ssp_banner", "init: empty url", null);
            return;
        }
        // The slot's style, play option and mute flag are read only once the URL check has passed.
        // The style is kept both for getQyBannerStyle and for the layout switch below.
        this.bannerStyle = qyAdSlot.getQyBannerStyle();
        QyVideoPlayOption qyVideoPlayOption = qyAdSlot.getQyVideoPlayOption();
        boolean isMute = qyAdSlot.isMute();
        // This writes the slot's landing-page auto-download flag into the shared AdItem object,
        // not into a copy.
        adItem.autoDownloadInLandingPage = qyAdSlot.isAutoDownloadInLandingPage();
        boolean isVideo = adItem.isVideo();
        // The concrete view type chosen here is what getRenderType, setBannerInteractionListener
        // and destroy later test with instanceof to tell a video banner from an image one.
        this.bannerView = isVideo ? new BannerAdView(context) : new BannerView(context);
        this.bannerView.callbackRef = new WeakReference<>(this.viewCallback);
        if (isVideo) {
            BannerAdView bannerAdView = (BannerAdView) this.bannerView;
            // Video settings come from the slot, except clickable, which is the inverse of the
            // ad's non-interactive flag. The same options object is then assigned to the video
            // view, so changes made later through videoController reach the view as well.
            this.videoController = new BannerVideoOptions(adItem);
            BannerVideoOptions videoController = this.videoController;
            videoController.playOption = qyVideoPlayOption;
            videoController.mute = isMute;
            videoController.clickable = !adItem.isNonInteractive();
            bannerAdView.playerOptions = this.videoController;
            bannerAdView.bannerConfig = videoCallback;
        }
        // Negative-feedback support decides below whether the close icon is added at all. In
        // TITLEBELOW and TITLEABOVE it also decides what the download button is anchored to.
        this.bannerView.supportNegativeFeedback = qyAdSlot.isSupportNegativeFeedback();
        boolean hideMuteButton = qyAdSlot.getHideMuteButton();
        int bannerViewId = R.id.qy_banner_view;
        this.bannerView.setId(bannerViewId);
        // Ad fields are copied onto the view before any child view is built, because the style
        // branches below read them back from bannerView (title, appName, deliverType, downloadUrl
        // and the rest) rather than from adItem.
        this.bannerView.adInfo = adItem;
        this.bannerView.bannerStyle = this.bannerStyle;
        this.bannerView.hideMuteButton = hideMuteButton;
        BannerView bannerView = this.bannerView;
        bannerView.creativeUrl = adItem.creativeUrl;
        bannerView.creativeType = adItem.creativeType;
        bannerView.buttonText = adItem.getButtonText();
        bannerView.appName = adItem.appName;
        bannerView.appIconUrl = adItem.appIconUrl;
        bannerView.downloadUrl = adItem.downloadUrl;
        bannerView.deliverType = adItem.deliverType;
        bannerView.extraInfo = adItem.extraInfo;
        // org.json's optString returns an empty string for a missing key, so title and apkName are
        // not null here. The style branches then hide the title when it is empty or blank.
        JSONObject creativeJson = adItem.getCreativeJson();
        this.bannerView.title = creativeJson.optString("title");
        this.bannerView.apkName = creativeJson.optString("apkName");
        // Html creatives skip all child construction and input listeners. Only the exposure
        // tracker further down can be added to them.
        if (!"html".equals(this.bannerView.creativeType)) {
            // Non-interactive ads get a plain overlay view. It is added before any other child,
            // and without layout params.
            if (this.bannerView.adInfo.isNonInteractive()) {
                this.bannerView.overlayView = new View(this.bannerView.getContext());
                this.bannerView.addView(this.bannerView.overlayView);
            }
            // The close icon is created for every non-html ad, but a style branch adds it to the
            // view only when supportNegativeFeedback is true. Its clicks go to the BannerView
            // itself.
            this.bannerView.closeIcon = new ImageView(this.bannerView.getContext());
            ImageView closeIcon = this.bannerView.closeIcon;
            // The id is kept in closeIconId so that the bottom-row download buttons in TITLEBELOW
            // and TITLEABOVE can be anchored to the icon's left edge.
            int closeIconId = R.id.qy_banner_close_icon;
            closeIcon.setId(closeIconId);
            this.bannerView.closeIcon.setImageResource(R.drawable.qy_ic_close_black);
            this.bannerView.closeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.bannerView.closeIcon.setOnClickListener(this.bannerView);
            this.bannerView.setupTouchArea();
            this.bannerView.adBadge = new AdLabelView(this.bannerView.getContext());
            this.bannerView.adBadge.setId(R.id.qy_ad_badge);
            // Text size unit 1 is TypedValue.COMPLEX_UNIT_DIP. This size, and every other size set
            // with unit 1 in this file, is therefore in dp and does not follow the user's font
            // scale.
            this.bannerView.adBadge.setTextSize(1, 10.0f);
            AdLabelView adLabelView = this.bannerView.adBadge;
            // The per-ad value wins: needDspIcon from configJson is used when it is present.
            // Otherwise the default is 1, or 0 when SdkConfig2 reports the DSP icon as hidden. The
            // flag, the DSP name and the DSP icon URL go to the badge together.
            int needDspIcon = this.bannerView.adInfo.configJson.optInt("needDspIcon", !SdkConfig2.isDspIconHidden() ? 1 : 0);
            AdItem ad = this.bannerView.adInfo;
            adLabelView.bind(needDspIcon, ad.dspName, ad.dspIconUrl);
            // The download button exists only when StateMapper.matches(1, deliverType) is false.
            // The branches that place it in the row layouts test the same condition, or the field
            // for null, first.
            if (!StateMapper.matches(1, this.bannerView.deliverType)) {
                this.bannerView.downloadButton = new DownloadButtonView(this.bannerView.getContext());
                this.bannerView.downloadButton.setId(R.id.qy_banner_download_btn);
                this.bannerView.downloadButton.setWidth(ViewUtils.dpToPx(this.bannerView.getContext(), 85.0f));
                this.bannerView.downloadButton.setHeight(ViewUtils.dpToPx(this.bannerView.getContext(), 30.0f));
                this.bannerView.downloadButton.setTextSize(1, 12.0f);
                // A non-interactive ad keeps the button, but with no click listener, no text and
                // no controller.
                if (!this.bannerView.adInfo.isNonInteractive()) {
                    DownloadButtonController downloadButtonController = new DownloadButtonController(this.bannerView.downloadButton);
                    this.bannerView.downloadButton.setOnClickListener(this.bannerView);
                    // When deliverType matches 3, the button is driven by a controller that
                    // receives the download URL and the apk name. For any other value it just
                    // shows the ad's button text.
                    if (!StateMapper.matches(3, this.bannerView.deliverType)) {
                        this.bannerView.downloadButton.setButtonText(this.bannerView.adInfo.getButtonText());
                    } else {
                        downloadButtonController.show(this.bannerView.downloadUrl, this.bannerView.apkName);
                        this.bannerView.downloadButton.bindController(downloadButtonController);
                    }
                }
            }
            // Placement depends on the style. A null style would make this enum switch throw a
            // NullPointerException, so the slot must supply one. Sizes and margins are given in dp
            // and converted with ViewUtils.dpToPx; a width or height of 0 means match-constraint,
            // and -2 means wrap content.
            QyBannerStyle qyBannerStyle = this.bannerView.bannerStyle;
            switch (qyBannerStyle) {
                case QYBANNER_STRIP:
                    // Strip style has two forms. The banner_pic template shows only the core view
                    // filling the banner at its ratio, with overlays on top. Any other template
                    // lays out a row of thumbnail, title and download button.
                    if (TextUtils.equals("banner_pic", this.bannerView.adInfo.templateName)) {
                        // A size of 0 by 0 with all four edges tied to the banner lets
                        // dimensionRatio decide the core's size inside the banner.
                        ConstraintLayout.LayoutParams coreParams = new ConstraintLayout.LayoutParams(0, 0);
                        coreParams.topToTop = bannerViewId;
                        coreParams.leftToLeft = bannerViewId;
                        coreParams.rightToRight = bannerViewId;
                        coreParams.bottomToBottom = bannerViewId;
                        coreParams.dimensionRatio = this.bannerView.getDimensionRatio();
                        this.bannerView.addView(this.bannerView.coreView, coreParams);
                        ConstraintLayout.LayoutParams adBadgeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        adBadgeParams.leftToLeft = R.id.qy_banner_core;
                        adBadgeParams.topToTop = R.id.qy_banner_core;
                        adBadgeParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        adBadgeParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        this.bannerView.addView(this.bannerView.adBadge, adBadgeParams);
                        if (this.bannerView.supportNegativeFeedback) {
                            Constraints.LayoutParams closeIconParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                            closeIconParams.topToTop = R.id.qy_banner_core;
                            closeIconParams.rightToRight = R.id.qy_banner_core;
                            closeIconParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                            closeIconParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                            this.bannerView.addView(this.bannerView.closeIcon, closeIconParams);
                        }
                        // When deliverType matches 3, the button is added as GONE with default
                        // params. It takes no space, but it is still a child of the banner, with
                        // the controller bound earlier.
                        if (StateMapper.matches(3, this.bannerView.deliverType)) {
                            this.bannerView.downloadButton.setVisibility(View.GONE);
                            this.bannerView.addView(this.bannerView.downloadButton);
                            break;
                        }
                    } else {
                        // This row form uses one 5dp spacing for every gap between the thumbnail,
                        // the title, the button and the banner edges.
                        int spacing = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        bannerView.titleView = new TextView(bannerView.getContext());
                        bannerView.titleView.setId(R.id.qy_banner_title);
                        this.bannerView.titleView.setText(this.bannerView.title);
                        // -16777216 is 0xFF000000, opaque black.
                        this.bannerView.titleView.setTextColor(-16777216);
                        this.bannerView.titleView.setTextSize(1, 14.0f);
                        this.bannerView.titleView.getPaint().setFakeBoldText(true);
                        this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                        this.bannerView.titleView.setLines(2);
                        // setLines(2) fixes the title at a height of two lines. Using INVISIBLE
                        // rather than GONE for an empty title keeps that height and leaves the row
                        // layout unchanged.
                        this.bannerView.titleView.setVisibility(TextUtils.isEmpty(this.bannerView.title) ? View.INVISIBLE : View.VISIBLE);
                        // The core is a fixed 100 by 50 dp thumbnail on the left, centred
                        // vertically by its top and bottom constraints.
                        Constraints.LayoutParams coreParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 100.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 50.0f));
                        coreParams.bottomToBottom = bannerViewId;
                        coreParams.topToTop = bannerViewId;
                        coreParams.startToStart = bannerViewId;
                        coreParams.leftMargin = spacing;
                        coreParams.bottomMargin = spacing;
                        coreParams.topMargin = spacing;
                        this.bannerView.addView(this.bannerView.coreView, coreParams);
                        // The button was created only when deliverType does not match 1, so both
                        // checks agree whenever it exists. Here it is 70 by 36 dp and sits at the
                        // right, with an 18dp right margin.
                        if (!StateMapper.matches(1, this.bannerView.deliverType) && this.bannerView.downloadButton != null) {
                            Constraints.LayoutParams downloadButtonParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 70.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 36.0f));
                            downloadButtonParams.topToTop = bannerViewId;
                            downloadButtonParams.bottomToBottom = bannerViewId;
                            downloadButtonParams.endToEnd = bannerViewId;
                            downloadButtonParams.startToEnd = R.id.qy_banner_title;
                            downloadButtonParams.topMargin = spacing;
                            downloadButtonParams.bottomMargin = spacing;
                            downloadButtonParams.leftMargin = spacing;
                            downloadButtonParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 18.0f);
                            this.bannerView.addView(this.bannerView.downloadButton, downloadButtonParams);
                        }
                        // A width of 0 lets the title take the space between the thumbnail's end
                        // and the button's start, with its two lines ending in an ellipsis.
                        Constraints.LayoutParams titleParams = new Constraints.LayoutParams(0, -2);
                        titleParams.topToTop = bannerViewId;
                        titleParams.bottomToBottom = bannerViewId;
                        titleParams.startToEnd = R.id.qy_banner_core;
                        titleParams.endToStart = R.id.qy_banner_download_btn;
                        titleParams.rightMargin = spacing;
                        titleParams.leftMargin = spacing;
                        titleParams.topMargin = spacing;
                        titleParams.bottomMargin = spacing;
                        this.bannerView.addView(this.bannerView.titleView, titleParams);
                        ConstraintLayout.LayoutParams adBadgeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        // In this form the badge sits at the banner's bottom-left corner, with no
                        // margins.
                        adBadgeParams.startToStart = bannerViewId;
                        adBadgeParams.bottomToBottom = bannerViewId;
                        this.bannerView.addView(this.bannerView.adBadge, adBadgeParams);
                        // The close icon is 15 by 15 dp in the banner's top-right corner, 5dp in
                        // from both edges.
                        if (this.bannerView.supportNegativeFeedback) {
                            Constraints.LayoutParams closeIconParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                            closeIconParams.topToTop = bannerViewId;
                            closeIconParams.rightToRight = bannerViewId;
                            closeIconParams.rightMargin = spacing;
                            closeIconParams.topMargin = spacing;
                            this.bannerView.addView(this.bannerView.closeIcon, closeIconParams);
                            break;
                        }
                    }
                    break;
                case QYBANNER_TITLEBELOW:
                    // This style, TITLEABOVE and TITLEBUTTON call prepareLayout before placing the
                    // core. The other branches use coreView as it stands.
                    this.bannerView.prepareLayout();
                    // The core spans the full width from the top, and its height comes from
                    // dimensionRatio. The bottom row of title, name, close icon and button is
                    // placed below it.
                    ConstraintLayout.LayoutParams titleBelowCoreParams = new Constraints.LayoutParams(0, 0);
                    titleBelowCoreParams.leftToLeft = bannerViewId;
                    titleBelowCoreParams.rightToRight = bannerViewId;
                    titleBelowCoreParams.topToTop = bannerViewId;
                    titleBelowCoreParams.dimensionRatio = this.bannerView.getDimensionRatio();
                    this.bannerView.addView(this.bannerView.coreView, titleBelowCoreParams);
                    ConstraintLayout.LayoutParams titleBelowAdBadgeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    titleBelowAdBadgeParams.topToTop = R.id.qy_banner_core;
                    titleBelowAdBadgeParams.leftToLeft = R.id.qy_banner_core;
                    titleBelowAdBadgeParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    titleBelowAdBadgeParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, titleBelowAdBadgeParams);
                    // sharkTargetView is a 27 by 27 dp view in the core's bottom-right corner,
                    // 14dp in from both edges. The same placement appears in TITLEABOVE and in the
                    // default branch.
                    bannerView.sharkTargetView = new View(bannerView.getContext());
                    this.bannerView.sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                    ConstraintLayout.LayoutParams titleBelowSharkTargetParams = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f));
                    titleBelowSharkTargetParams.bottomToBottom = R.id.qy_banner_core;
                    titleBelowSharkTargetParams.rightToRight = R.id.qy_banner_core;
                    titleBelowSharkTargetParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    titleBelowSharkTargetParams.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    this.bannerView.addView(this.bannerView.sharkTargetView, titleBelowSharkTargetParams);
                    // extraView is optional and is not created in this constructor. When present,
                    // it lies across the top of the core at the core's width.
                    if (this.bannerView.extraView != null) {
                        ConstraintLayout.LayoutParams extraViewParams = new Constraints.LayoutParams(0, -2);
                        extraViewParams.topToTop = R.id.qy_banner_core;
                        extraViewParams.rightToRight = R.id.qy_banner_core;
                        extraViewParams.leftToLeft = R.id.qy_banner_core;
                        this.bannerView.addView(this.bannerView.extraView, extraViewParams);
                    }
                    // A vertical guideline at 60% of the banner width splits the bottom row, and
                    // the title and name stay to its left. For a banner 360dp wide, the guideline
                    // sits at 216dp. leftToLeft and rightToRight of 0 refer to the parent, and
                    // orientation 1 is vertical.
                    Guideline guideline = new Guideline(this.bannerView.getContext());
                    guideline.setId(R.id.qy_banner_title_btn_guideline_v);
                    ConstraintLayout.LayoutParams guidelineParams = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
                    guidelineParams.leftToLeft = 0;
                    guidelineParams.rightToRight = 0;
                    guidelineParams.guidePercent = 0.6f;
                    guidelineParams.orientation = 1;
                    this.bannerView.addView(guideline, guidelineParams);
                    bannerView.titleView = new TextView(bannerView.getContext());
                    this.bannerView.titleView.setId(R.id.qy_banner_title);
                    this.bannerView.titleView.setText(this.bannerView.title);
                    this.bannerView.titleView.setTextColor(-16777216);
                    this.bannerView.titleView.setTextSize(1, 14.0f);
                    this.bannerView.titleView.getPaint().setFakeBoldText(true);
                    this.bannerView.titleView.setSingleLine();
                    this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                    // Making a blank title GONE lets the name below fall back on goneTopMargin and
                    // move up toward the core.
                    this.bannerView.titleView.setVisibility(ByteStrings.isBlank(this.bannerView.title) ? View.GONE : View.VISIBLE);
                    Constraints.LayoutParams titleBelowTitleParams = new Constraints.LayoutParams(0, -2);
                    titleBelowTitleParams.topToBottom = R.id.qy_banner_core;
                    titleBelowTitleParams.startToStart = R.id.qy_banner_core;
                    titleBelowTitleParams.endToStart = R.id.qy_banner_title_btn_guideline_v;
                    titleBelowTitleParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 7.0f);
                    this.bannerView.addView(this.bannerView.titleView, titleBelowTitleParams);
                    bannerView.nameView = new TextView(bannerView.getContext());
                    this.bannerView.nameView.setId(R.id.qy_banner_name);
                    this.bannerView.nameView.setText(this.bannerView.appName);
                    // -7829368 is 0xFF888888, an opaque mid grey.
                    this.bannerView.nameView.setTextColor(-7829368);
                    this.bannerView.nameView.setTextSize(1, 12.0f);
                    this.bannerView.nameView.getPaint().setFakeBoldText(true);
                    this.bannerView.nameView.setSingleLine();
                    this.bannerView.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    Constraints.LayoutParams titleBelowNameParams = new Constraints.LayoutParams(0, -2);
                    titleBelowNameParams.startToStart = R.id.qy_banner_core;
                    titleBelowNameParams.topToBottom = R.id.qy_banner_title;
                    titleBelowNameParams.bottomToBottom = bannerViewId;
                    titleBelowNameParams.rightToLeft = R.id.qy_banner_title_btn_guideline_v;
                    // The name's top gap depends on the title. It is 2dp below a visible title,
                    // but 7dp from the core when the title is GONE, which is the same gap the
                    // title itself would have had.
                    titleBelowNameParams.goneTopMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 7.0f);
                    titleBelowNameParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 2.0f);
                    titleBelowNameParams.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 7.0f);
                    this.bannerView.addView(this.bannerView.nameView, titleBelowNameParams);
                    // The close icon sits in the bottom row at the right edge, 10dp in, centred
                    // vertically between the core's bottom and the banner's bottom.
                    if (this.bannerView.supportNegativeFeedback) {
                        Constraints.LayoutParams closeIconParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                        closeIconParams.topToBottom = R.id.qy_banner_core;
                        closeIconParams.bottomToBottom = bannerViewId;
                        closeIconParams.rightToRight = bannerViewId;
                        closeIconParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                        this.bannerView.addView(this.bannerView.closeIcon, closeIconParams);
                    }
                    if (!StateMapper.matches(1, this.bannerView.deliverType) && this.bannerView.downloadButton != null) {
                        Constraints.LayoutParams downloadButtonParams = new Constraints.LayoutParams(0, -2);
                        downloadButtonParams.topToBottom = R.id.qy_banner_core;
                        downloadButtonParams.bottomToBottom = bannerViewId;
                        // With the close icon present, the button sits to its left; otherwise it
                        // sits at the banner's right edge. Either way a 10dp margin separates it
                        // from its anchor.
                        if (this.bannerView.supportNegativeFeedback) {
                            downloadButtonParams.rightToLeft = closeIconId;
                        } else {
                            downloadButtonParams.rightToRight = bannerViewId;
                        }
                        downloadButtonParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                        this.bannerView.addView(this.bannerView.downloadButton, downloadButtonParams);
                        break;
                    }
                    break;
                case QYBANNER_TITLEIN:
                    // The core fills the banner at its ratio, and the title is drawn over the
                    // core's lower part, which is why white text is used.
                    ConstraintLayout.LayoutParams titleInCoreParams = new Constraints.LayoutParams(0, 0);
                    titleInCoreParams.topToTop = bannerViewId;
                    titleInCoreParams.leftToLeft = bannerViewId;
                    titleInCoreParams.rightToRight = bannerViewId;
                    titleInCoreParams.bottomToBottom = bannerViewId;
                    titleInCoreParams.dimensionRatio = this.bannerView.getDimensionRatio();
                    this.bannerView.addView(this.bannerView.coreView, titleInCoreParams);
                    bannerView.titleView = new TextView(bannerView.getContext());
                    this.bannerView.titleView.setId(R.id.qy_banner_title);
                    this.bannerView.titleView.setText(this.bannerView.title);
                    // -1 is 0xFFFFFFFF, opaque white.
                    this.bannerView.titleView.setTextColor(-1);
                    this.bannerView.titleView.setTextSize(1, 16.0f);
                    this.bannerView.titleView.getPaint().setFakeBoldText(true);
                    this.bannerView.titleView.setSingleLine();
                    this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                    Constraints.LayoutParams titleInTitleParams = new Constraints.LayoutParams(0, -2);
                    titleInTitleParams.leftToLeft = R.id.qy_banner_core;
                    titleInTitleParams.rightToRight = R.id.qy_banner_core;
                    titleInTitleParams.bottomToBottom = R.id.qy_banner_core;
                    titleInTitleParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 12.0f);
                    // The 60dp right margin keeps the single-line title clear of the square
                    // sharkTargetView, which is placed 12dp from the core's right edge.
                    titleInTitleParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 60.0f);
                    titleInTitleParams.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 7.0f);
                    this.bannerView.addView(this.bannerView.titleView, titleInTitleParams);
                    bannerView.sharkTargetView = new View(bannerView.getContext());
                    this.bannerView.sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                    // A size of 0 by 0 with ratio 1:1, and top and bottom tied to the title, makes
                    // this a square as tall as the title line.
                    ConstraintLayout.LayoutParams titleInSharkTargetParams = new ConstraintLayout.LayoutParams(0, 0);
                    titleInSharkTargetParams.dimensionRatio = "1:1";
                    titleInSharkTargetParams.topToTop = R.id.qy_banner_title;
                    titleInSharkTargetParams.bottomToBottom = R.id.qy_banner_title;
                    titleInSharkTargetParams.rightToRight = R.id.qy_banner_core;
                    titleInSharkTargetParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 12.0f);
                    this.bannerView.addView(this.bannerView.sharkTargetView, titleInSharkTargetParams);
                    ConstraintLayout.LayoutParams titleInAdBadgeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    titleInAdBadgeParams.topToTop = R.id.qy_banner_core;
                    titleInAdBadgeParams.leftToLeft = R.id.qy_banner_core;
                    titleInAdBadgeParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    titleInAdBadgeParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, titleInAdBadgeParams);
                    // The badge sits at the core's top-left and the close icon at its top-right,
                    // each 5dp in. The default branch uses the same pair.
                    if (this.bannerView.supportNegativeFeedback) {
                        Constraints.LayoutParams closeIconParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                        closeIconParams.topToTop = R.id.qy_banner_core;
                        closeIconParams.rightToRight = R.id.qy_banner_core;
                        closeIconParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        closeIconParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        this.bannerView.addView(this.bannerView.closeIcon, closeIconParams);
                    }
                    // The same hidden-button rule applies as in the strip banner_pic form: when
                    // deliverType matches 3, the button is added as GONE with default params.
                    if (StateMapper.matches(3, this.bannerView.deliverType)) {
                        this.bannerView.downloadButton.setVisibility(View.GONE);
                        this.bannerView.addView(this.bannerView.downloadButton);
                        break;
                    }
                    break;
                case QYBANNER_TITLEABOVE:
                    // An app icon and a title form a header above the core. The icon is hidden
                    // when appIconUrl is blank.
                    this.bannerView.prepareLayout();
                    QYNiceImageView iconView = new QYNiceImageView(this.bannerView.getContext());
                    iconView.setId(R.id.qy_banner_icon);
                    iconView.loadImage(this.bannerView.appIconUrl);
                    iconView.applyStyle();
                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iconView.setVisibility(ByteStrings.isBlank(this.bannerView.appIconUrl) ? View.GONE : View.VISIBLE);
                    int iconSize = ViewUtils.dpToPx(this.bannerView.getContext(), 36.0f);
                    // The 36dp icon sits between the banner's top and the core's top, with 10dp
                    // above and below it and 12dp from the left edge.
                    ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                    iconParams.topToTop = bannerViewId;
                    iconParams.bottomToTop = R.id.qy_banner_core;
                    iconParams.leftToLeft = bannerViewId;
                    iconParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 12.0f);
                    iconParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                    iconParams.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                    this.bannerView.addView(iconView, iconParams);
                    this.bannerView.titleView = new TextView(this.bannerView.getContext());
                    this.bannerView.titleView.setId(R.id.qy_banner_title);
                    this.bannerView.titleView.setText(this.bannerView.title);
                    this.bannerView.titleView.setTextColor(-16777216);
                    this.bannerView.titleView.setTextSize(1, 14.0f);
                    this.bannerView.titleView.getPaint().setFakeBoldText(true);
                    this.bannerView.titleView.setSingleLine();
                    this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                    this.bannerView.titleView.setVisibility(ByteStrings.isBlank(this.bannerView.title) ? View.GONE : View.VISIBLE);
                    Constraints.LayoutParams titleAboveTitleParams = new Constraints.LayoutParams(0, -2);
                    titleAboveTitleParams.topToTop = bannerViewId;
                    titleAboveTitleParams.bottomToTop = R.id.qy_banner_core;
                    titleAboveTitleParams.startToEnd = R.id.qy_banner_icon;
                    titleAboveTitleParams.endToEnd = bannerViewId;
                    titleAboveTitleParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 8.0f);
                    titleAboveTitleParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 74.0f);
                    // When the icon is GONE, the title's start falls back to the icon's left
                    // anchor, and goneLeftMargin gives it the same 12dp inset the icon had.
                    // Otherwise it starts 8dp after the icon. The 74dp right margin keeps space
                    // free at the right end of the header.
                    titleAboveTitleParams.goneLeftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 12.0f);
                    this.bannerView.addView(this.bannerView.titleView, titleAboveTitleParams);
                    Constraints.LayoutParams titleAboveCoreParams = new Constraints.LayoutParams(0, 0);
                    titleAboveCoreParams.dimensionRatio = this.bannerView.getDimensionRatio();
                    titleAboveCoreParams.leftToLeft = bannerViewId;
                    titleAboveCoreParams.rightToRight = bannerViewId;
                    titleAboveCoreParams.topToTop = bannerViewId;
                    // No top offset when both the icon and the title are hidden
                    float coreTopMarginDp = 56.0f;
                    // Visibility 8 is View.GONE.
                    if (iconView.getVisibility() == 8 && this.bannerView.titleView.getVisibility() == 8) {
                        coreTopMarginDp = 0.0f;
                    }
                    titleAboveCoreParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), coreTopMarginDp);
                    this.bannerView.addView(this.bannerView.coreView, titleAboveCoreParams);
                    this.bannerView.sharkTargetView = new View(this.bannerView.getContext());
                    this.bannerView.sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                    ConstraintLayout.LayoutParams titleAboveSharkTargetParams = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f));
                    titleAboveSharkTargetParams.bottomToBottom = R.id.qy_banner_core;
                    titleAboveSharkTargetParams.rightToRight = R.id.qy_banner_core;
                    titleAboveSharkTargetParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    titleAboveSharkTargetParams.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    this.bannerView.addView(this.bannerView.sharkTargetView, titleAboveSharkTargetParams);
                    if (this.bannerView.extraView != null) {
                        // extraView, when set, takes the parent's full width and is anchored to
                        // the core's top.
                        ConstraintLayout.LayoutParams extraViewParams = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.WRAP_CONTENT);
                        extraViewParams.topToTop = R.id.qy_banner_core;
                        extraViewParams.rightToRight = R.id.qy_banner_core;
                        extraViewParams.leftToRight = R.id.qy_banner_core;
                        this.bannerView.addView(this.bannerView.extraView, extraViewParams);
                    }
                    ConstraintLayout.LayoutParams titleAboveAdBadgeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    titleAboveAdBadgeParams.topToTop = R.id.qy_banner_core;
                    titleAboveAdBadgeParams.leftToLeft = R.id.qy_banner_core;
                    titleAboveAdBadgeParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    titleAboveAdBadgeParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, titleAboveAdBadgeParams);
                    this.bannerView.nameView = new TextView(this.bannerView.getContext());
                    this.bannerView.nameView.setId(R.id.qy_banner_name);
                    this.bannerView.nameView.setText(this.bannerView.appName);
                    // -9604224 is 0xFF6D7380, an opaque grey-blue.
                    this.bannerView.nameView.setTextColor(-9604224);
                    this.bannerView.nameView.setTextSize(1, 12.0f);
                    this.bannerView.nameView.getPaint().setFakeBoldText(true);
                    this.bannerView.nameView.setSingleLine();
                    this.bannerView.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    this.bannerView.nameView.setVisibility(ByteStrings.isBlank(this.bannerView.appName) ? View.GONE : View.VISIBLE);
                    // The name sits in the row below the core, from the icon's left edge to the
                    // button's left edge, and is hidden when appName is blank.
                    ConstraintLayout.LayoutParams titleAboveNameParams = new Constraints.LayoutParams(0, -2);
                    titleAboveNameParams.leftToLeft = R.id.qy_banner_icon;
                    titleAboveNameParams.rightToLeft = R.id.qy_banner_download_btn;
                    titleAboveNameParams.topToBottom = R.id.qy_banner_core;
                    titleAboveNameParams.bottomToBottom = bannerViewId;
                    this.bannerView.addView(this.bannerView.nameView, titleAboveNameParams);
                    if (this.bannerView.supportNegativeFeedback) {
                        Constraints.LayoutParams closeIconParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                        closeIconParams.topToBottom = R.id.qy_banner_core;
                        closeIconParams.bottomToBottom = bannerViewId;
                        closeIconParams.rightToRight = bannerViewId;
                        closeIconParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                        this.bannerView.addView(this.bannerView.closeIcon, closeIconParams);
                    }
                    if (!StateMapper.matches(1, this.bannerView.deliverType) && this.bannerView.downloadButton != null) {
                        // Here the button's params are wrap content, with 8dp above and below,
                        // placed between the core's bottom and the banner's bottom.
                        Constraints.LayoutParams downloadButtonParams = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
                        downloadButtonParams.topToBottom = R.id.qy_banner_core;
                        downloadButtonParams.bottomToBottom = bannerViewId;
                        if (this.bannerView.supportNegativeFeedback) {
                            downloadButtonParams.rightToLeft = closeIconId;
                        } else {
                            downloadButtonParams.rightToRight = bannerViewId;
                        }
                        downloadButtonParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 8.0f);
                        downloadButtonParams.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 8.0f);
                        downloadButtonParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                        this.bannerView.addView(this.bannerView.downloadButton, downloadButtonParams);
                        break;
                    }
                    break;
                case QYBANNER_TITLEBUTTON:
                    this.bannerView.prepareLayout();
                    ConstraintLayout.LayoutParams titleButtonCoreParams = new ConstraintLayout.LayoutParams(0, 0);
                    titleButtonCoreParams.topToTop = bannerViewId;
                    titleButtonCoreParams.leftToLeft = bannerViewId;
                    titleButtonCoreParams.rightToRight = bannerViewId;
                    titleButtonCoreParams.bottomToTop = R.id.qy_banner_title;
                    // verticalChainStyle 2 is CHAIN_PACKED. With verticalBias 0, the core and the
                    // title tied beneath it are packed toward the top instead of being spread out.
                    titleButtonCoreParams.verticalChainStyle = 2;
                    titleButtonCoreParams.verticalBias = 0.0f;
                    titleButtonCoreParams.dimensionRatio = this.bannerView.getDimensionRatio();
                    // Only this style rounds the core's outline, with radius 8 passed to
                    // ViewUtils.setRoundOutlineRadius.
                    ViewUtils.setRoundOutlineRadius(this.bannerView.coreView, 8.0f);
                    this.bannerView.addView(this.bannerView.coreView, titleButtonCoreParams);
                    ConstraintLayout.LayoutParams titleButtonAdBadgeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    titleButtonAdBadgeParams.topToTop = R.id.qy_banner_core;
                    titleButtonAdBadgeParams.leftToLeft = R.id.qy_banner_core;
                    titleButtonAdBadgeParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    titleButtonAdBadgeParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, titleButtonAdBadgeParams);
                    bannerView.titleView = new TextView(bannerView.getContext());
                    this.bannerView.titleView.setId(R.id.qy_banner_title);
                    this.bannerView.titleView.setText(this.bannerView.title);
                    this.bannerView.titleView.setTextColor(-1);
                    this.bannerView.titleView.setTextSize(1, 16.0f);
                    this.bannerView.titleView.getPaint().setFakeBoldText(true);
                    this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                    this.bannerView.titleView.setMaxLines(2);
                    // Using INVISIBLE rather than GONE keeps the title's space, so the button
                    // below stays in the same position when the title is empty.
                    this.bannerView.titleView.setVisibility(TextUtils.isEmpty(this.bannerView.title) ? View.INVISIBLE : View.VISIBLE);
                    Constraints.LayoutParams titleButtonTitleParams = new Constraints.LayoutParams(0, -2);
                    titleButtonTitleParams.topToBottom = R.id.qy_banner_core;
                    titleButtonTitleParams.rightToRight = R.id.qy_banner_core;
                    titleButtonTitleParams.leftToLeft = R.id.qy_banner_core;
                    titleButtonTitleParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 8.0f);
                    this.bannerView.addView(this.bannerView.titleView, titleButtonTitleParams);
                    // When deliverType matches 1, this style stops here, so extraView is not added
                    // even if it is set. Otherwise the button, if it exists, is a large 198 by 49
                    // dp button centred under the title.
                    if (StateMapper.matches(1, this.bannerView.deliverType)) {
                        break;
                    } else if (this.bannerView.downloadButton != null) {
                        Constraints.LayoutParams downloadButtonParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 198.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 49.0f));
                        downloadButtonParams.topToBottom = R.id.qy_banner_title;
                        // When the ad has developer info, the button's bottom is tied to the
                        // qy_card_app_developer_info view instead of the banner's bottom.
                        downloadButtonParams.bottomToBottom = this.bannerView.adInfo.hasDeveloperInfo() ? R.id.qy_card_app_developer_info : bannerViewId;
                        downloadButtonParams.endToEnd = R.id.qy_banner_core;
                        downloadButtonParams.startToStart = R.id.qy_banner_core;
                        downloadButtonParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 30.0f);
                        // The corner radius is half the button's pixel height, so the ends are
                        // fully round. Integer division drops any odd half pixel; for example, 147
                        // / 2 gives 73.
                        this.bannerView.downloadButton.setCornerRadius(ViewUtils.dpToPx(this.bannerView.getContext(), 49.0f) / 2);
                        this.bannerView.downloadButton.setTextSize(1, 18.0f);
                        this.bannerView.addView(this.bannerView.downloadButton, downloadButtonParams);
                    }
                    if (this.bannerView.extraView != null) {
                        Constraints.LayoutParams extraViewParams = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.WRAP_CONTENT);
                        extraViewParams.topToBottom = R.id.qy_banner_download_btn;
                        extraViewParams.rightToRight = R.id.qy_banner_core;
                        extraViewParams.leftToLeft = R.id.qy_banner_core;
                        extraViewParams.bottomToBottom = bannerViewId;
                        // These margins are assigned directly, so they are 8 pixels, not 8dp like
                        // the dpToPx values elsewhere.
                        extraViewParams.topMargin = 8;
                        extraViewParams.bottomMargin = 8;
                        this.bannerView.addView(this.bannerView.extraView, extraViewParams);
                        break;
                    }
                    break;
                default:
                    // Any other style lands here. The core fills the banner at its ratio, with the
                    // shark target, the badge and the optional close icon laid over it, plus the
                    // hidden download button when deliverType matches 3.
                    ConstraintLayout.LayoutParams defaultCoreParams = new ConstraintLayout.LayoutParams(0, 0);
                    defaultCoreParams.topToTop = bannerViewId;
                    defaultCoreParams.leftToLeft = bannerViewId;
                    defaultCoreParams.rightToRight = bannerViewId;
                    defaultCoreParams.bottomToBottom = bannerViewId;
                    defaultCoreParams.dimensionRatio = this.bannerView.getDimensionRatio();
                    this.bannerView.addView(this.bannerView.coreView, defaultCoreParams);
                    this.bannerView.sharkTargetView = new View(this.bannerView.getContext());
                    this.bannerView.sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                    ConstraintLayout.LayoutParams defaultSharkTargetParams = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f));
                    defaultSharkTargetParams.bottomToBottom = R.id.qy_banner_core;
                    defaultSharkTargetParams.rightToRight = R.id.qy_banner_core;
                    defaultSharkTargetParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    defaultSharkTargetParams.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    this.bannerView.addView(this.bannerView.sharkTargetView, defaultSharkTargetParams);
                    ConstraintLayout.LayoutParams defaultAdBadgeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    defaultAdBadgeParams.topToTop = R.id.qy_banner_core;
                    defaultAdBadgeParams.leftToLeft = R.id.qy_banner_core;
                    defaultAdBadgeParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    defaultAdBadgeParams.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, defaultAdBadgeParams);
                    if (this.bannerView.supportNegativeFeedback) {
                        Constraints.LayoutParams closeIconParams = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                        closeIconParams.topToTop = R.id.qy_banner_core;
                        closeIconParams.rightToRight = R.id.qy_banner_core;
                        closeIconParams.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        closeIconParams.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        this.bannerView.addView(this.bannerView.closeIcon, closeIconParams);
                    }
                    if (StateMapper.matches(3, this.bannerView.deliverType)) {
                        this.bannerView.downloadButton.setVisibility(View.GONE);
                        this.bannerView.addView(this.bannerView.downloadButton);
                        break;
                    }
                    break;
            }
            // Interactive non-html banners respond to input. interactionType 7 gets a
            // BannerTouchListener instead of a click listener; any other type makes the whole
            // banner a click target handled by BannerView.
            if (!this.bannerView.adInfo.isNonInteractive()) {
                if (this.bannerView.adInfo.interactionType != 7) {
                    this.bannerView.setOnClickListener(this.bannerView);
                } else {
                    this.bannerView.setOnTouchListener(new BannerTouchListener(this.bannerView));
                }
            }
        }
        // Exposure tracking applies to interactive ads of every creative type, html included,
        // because this check sits outside the html test.
        if (!this.adData.isNonInteractive()) {
            // A 1x1 view centred in the banner tracks its exposure
            FrameLayout.LayoutParams exposureTrackerParams = new FrameLayout.LayoutParams(1, 1);
            // Gravity 17 is Gravity.CENTER, which combines the CENTER_VERTICAL (16) and
            // CENTER_HORIZONTAL (1) flags.
            exposureTrackerParams.gravity = 17;
            AdSlotInfo adSlotInfo = new AdSlotInfo();
            // The tracker receives its settings through AdSlotInfo: the banner as the watched
            // view, a checkInterval of 100 and a widthPx of 50.
            adSlotInfo.view = this.bannerView;
            adSlotInfo.checkInterval = 100;
            adSlotInfo.widthPx = 50;
            ExposureTracker exposureTracker = new ExposureTracker(context, adSlotInfo);
            this.exposureTracker = exposureTracker;
            bannerView.addView(exposureTracker, exposureTrackerParams);
            // The listener and the enabled flag are set before startTracking, so tracking begins
            // with BannerHolder already in place. A paused tracker is not started here.
            exposureTracker.listener = new BannerHolder(this, this.bannerView);
            exposureTracker.trackingEnabled = true;
            if (!exposureTracker.paused) {
                exposureTracker.startTracking();
            }
        }
    }

    /**
     * Returns null when construction stopped at the blank-URL check.
     */
    @Override // com.norvabex.sspsdk.IQyBanner
    public final View getBannerView() {
        return this.bannerView;
    }

    /**
     * The result comes from the view's class, not from the ad data, so a null view after the early
     * return also reports image.
     */
    @Override // com.norvabex.sspsdk.IQyBanner
    public final String getRenderType() {
        return this.bannerView instanceof BannerAdView ? "video" : "image";
    }

    /**
     * This may be called before or after rendering. For video banners the listener also reaches
     * the video options and the BannerAdView, but only when videoController exists. If renderReady
     * is already set, onRenderSuccess is delivered straight away to the new listener.
     */
    @Override // com.norvabex.sspsdk.IQyBanner
    public final void setBannerInteractionListener(IQyBanner.IAdInteractionListener iAdInteractionListener) {
        this.interactionListener = iAdInteractionListener;
        if (this.bannerView instanceof BannerAdView) {
            BannerVideoOptions videoController = this.videoController;
            if (videoController != null) {
                videoController.interactionListener = iAdInteractionListener;
                ((BannerAdView) this.bannerView).interactionListener = iAdInteractionListener;
            }
        }
        if (this.renderReady.get()) {
            this.interactionListener.onRenderSuccess();
        }
    }

    public void onPostLayout() {
    }

    @Override // com.norvabex.sspsdk.IQyBanner
    public final QyBannerStyle getQyBannerStyle() {
        return this.bannerStyle;
    }

    /**
     * Work runs in order. For video, the TrackingManager instance is stopped, cleared and released
     * first; then the view frees its resources; then the exposure tracker is released and dropped.
     * The null checks let this run after the blank-URL early return.
     */
    @Override // com.norvabex.sspsdk.IQyBanner
    public void destroy() {
        if (this.bannerView instanceof BannerAdView) {
            // This acts on the instance returned by TrackingManager.getInstance(), not on state
            // held by this banner.
            TrackingManager trackingManager = TrackingManager.getInstance();
            trackingManager.stopAll();
            trackingManager.clear();
            trackingManager.release();
        }
        BannerView bannerView = this.bannerView;
        if (bannerView != null) {
            bannerView.releaseResources();
        }
        ExposureTracker exposureTracker = this.exposureTracker;
        if (exposureTracker != null) {
            exposureTracker.release();
            this.exposureTracker = null;
        }
    }

    /**
     * Reads from the ad data, so it works even when the view was never built.
     */
    @Override // com.norvabex.sspsdk.IQyBanner
    public final Map getAdExtra() {
        return this.adData.getAdExtra();
    }
}
