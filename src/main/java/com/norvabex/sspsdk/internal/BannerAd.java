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
    public final AdItem adData;
    public BannerView bannerView;
    public QyBannerStyle bannerStyle;
    public final Context context;
    public ExposureTracker exposureTracker;
    public IQyBanner.IAdInteractionListener interactionListener;
    public BannerVideoOptions videoController;
    public final BannerViewCallback viewCallback;
    /**
     * Starts false. setBannerInteractionListener reads it to replay onRenderSuccess to a listener
     * that is set late.
     */
    public final AtomicBoolean renderReady = new AtomicBoolean(false);

    public void onPreLayout() {
    }

    public void createLayoutParamsHook() {
    }
    public BannerAd(Context context, QyAdSlot qyAdSlot, AdItem adItem) {
        QyVideoPlayOption defaultPlayOption = QyVideoPlayOption.ALWAYS;
        ReferenceHolder videoCallback = new ReferenceHolder(this);
        this.viewCallback = new BannerViewCallback(this);
        this.context = context;
        this.adData = adItem;
        // A blank creative URL ends construction here. bannerView, bannerStyle and exposureTracker
        // stay null, so getBannerView returns null, getRenderType reports "image" and destroy only
        // skips its null checks. The final fields are all assigned above this return, as Java
        // requires on every path.
        if (ByteStrings.isBlank(adItem.creativeUrl)) {
            Logger2.log("ssp_banner", "init: empty url", null);
            return;
        }
        this.bannerStyle = qyAdSlot.getQyBannerStyle();
        QyVideoPlayOption qyVideoPlayOption = qyAdSlot.getQyVideoPlayOption();
        boolean isMute = qyAdSlot.isMute();
        // This writes the slot's landing-page auto-download flag into the shared AdItem object,
        // not into a copy.
        adItem.autoDownloadInLandingPage = qyAdSlot.isAutoDownloadInLandingPage();
        boolean isVideo = adItem.isVideo();
        // Video ads get a BannerAdView and everything else gets a plain BannerView. getRenderType,
        // setBannerInteractionListener and destroy all branch on this type.
        this.bannerView = isVideo ? new BannerAdView(context) : new BannerView(context);
        // The view holds the callback only through a WeakReference. This object keeps it alive
        // through the final viewCallback field for as long as the BannerAd exists.
        this.bannerView.callbackRef = new WeakReference<>(this.viewCallback);
        if (isVideo) {
            BannerAdView bannerAdView = (BannerAdView) this.bannerView;
            this.videoController = new BannerVideoOptions(adItem);
            BannerVideoOptions videoController = this.videoController;
            videoController.playOption = qyVideoPlayOption;
            videoController.mute = isMute;
            // A non-interactive ad leaves the video view unclickable.
            videoController.clickable = !adItem.isNonInteractive();
            bannerAdView.playerOptions = this.videoController;
            bannerAdView.bannerConfig = videoCallback;
        }
        this.bannerView.supportNegativeFeedback = qyAdSlot.isSupportNegativeFeedback();
        boolean hideMuteButton = qyAdSlot.getHideMuteButton();
        // The banner's own id is set before any child is added, because most children are
        // constrained against bannerViewId as their parent.
        int bannerViewId = R.id.qy_banner_view;
        this.bannerView.setId(bannerViewId);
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
        // optString returns "" for a missing key, so an absent title or apkName becomes an empty
        // string rather than null.
        JSONObject creativeJson = adItem.getCreativeJson();
        this.bannerView.title = creativeJson.optString("title");
        this.bannerView.apkName = creativeJson.optString("apkName");
        // HTML creatives skip all child views and click or touch listeners. The exposure tracker
        // below is still attached when the ad is interactive.
        if (!"html".equals(this.bannerView.creativeType)) {
            // The overlay is added before every other child, so all views added later draw above
            // it.
            if (this.bannerView.adInfo.isNonInteractive()) {
                this.bannerView.overlayView = new View(this.bannerView.getContext());
                this.bannerView.addView(this.bannerView.overlayView);
            }
            this.bannerView.closeIcon = new ImageView(this.bannerView.getContext());
            ImageView imageView = this.bannerView.closeIcon;
            int closeIconId = R.id.qy_banner_close_icon;
            imageView.setId(closeIconId);
            this.bannerView.closeIcon.setImageResource(R.drawable.qy_ic_close_black);
            this.bannerView.closeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.bannerView.closeIcon.setOnClickListener(this.bannerView);
            this.bannerView.setupTouchArea();
            this.bannerView.adBadge = new AdLabelView(this.bannerView.getContext());
            this.bannerView.adBadge.setId(R.id.qy_ad_badge);
            this.bannerView.adBadge.setTextSize(1, 10.0f);
            AdLabelView adLabelView = this.bannerView.adBadge;
            // A needDspIcon value in the ad's config takes precedence. Without it the default is 1
            // unless SdkConfig2 reports the DSP icon as hidden, in which case it is 0.
            int optInt = this.bannerView.adInfo.configJson.optInt("needDspIcon", !SdkConfig2.isDspIconHidden() ? 1 : 0);
            AdItem ad = this.bannerView.adInfo;
            adLabelView.bind(optInt, ad.dspName, ad.dspIconUrl);
            // The download button is only created when deliverType does not match 1. Later layout
            // code therefore checks both that condition and downloadButton for null before adding
            // it.
            if (!StateMapper.matches(1, this.bannerView.deliverType)) {
                this.bannerView.downloadButton = new DownloadButtonView(this.bannerView.getContext());
                this.bannerView.downloadButton.setId(R.id.qy_banner_download_btn);
                this.bannerView.downloadButton.setWidth(ViewUtils.dpToPx(this.bannerView.getContext(), 85.0f));
                this.bannerView.downloadButton.setHeight(ViewUtils.dpToPx(this.bannerView.getContext(), 30.0f));
                this.bannerView.downloadButton.setTextSize(1, 12.0f);
                if (!this.bannerView.adInfo.isNonInteractive()) {
                    DownloadButtonController downloadButtonController = new DownloadButtonController(this.bannerView.downloadButton);
                    this.bannerView.downloadButton.setOnClickListener(this.bannerView);
                    // For deliverType 3, a controller drives the button from the download URL and
                    // apk name. Otherwise the button shows the ad's static button text.
                    // Non-interactive ads get neither a click listener nor a controller.
                    if (!StateMapper.matches(3, this.bannerView.deliverType)) {
                        this.bannerView.downloadButton.setButtonText(this.bannerView.adInfo.getButtonText());
                    } else {
                        downloadButtonController.show(this.bannerView.downloadUrl, this.bannerView.apkName);
                        this.bannerView.downloadButton.bindController(downloadButtonController);
                    }
                }
            }
            QyBannerStyle qyBannerStyle = this.bannerView.bannerStyle;
            // bannerStyle must be non-null here, because a switch on a null enum throws
            // NullPointerException. Each case adds coreView, adBadge and, where used, closeIcon
            // and downloadButton with its own constraints. Children are drawn in the order they
            // are added, so later views sit on top.
            switch (qyBannerStyle) {
                case QYBANNER_STRIP:
                    // A STRIP with the banner_pic template shows the creative full size with the
                    // badge and close icon over it. Any other template gets a 100x50 dp thumbnail,
                    // a two-line title and a download button in a row.
                    if (TextUtils.equals("banner_pic", this.bannerView.adInfo.templateName)) {
                        // Zero width and height let ConstraintLayout size the core view from its
                        // constraints and the creative's dimension ratio.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                        layoutParams.topToTop = bannerViewId;
                        layoutParams.leftToLeft = bannerViewId;
                        layoutParams.rightToRight = bannerViewId;
                        layoutParams.bottomToBottom = bannerViewId;
                        layoutParams.dimensionRatio = this.bannerView.getDimensionRatio();
                        this.bannerView.addView(this.bannerView.coreView, layoutParams);
                        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams2.leftToLeft = R.id.qy_banner_core;
                        layoutParams2.topToTop = R.id.qy_banner_core;
                        layoutParams2.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        layoutParams2.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        this.bannerView.addView(this.bannerView.adBadge, layoutParams2);
                        if (this.bannerView.supportNegativeFeedback) {
                            Constraints.LayoutParams layoutParams3 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                            layoutParams3.topToTop = R.id.qy_banner_core;
                            layoutParams3.rightToRight = R.id.qy_banner_core;
                            layoutParams3.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                            layoutParams3.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                            this.bannerView.addView(this.bannerView.closeIcon, layoutParams3);
                        }
                        // For deliverType 3 in this layout, the button is added as GONE with
                        // default params. It is part of the view tree but takes no space.
                        if (StateMapper.matches(3, this.bannerView.deliverType)) {
                            this.bannerView.downloadButton.setVisibility(View.GONE);
                            this.bannerView.addView(this.bannerView.downloadButton);
                            break;
                        }
                    } else {
                        // One 5 dp spacing value is reused for most margins in the STRIP row
                        // layout.
                        int dpToPx = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        bannerView.titleView = new TextView(bannerView.getContext());
                        bannerView.titleView.setId(R.id.qy_banner_title);
                        this.bannerView.titleView.setText(this.bannerView.title);
                        // ARGB 0xFF000000, opaque black. Sizes passed with unit 1 are in dp.
                        this.bannerView.titleView.setTextColor(-16777216);
                        this.bannerView.titleView.setTextSize(1, 14.0f);
                        this.bannerView.titleView.getPaint().setFakeBoldText(true);
                        this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                        this.bannerView.titleView.setLines(2);
                        // An empty title is made INVISIBLE rather than GONE. It keeps its measured
                        // slot, so the download button constrained to the title id keeps its
                        // place. This checks isEmpty, so a whitespace-only title stays visible.
                        this.bannerView.titleView.setVisibility(TextUtils.isEmpty(this.bannerView.title) ? View.INVISIBLE : View.VISIBLE);
                        Constraints.LayoutParams layoutParams4 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 100.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 50.0f));
                        layoutParams4.bottomToBottom = bannerViewId;
                        layoutParams4.topToTop = bannerViewId;
                        layoutParams4.startToStart = bannerViewId;
                        layoutParams4.leftMargin = dpToPx;
                        layoutParams4.bottomMargin = dpToPx;
                        layoutParams4.topMargin = dpToPx;
                        this.bannerView.addView(this.bannerView.coreView, layoutParams4);
                        if (!StateMapper.matches(1, this.bannerView.deliverType) && this.bannerView.downloadButton != null) {
                            // In the STRIP row the button is laid out at 70x36 dp, not the 85x30
                            // dp set on creation. It has an 18 dp right margin, wider than the 5
                            // dp used elsewhere.
                            Constraints.LayoutParams layoutParams5 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 70.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 36.0f));
                            layoutParams5.topToTop = bannerViewId;
                            layoutParams5.bottomToBottom = bannerViewId;
                            layoutParams5.endToEnd = bannerViewId;
                            layoutParams5.startToEnd = R.id.qy_banner_title;
                            layoutParams5.topMargin = dpToPx;
                            layoutParams5.bottomMargin = dpToPx;
                            layoutParams5.leftMargin = dpToPx;
                            layoutParams5.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 18.0f);
                            this.bannerView.addView(this.bannerView.downloadButton, layoutParams5);
                        }
                        Constraints.LayoutParams layoutParams6 = new Constraints.LayoutParams(0, -2);
                        layoutParams6.topToTop = bannerViewId;
                        layoutParams6.bottomToBottom = bannerViewId;
                        layoutParams6.startToEnd = R.id.qy_banner_core;
                        layoutParams6.endToStart = R.id.qy_banner_download_btn;
                        layoutParams6.rightMargin = dpToPx;
                        layoutParams6.leftMargin = dpToPx;
                        layoutParams6.topMargin = dpToPx;
                        layoutParams6.bottomMargin = dpToPx;
                        this.bannerView.addView(this.bannerView.titleView, layoutParams6);
                        ConstraintLayout.LayoutParams layoutParams7 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams7.startToStart = bannerViewId;
                        layoutParams7.bottomToBottom = bannerViewId;
                        this.bannerView.addView(this.bannerView.adBadge, layoutParams7);
                        if (this.bannerView.supportNegativeFeedback) {
                            Constraints.LayoutParams layoutParams8 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                            layoutParams8.topToTop = bannerViewId;
                            layoutParams8.rightToRight = bannerViewId;
                            layoutParams8.rightMargin = dpToPx;
                            layoutParams8.topMargin = dpToPx;
                            this.bannerView.addView(this.bannerView.closeIcon, layoutParams8);
                            break;
                        }
                    }
                    break;
                case QYBANNER_TITLEBELOW:
                    this.bannerView.prepareLayout();
                    ConstraintLayout.LayoutParams layoutParams9 = new Constraints.LayoutParams(0, 0);
                    layoutParams9.leftToLeft = bannerViewId;
                    layoutParams9.rightToRight = bannerViewId;
                    layoutParams9.topToTop = bannerViewId;
                    layoutParams9.dimensionRatio = this.bannerView.getDimensionRatio();
                    this.bannerView.addView(this.bannerView.coreView, layoutParams9);
                    ConstraintLayout.LayoutParams layoutParams10 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams10.topToTop = R.id.qy_banner_core;
                    layoutParams10.leftToLeft = R.id.qy_banner_core;
                    layoutParams10.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    layoutParams10.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, layoutParams10);
                    bannerView.sharkTargetView = new View(bannerView.getContext());
                    this.bannerView.sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                    ConstraintLayout.LayoutParams layoutParams11 = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f));
                    layoutParams11.bottomToBottom = R.id.qy_banner_core;
                    layoutParams11.rightToRight = R.id.qy_banner_core;
                    layoutParams11.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    layoutParams11.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    this.bannerView.addView(this.bannerView.sharkTargetView, layoutParams11);
                    if (this.bannerView.extraView != null) {
                        ConstraintLayout.LayoutParams layoutParams12 = new Constraints.LayoutParams(0, -2);
                        layoutParams12.topToTop = R.id.qy_banner_core;
                        layoutParams12.rightToRight = R.id.qy_banner_core;
                        layoutParams12.leftToLeft = R.id.qy_banner_core;
                        this.bannerView.addView(this.bannerView.extraView, layoutParams12);
                    }
                    // The guideline is placed at a fraction of 0.6. Title and app name views are
                    // constrained against its id, so moving it changes how wide the text column
                    // can grow.
                    Guideline guideline = new Guideline(this.bannerView.getContext());
                    guideline.setId(R.id.qy_banner_title_btn_guideline_v);
                    ConstraintLayout.LayoutParams layoutParams13 = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
                    layoutParams13.leftToLeft = 0;
                    layoutParams13.rightToRight = 0;
                    layoutParams13.guidePercent = 0.6f;
                    layoutParams13.orientation = 1;
                    this.bannerView.addView(guideline, layoutParams13);
                    bannerView.titleView = new TextView(bannerView.getContext());
                    this.bannerView.titleView.setId(R.id.qy_banner_title);
                    this.bannerView.titleView.setText(this.bannerView.title);
                    this.bannerView.titleView.setTextColor(-16777216);
                    this.bannerView.titleView.setTextSize(1, 14.0f);
                    this.bannerView.titleView.getPaint().setFakeBoldText(true);
                    this.bannerView.titleView.setSingleLine();
                    this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                    // A blank title is GONE here, so views below it move up into its space.
                    this.bannerView.titleView.setVisibility(ByteStrings.isBlank(this.bannerView.title) ? View.GONE : View.VISIBLE);
                    Constraints.LayoutParams layoutParams14 = new Constraints.LayoutParams(0, -2);
                    layoutParams14.topToBottom = R.id.qy_banner_core;
                    layoutParams14.startToStart = R.id.qy_banner_core;
                    layoutParams14.endToStart = R.id.qy_banner_title_btn_guideline_v;
                    layoutParams14.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 7.0f);
                    this.bannerView.addView(this.bannerView.titleView, layoutParams14);
                    bannerView.nameView = new TextView(bannerView.getContext());
                    this.bannerView.nameView.setId(R.id.qy_banner_name);
                    this.bannerView.nameView.setText(this.bannerView.appName);
                    // Opaque grey, 0xFF888888, for the app name.
                    this.bannerView.nameView.setTextColor(-7829368);
                    this.bannerView.nameView.setTextSize(1, 12.0f);
                    this.bannerView.nameView.getPaint().setFakeBoldText(true);
                    this.bannerView.nameView.setSingleLine();
                    this.bannerView.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    Constraints.LayoutParams layoutParams15 = new Constraints.LayoutParams(0, -2);
                    layoutParams15.startToStart = R.id.qy_banner_core;
                    layoutParams15.topToBottom = R.id.qy_banner_title;
                    layoutParams15.bottomToBottom = bannerViewId;
                    layoutParams15.rightToLeft = R.id.qy_banner_title_btn_guideline_v;
                    layoutParams15.goneTopMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 7.0f);
                    layoutParams15.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 2.0f);
                    layoutParams15.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 7.0f);
                    this.bannerView.addView(this.bannerView.nameView, layoutParams15);
                    if (this.bannerView.supportNegativeFeedback) {
                        Constraints.LayoutParams layoutParams16 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                        layoutParams16.topToBottom = R.id.qy_banner_core;
                        layoutParams16.bottomToBottom = bannerViewId;
                        layoutParams16.rightToRight = bannerViewId;
                        layoutParams16.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                        this.bannerView.addView(this.bannerView.closeIcon, layoutParams16);
                    }
                    if (!StateMapper.matches(1, this.bannerView.deliverType) && this.bannerView.downloadButton != null) {
                        Constraints.LayoutParams layoutParams17 = new Constraints.LayoutParams(0, -2);
                        layoutParams17.topToBottom = R.id.qy_banner_core;
                        layoutParams17.bottomToBottom = bannerViewId;
                        if (this.bannerView.supportNegativeFeedback) {
                            // With negative feedback on, the button is anchored to the close icon
                            // so the two do not overlap. Otherwise it is anchored to the banner's
                            // own edge.
                            layoutParams17.rightToLeft = closeIconId;
                        } else {
                            layoutParams17.rightToRight = bannerViewId;
                        }
                        layoutParams17.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                        this.bannerView.addView(this.bannerView.downloadButton, layoutParams17);
                        break;
                    }
                    break;
                case QYBANNER_TITLEIN:
                    ConstraintLayout.LayoutParams layoutParams18 = new Constraints.LayoutParams(0, 0);
                    layoutParams18.topToTop = bannerViewId;
                    layoutParams18.leftToLeft = bannerViewId;
                    layoutParams18.rightToRight = bannerViewId;
                    layoutParams18.bottomToBottom = bannerViewId;
                    layoutParams18.dimensionRatio = this.bannerView.getDimensionRatio();
                    this.bannerView.addView(this.bannerView.coreView, layoutParams18);
                    bannerView.titleView = new TextView(bannerView.getContext());
                    this.bannerView.titleView.setId(R.id.qy_banner_title);
                    this.bannerView.titleView.setText(this.bannerView.title);
                    // Opaque white text, drawn over the creative itself.
                    this.bannerView.titleView.setTextColor(-1);
                    this.bannerView.titleView.setTextSize(1, 16.0f);
                    this.bannerView.titleView.getPaint().setFakeBoldText(true);
                    this.bannerView.titleView.setSingleLine();
                    this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                    Constraints.LayoutParams layoutParams19 = new Constraints.LayoutParams(0, -2);
                    layoutParams19.leftToLeft = R.id.qy_banner_core;
                    layoutParams19.rightToRight = R.id.qy_banner_core;
                    layoutParams19.bottomToBottom = R.id.qy_banner_core;
                    layoutParams19.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 12.0f);
                    layoutParams19.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 60.0f);
                    layoutParams19.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 7.0f);
                    this.bannerView.addView(this.bannerView.titleView, layoutParams19);
                    bannerView.sharkTargetView = new View(bannerView.getContext());
                    this.bannerView.sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                    ConstraintLayout.LayoutParams layoutParams20 = new ConstraintLayout.LayoutParams(0, 0);
                    // The view is square, with its size taken from the title and core-view
                    // constraints below.
                    layoutParams20.dimensionRatio = "1:1";
                    layoutParams20.topToTop = R.id.qy_banner_title;
                    layoutParams20.bottomToBottom = R.id.qy_banner_title;
                    layoutParams20.rightToRight = R.id.qy_banner_core;
                    layoutParams20.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 12.0f);
                    this.bannerView.addView(this.bannerView.sharkTargetView, layoutParams20);
                    ConstraintLayout.LayoutParams layoutParams21 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams21.topToTop = R.id.qy_banner_core;
                    layoutParams21.leftToLeft = R.id.qy_banner_core;
                    layoutParams21.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    layoutParams21.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, layoutParams21);
                    if (this.bannerView.supportNegativeFeedback) {
                        Constraints.LayoutParams layoutParams22 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                        layoutParams22.topToTop = R.id.qy_banner_core;
                        layoutParams22.rightToRight = R.id.qy_banner_core;
                        layoutParams22.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        layoutParams22.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        this.bannerView.addView(this.bannerView.closeIcon, layoutParams22);
                    }
                    if (StateMapper.matches(3, this.bannerView.deliverType)) {
                        this.bannerView.downloadButton.setVisibility(View.GONE);
                        this.bannerView.addView(this.bannerView.downloadButton);
                        break;
                    }
                    break;
                case QYBANNER_TITLEABOVE:
                    this.bannerView.prepareLayout();
                    QYNiceImageView qYNiceImageView = new QYNiceImageView(this.bannerView.getContext());
                    qYNiceImageView.setId(R.id.qy_banner_icon);
                    qYNiceImageView.loadImage(this.bannerView.appIconUrl);
                    qYNiceImageView.applyStyle();
                    qYNiceImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // A blank icon URL hides the icon, and with the title also hidden the core
                    // view moves to the top (see below).
                    qYNiceImageView.setVisibility(ByteStrings.isBlank(this.bannerView.appIconUrl) ? View.GONE : View.VISIBLE);
                    int iconSize = ViewUtils.dpToPx(this.bannerView.getContext(), 36.0f);
                    ConstraintLayout.LayoutParams layoutParams23 = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                    layoutParams23.topToTop = bannerViewId;
                    layoutParams23.bottomToTop = R.id.qy_banner_core;
                    layoutParams23.leftToLeft = bannerViewId;
                    layoutParams23.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 12.0f);
                    layoutParams23.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                    layoutParams23.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                    this.bannerView.addView(qYNiceImageView, layoutParams23);
                    this.bannerView.titleView = new TextView(this.bannerView.getContext());
                    this.bannerView.titleView.setId(R.id.qy_banner_title);
                    this.bannerView.titleView.setText(this.bannerView.title);
                    this.bannerView.titleView.setTextColor(-16777216);
                    this.bannerView.titleView.setTextSize(1, 14.0f);
                    this.bannerView.titleView.getPaint().setFakeBoldText(true);
                    this.bannerView.titleView.setSingleLine();
                    this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                    this.bannerView.titleView.setVisibility(ByteStrings.isBlank(this.bannerView.title) ? View.GONE : View.VISIBLE);
                    Constraints.LayoutParams layoutParams24 = new Constraints.LayoutParams(0, -2);
                    layoutParams24.topToTop = bannerViewId;
                    layoutParams24.bottomToTop = R.id.qy_banner_core;
                    layoutParams24.startToEnd = R.id.qy_banner_icon;
                    layoutParams24.endToEnd = bannerViewId;
                    layoutParams24.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 8.0f);
                    layoutParams24.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 74.0f);
                    layoutParams24.goneLeftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 12.0f);
                    this.bannerView.addView(this.bannerView.titleView, layoutParams24);
                    Constraints.LayoutParams layoutParams25 = new Constraints.LayoutParams(0, 0);
                    layoutParams25.dimensionRatio = this.bannerView.getDimensionRatio();
                    layoutParams25.leftToLeft = bannerViewId;
                    layoutParams25.rightToRight = bannerViewId;
                    layoutParams25.topToTop = bannerViewId;
                    // No top offset when both the icon and the title are hidden
                    float f = 56.0f;
                    if (qYNiceImageView.getVisibility() == 8 && this.bannerView.titleView.getVisibility() == 8) {
                        f = 0.0f;
                    }
                    layoutParams25.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), f);
                    this.bannerView.addView(this.bannerView.coreView, layoutParams25);
                    this.bannerView.sharkTargetView = new View(this.bannerView.getContext());
                    this.bannerView.sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                    ConstraintLayout.LayoutParams layoutParams26 = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f));
                    layoutParams26.bottomToBottom = R.id.qy_banner_core;
                    layoutParams26.rightToRight = R.id.qy_banner_core;
                    layoutParams26.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    layoutParams26.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    this.bannerView.addView(this.bannerView.sharkTargetView, layoutParams26);
                    if (this.bannerView.extraView != null) {
                        // MATCH_PARENT width here, whereas TITLEBELOW gives extraView a width of 0
                        // constrained to the core view.
                        ConstraintLayout.LayoutParams layoutParams27 = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.WRAP_CONTENT);
                        layoutParams27.topToTop = R.id.qy_banner_core;
                        layoutParams27.rightToRight = R.id.qy_banner_core;
                        layoutParams27.leftToRight = R.id.qy_banner_core;
                        this.bannerView.addView(this.bannerView.extraView, layoutParams27);
                    }
                    ConstraintLayout.LayoutParams layoutParams28 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams28.topToTop = R.id.qy_banner_core;
                    layoutParams28.leftToLeft = R.id.qy_banner_core;
                    layoutParams28.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    layoutParams28.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, layoutParams28);
                    this.bannerView.nameView = new TextView(this.bannerView.getContext());
                    this.bannerView.nameView.setId(R.id.qy_banner_name);
                    this.bannerView.nameView.setText(this.bannerView.appName);
                    // Opaque grey-blue, 0xFF6D7380, for the app name in this style.
                    this.bannerView.nameView.setTextColor(-9604224);
                    this.bannerView.nameView.setTextSize(1, 12.0f);
                    this.bannerView.nameView.getPaint().setFakeBoldText(true);
                    this.bannerView.nameView.setSingleLine();
                    this.bannerView.nameView.setEllipsize(TextUtils.TruncateAt.END);
                    // A blank app name is GONE. In TITLEBELOW the name view has no visibility
                    // check and is always shown.
                    this.bannerView.nameView.setVisibility(ByteStrings.isBlank(this.bannerView.appName) ? View.GONE : View.VISIBLE);
                    ConstraintLayout.LayoutParams layoutParams29 = new Constraints.LayoutParams(0, -2);
                    layoutParams29.leftToLeft = R.id.qy_banner_icon;
                    layoutParams29.rightToLeft = R.id.qy_banner_download_btn;
                    layoutParams29.topToBottom = R.id.qy_banner_core;
                    layoutParams29.bottomToBottom = bannerViewId;
                    this.bannerView.addView(this.bannerView.nameView, layoutParams29);
                    if (this.bannerView.supportNegativeFeedback) {
                        Constraints.LayoutParams layoutParams30 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                        layoutParams30.topToBottom = R.id.qy_banner_core;
                        layoutParams30.bottomToBottom = bannerViewId;
                        layoutParams30.rightToRight = bannerViewId;
                        layoutParams30.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                        this.bannerView.addView(this.bannerView.closeIcon, layoutParams30);
                    }
                    if (!StateMapper.matches(1, this.bannerView.deliverType) && this.bannerView.downloadButton != null) {
                        Constraints.LayoutParams layoutParams31 = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
                        layoutParams31.topToBottom = R.id.qy_banner_core;
                        layoutParams31.bottomToBottom = bannerViewId;
                        // Same rule as TITLEBELOW: the button is anchored to the close icon when
                        // that icon is added, and to the banner when it is not.
                        if (this.bannerView.supportNegativeFeedback) {
                            layoutParams31.rightToLeft = closeIconId;
                        } else {
                            layoutParams31.rightToRight = bannerViewId;
                        }
                        layoutParams31.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 8.0f);
                        layoutParams31.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 8.0f);
                        layoutParams31.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 10.0f);
                        this.bannerView.addView(this.bannerView.downloadButton, layoutParams31);
                        break;
                    }
                    break;
                case QYBANNER_TITLEBUTTON:
                    this.bannerView.prepareLayout();
                    ConstraintLayout.LayoutParams layoutParams32 = new ConstraintLayout.LayoutParams(0, 0);
                    layoutParams32.topToTop = bannerViewId;
                    layoutParams32.leftToLeft = bannerViewId;
                    layoutParams32.rightToRight = bannerViewId;
                    layoutParams32.bottomToTop = R.id.qy_banner_title;
                    layoutParams32.verticalChainStyle = 2;
                    layoutParams32.verticalBias = 0.0f;
                    layoutParams32.dimensionRatio = this.bannerView.getDimensionRatio();
                    ViewUtils.setRoundOutlineRadius(this.bannerView.coreView, 8.0f);
                    this.bannerView.addView(this.bannerView.coreView, layoutParams32);
                    ConstraintLayout.LayoutParams layoutParams33 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams33.topToTop = R.id.qy_banner_core;
                    layoutParams33.leftToLeft = R.id.qy_banner_core;
                    layoutParams33.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    layoutParams33.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, layoutParams33);
                    bannerView.titleView = new TextView(bannerView.getContext());
                    this.bannerView.titleView.setId(R.id.qy_banner_title);
                    this.bannerView.titleView.setText(this.bannerView.title);
                    this.bannerView.titleView.setTextColor(-1);
                    this.bannerView.titleView.setTextSize(1, 16.0f);
                    this.bannerView.titleView.getPaint().setFakeBoldText(true);
                    this.bannerView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                    this.bannerView.titleView.setMaxLines(2);
                    // INVISIBLE, not GONE, keeps the title in layout so the download button
                    // anchored to the title id keeps its place. This uses isEmpty, while the other
                    // styles use ByteStrings.isBlank with GONE.
                    this.bannerView.titleView.setVisibility(TextUtils.isEmpty(this.bannerView.title) ? View.INVISIBLE : View.VISIBLE);
                    Constraints.LayoutParams layoutParams34 = new Constraints.LayoutParams(0, -2);
                    layoutParams34.topToBottom = R.id.qy_banner_core;
                    layoutParams34.rightToRight = R.id.qy_banner_core;
                    layoutParams34.leftToLeft = R.id.qy_banner_core;
                    layoutParams34.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 8.0f);
                    this.bannerView.addView(this.bannerView.titleView, layoutParams34);
                    // When deliverType matches 1 no download button exists, and this break also
                    // skips the extraView block below. In this style extraView is therefore only
                    // added for other deliver types.
                    if (StateMapper.matches(1, this.bannerView.deliverType)) {
                        break;
                    } else if (this.bannerView.downloadButton != null) {
                        Constraints.LayoutParams layoutParams35 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 198.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 49.0f));
                        layoutParams35.topToBottom = R.id.qy_banner_title;
                        // The button's lower anchor is the developer-info view when the ad has
                        // developer info, and the banner itself otherwise.
                        layoutParams35.bottomToBottom = this.bannerView.adInfo.hasDeveloperInfo() ? R.id.qy_card_app_developer_info : bannerViewId;
                        layoutParams35.endToEnd = R.id.qy_banner_core;
                        layoutParams35.startToStart = R.id.qy_banner_core;
                        layoutParams35.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 30.0f);
                        // The corner radius is half the button height, which gives fully round
                        // ends. For example, at a density of 2, 49 dp is 98 px, so the radius is
                        // 98 / 2 = 49 px. Integer division drops the half pixel when the height is
                        // odd.
                        this.bannerView.downloadButton.setCornerRadius(ViewUtils.dpToPx(this.bannerView.getContext(), 49.0f) / 2);
                        this.bannerView.downloadButton.setTextSize(1, 18.0f);
                        this.bannerView.addView(this.bannerView.downloadButton, layoutParams35);
                    }
                    if (this.bannerView.extraView != null) {
                        Constraints.LayoutParams layoutParams36 = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.WRAP_CONTENT);
                        layoutParams36.topToBottom = R.id.qy_banner_download_btn;
                        layoutParams36.rightToRight = R.id.qy_banner_core;
                        layoutParams36.leftToLeft = R.id.qy_banner_core;
                        layoutParams36.bottomToBottom = bannerViewId;
                        // These margins are 8 raw pixels, not converted from dp like the other
                        // margins in this class.
                        layoutParams36.topMargin = 8;
                        layoutParams36.bottomMargin = 8;
                        this.bannerView.addView(this.bannerView.extraView, layoutParams36);
                        break;
                    }
                    break;
                default:
                    ConstraintLayout.LayoutParams layoutParams37 = new ConstraintLayout.LayoutParams(0, 0);
                    layoutParams37.topToTop = bannerViewId;
                    layoutParams37.leftToLeft = bannerViewId;
                    layoutParams37.rightToRight = bannerViewId;
                    layoutParams37.bottomToBottom = bannerViewId;
                    layoutParams37.dimensionRatio = this.bannerView.getDimensionRatio();
                    this.bannerView.addView(this.bannerView.coreView, layoutParams37);
                    this.bannerView.sharkTargetView = new View(this.bannerView.getContext());
                    this.bannerView.sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                    ConstraintLayout.LayoutParams layoutParams38 = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 27.0f));
                    layoutParams38.bottomToBottom = R.id.qy_banner_core;
                    layoutParams38.rightToRight = R.id.qy_banner_core;
                    layoutParams38.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    layoutParams38.bottomMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 14.0f);
                    this.bannerView.addView(this.bannerView.sharkTargetView, layoutParams38);
                    ConstraintLayout.LayoutParams layoutParams39 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams39.topToTop = R.id.qy_banner_core;
                    layoutParams39.leftToLeft = R.id.qy_banner_core;
                    layoutParams39.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    layoutParams39.leftMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                    this.bannerView.addView(this.bannerView.adBadge, layoutParams39);
                    if (this.bannerView.supportNegativeFeedback) {
                        Constraints.LayoutParams layoutParams40 = new Constraints.LayoutParams(ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f), ViewUtils.dpToPx(this.bannerView.getContext(), 15.0f));
                        layoutParams40.topToTop = R.id.qy_banner_core;
                        layoutParams40.rightToRight = R.id.qy_banner_core;
                        layoutParams40.topMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        layoutParams40.rightMargin = ViewUtils.dpToPx(this.bannerView.getContext(), 5.0f);
                        this.bannerView.addView(this.bannerView.closeIcon, layoutParams40);
                    }
                    if (StateMapper.matches(3, this.bannerView.deliverType)) {
                        this.bannerView.downloadButton.setVisibility(View.GONE);
                        this.bannerView.addView(this.bannerView.downloadButton);
                        break;
                    }
                    break;
            }
            // Interaction type 7 uses a touch listener instead of a click listener.
            // Non-interactive ads get neither, so the banner itself does not react to taps.
            if (!this.bannerView.adInfo.isNonInteractive()) {
                if (this.bannerView.adInfo.interactionType != 7) {
                    this.bannerView.setOnClickListener(this.bannerView);
                } else {
                    this.bannerView.setOnTouchListener(new BannerTouchListener(this.bannerView));
                }
            }
        }
        // Exposure tracking is set up only for interactive ads, including HTML ones. The tracker
        // is checked with an interval of 100 and a visible percentage of 50, measured against the
        // whole banner view.
        if (!this.adData.isNonInteractive()) {
            // A 1x1 view centred in the banner tracks its exposure
            FrameLayout.LayoutParams layoutParams41 = new FrameLayout.LayoutParams(1, 1);
            // Gravity 17 is Gravity.CENTER.
            layoutParams41.gravity = 17;
            AdSlotInfo adSlotInfo = new AdSlotInfo();
            adSlotInfo.view = this.bannerView;
            adSlotInfo.checkInterval = 100;
            adSlotInfo.widthPx = 50;
            ExposureTracker exposureTracker = new ExposureTracker(context, adSlotInfo);
            this.exposureTracker = exposureTracker;
            bannerView.addView(exposureTracker, layoutParams41);
            exposureTracker.listener = new BannerHolder(this, this.bannerView);
            // trackingEnabled is set before startTracking. Tracking starts immediately unless the
            // tracker is already paused.
            exposureTracker.trackingEnabled = true;
            if (!exposureTracker.paused) {
                exposureTracker.startTracking();
            }
        }
    }

    @Override // com.norvabex.sspsdk.IQyBanner
    public final View getBannerView() {
        // Returns null when construction stopped early on a blank creative URL.
        return this.bannerView;
    }

    @Override // com.norvabex.sspsdk.IQyBanner
    public final String getRenderType() {
        // Anything that is not a BannerAdView reports "image", including a null bannerView after a
        // blank creative URL.
        return this.bannerView instanceof BannerAdView ? "video" : "image";
    }

    @Override // com.norvabex.sspsdk.IQyBanner
    public final void setBannerInteractionListener(IQyBanner.IAdInteractionListener iAdInteractionListener) {
        this.interactionListener = iAdInteractionListener;
        // The listener reaches the video view only when a video controller exists. It is passed to
        // both the controller and the view.
        if (this.bannerView instanceof BannerAdView) {
            BannerVideoOptions imageState = this.videoController;
            if (imageState != null) {
                imageState.interactionListener = iAdInteractionListener;
                ((BannerAdView) this.bannerView).interactionListener = iAdInteractionListener;
            }
        }
        // A listener set after rendering has already finished still gets onRenderSuccess, called
        // at once on this thread. It is called on interactionListener as just assigned.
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

    @Override // com.norvabex.sspsdk.IQyBanner
    public void destroy() {
        // Only video banners stop, clear and release the TrackingManager returned by
        // getInstance(), in that order.
        if (this.bannerView instanceof BannerAdView) {
            TrackingManager trackingManager = TrackingManager.getInstance();
            trackingManager.stopAll();
            trackingManager.clear();
            trackingManager.release();
        }
        BannerView bannerView = this.bannerView;
        if (bannerView != null) {
            bannerView.releaseResources();
        }
        // exposureTracker is cleared so a second destroy does not release it again. bannerView is
        // kept, so releaseResources runs on every call.
        ExposureTracker exposureTracker = this.exposureTracker;
        if (exposureTracker != null) {
            exposureTracker.release();
            this.exposureTracker = null;
        }
    }

    @Override // com.norvabex.sspsdk.IQyBanner
    public final Map getAdExtra() {
        return this.adData.getAdExtra();
    }
}
