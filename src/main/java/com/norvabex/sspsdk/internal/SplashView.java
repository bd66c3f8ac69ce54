/*
 * Builds and runs a full-screen splash ad in a ConstraintLayout. setupLayout reads the public
 * fields, so they must be set first. It adds the creative, optional app details, a bottom shade,
 * logo, call-to-action and gesture hints, ad label and close button, then sets the first close
 * label through updateCountdown, which later calls refresh. dispatchTouchEvent stores each down
 * point for onTouch, which turns taps on the button, container or close button into ClickRequests.
 * These, and requests from hint views via onAdEvent, go to SplashState.post with the listener's
 * owner, while onMeasure resizes portrait content to the container's shape.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;

import org.json.JSONObject;

/**
 * Splash ad view: lays out the creative, the action hints, the ad label and the close button.
 */
public final class SplashView extends VisibilityTrackingLayout implements View.OnTouchListener, AdEventListener {

    /**
     * Supplies close-button text, text size and padding; updateCountdown tolerates null, but
     * setupLayout calls optInt on it directly when showClose is true.
     */
    public JSONObject adConfig;
    public AdItem ad;
    public AdDetail adDetail;
    public String slotId;
    public String buttonText;
    public AdInfo slot;
    /**
     * Width-to-height ratio of the creative. At 1 or more, setupLayout stacks it under the app
     * details over a background image. Between 0 and 1 it fills the view and onMeasure resizes it.
     */
    public float aspectRatio;
    /**
     * Full display time in ms; setupLayout passes it to updateCountdown for the first label, and
     * the progress style divides the remaining time by it.
     */
    public int durationMs;

    // view holder
    public View contentView;
    /**
     * Only created when showClose is true; until then updateCountdown returns without doing
     * anything.
     */
    public CountdownButton closeButton;

    /**
     * Only its owner is used, as the target of every SplashState.post; when null, interactions
     * still set clicked but nothing is reported.
     */
    public InteractiveAdListener listener;
    /**
     * Time of the last reported tap, checked by the 500 ms debounce in onTouch.
     */
    public volatile long lastClickTime = 0L;

    /**
     * Adds the close button and, in countdown style, appends the close word after the seconds.
     */
    public boolean showClose = true;
    /**
     * 1 shows whole seconds left, 2 shows fixed text plus a progress ratio, and any other value
     * shows only the fixed text.
     */
    public int closeStyle = 0;
    /**
     * 2 gives an image button with a hint title over it, 1 a rounded text or gesture button, and
     * any other value only the gesture hint near the bottom.
     */
    public int buttonType = 0;
    /**
     * With 2 on a non-slide slot the container gets no touch listener; on a slide slot it then
     * only counts an up event that moved farther than slot.touchSlop dp from the down point. With
     * any other value, every non-down event reaching onTouch on the container is a click.
     */
    public int touchMode = 0;

    /**
     * Percent of the close button, measured around its centre, that closes normally before the
     * first click. Taps outside that area are reported as CLOSE_ACT instead, and 100 turns the
     * check off.
     */
    public int clickAreaPercent = 100;
    /**
     * 0 means no logo image is added.
     */
    public int logoResId;
    /**
     * Set by any reported interaction; once true, the close button always sends a plain CLOSE.
     */
    public boolean clicked = false;
    // 缓存down
    public float downX = -999;
    public float downY = -999;

    /**
     * The same down point in screen coordinates, passed to TouchInfo.setPosition.
     */
    public float rawDownX = -999;
    public float rawDownY = -999;

    // 标识尺寸是否已应用
    public boolean sizeApplied = false;
    /**
     * Reused across onMeasure passes and cloned from the current children each time before the
     * content size is changed.
     */
    public ConstraintSet constraintSet = null;

    // 记录上次尺寸，防止重复布局
    public int lastWidth = 0;
    public int lastHeight = 0;

    /**
     * The fixed id is what onTouch compares against to tell a touch on the container itself from
     * one on a child.
     */
    public SplashView(Context context) {
        super(context);
        setId(R.id.qy_splash_contain);
    }

    /**
     * Takes the remaining time in ms. Countdown style rounds up to whole seconds, so 2300 shows 3
     * and 1 shows 1, while zero or negative shows 0. Progress style sets remaining over full time,
     * e.g. 2500 of 5000 gives 0.5, and redraws. Every call that finds a button ends by making it
     * visible.
     */
    public final void updateCountdown(int duration) {

        if (closeButton == null) {
            return;
        }

        // Fallback label, also used when adConfig lacks closeTitle.
        String closeTxt = "关闭";
        if (adConfig != null) {
            closeTxt = adConfig.optString("closeTitle", "关闭");
        }

        if (closeStyle == 1/*CLOSE_STYLE_COUNTDOWN*/) {
            int sec = (int) Math.ceil(duration / 1000.0);

            if (sec > 0) {
                closeButton.setText(showClose ? sec + " " + closeTxt : "" + sec);
            } else {
                closeButton.setText(showClose ? "0 " + closeTxt : "0");
            }
        } else {
            closeButton.setText(closeTxt);
            if (closeStyle == 2/*CLOSE_STYLE_PROGRESS*/) {
                closeButton.progress = duration * 1.0f / durationMs;
                closeButton.invalidate();
            }
        }

        closeButton.setVisibility(VISIBLE);
    }

    /**
     * Builds the hint used as or inside the call-to-action. A shake slot gets a shake view tuned
     * with the slot's count, strength and interval; any other slot gets an action view sized by
     * slot.barSize. Either way the hint receives this view as its presenter.
     */
    public final ActionHintView createSlideView(Context context) {
        ActionHintView view;
        if (slot.isShake()) {
            ShakeView shakeView = new ShakeView(context);
            shakeView.setupViews(0);
            shakeView.indicator.setShakeParams(slot.shakeCount, slot.shakeStrength, slot.shakeInterval);
            view = shakeView;
        } else {
            SplashActionView actionView = new SplashActionView(context);
            actionView.setupViews(0);
            actionView.indicator.setBarSize((int) slot.barSize);
            view = actionView;
        }

        view.presenter = this;
        return view;
    }

    /**
     * Call once, after the fields and contentView are ready: each call adds a fresh set of
     * children, and contentView can only have one parent.
     */
    public final void setupLayout() {
        Context context = getContext();

        // Landscape or square creative: a full-size background image, then the app icon, app name
        // and title stacked from the top, with the creative placed below the title.
        if (this.aspectRatio >= 1.0f) {
            QYImageView2 backgroundImage = new QYImageView2(context);
            backgroundImage.styleAsBackground();
            backgroundImage.setId(R.id.qy_splash_background);
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            // Prefers a cached image file when the cache manager returns a path and that file
            // still exists; otherwise loads from the URL.
            String localPath = CreativeCacheManager.getInstance()
                .findCachedPath(this.ad.getImageUrl(), "image");
                
            if (!TextUtils.isEmpty(localPath) && new java.io.File(localPath).exists()) {
                backgroundImage.loadFile(localPath);
            } else {
                backgroundImage.loadUrl(this.ad.getImageUrl());
            }

            addView(backgroundImage, new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,
                Constraints.LayoutParams.MATCH_PARENT));

            final Constraints.LayoutParams contentLayout =
                new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, 0);
            contentLayout.topMargin = ViewUtils.dpToPx(context, 7);
            contentLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
            contentLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            // A ratio prefixed with H derives the height from the full width; with aspectRatio 1.5
            // the content is 1.5 times as wide as it is tall.
            contentLayout.dimensionRatio = "H," + this.aspectRatio + ":1";
            contentLayout.topToBottom = R.id.qy_splash_title;
            addView(this.contentView, contentLayout);

            // app icon
            QYImageView2 iconImage = new QYImageView2(context);
            iconImage.loadUrl(this.ad.appIconUrl);
            iconImage.styleAsIcon();
            iconImage.setId(R.id.qy_splash_app_icon);

            // Converts dp to pixels by adding 0.5 before truncating; at density 2.75, 54 dp is
            // 148.5 and becomes 149 px.
            final int iconSize = (int) (context.getResources().getDisplayMetrics().density * 54.0f + 0.5f);
            Constraints.LayoutParams iconLayout = new Constraints.LayoutParams(iconSize, iconSize);
            iconLayout.topMargin = (int) (context.getResources().getDisplayMetrics().density * 108.0f + 0.5f);

            iconLayout.topToTop = Constraints.LayoutParams.PARENT_ID;
            iconLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
            iconLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            addView(iconImage, iconLayout);

            // app name
            TextView appNameText = new TextView(context);
            appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            appNameText.setTypeface(null, Typeface.BOLD);
            appNameText.setTextColor(Color.WHITE);
            appNameText.setGravity(Gravity.CENTER);
            appNameText.setSingleLine();
            appNameText.setText(this.ad.appName);
            appNameText.setId(R.id.qy_splash_app_name);
            // Casts a shadow 4 px below the text in black at alpha 0x4c, about 30%.
            appNameText.setShadowLayer(4f, 0, 4f, 0x4c000000);


            Constraints.LayoutParams appNameLayout = new Constraints.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().density * 150.0f + 0.5f),
                Constraints.LayoutParams.WRAP_CONTENT);
            appNameLayout.topMargin = (int) (context.getResources().getDisplayMetrics().density * 9.0f + 0.5f);

            appNameLayout.topToBottom = R.id.qy_splash_app_icon;
            appNameLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
            appNameLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            addView(appNameText, appNameLayout);

            // 文案
            TextView titleText = new TextView(context);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            titleText.setTypeface(null, Typeface.BOLD);
            titleText.setTextColor(ContextCompat.getColor(context, R.color.qy_text_color_white_60alpha));
            titleText.setGravity(Gravity.CENTER);
            titleText.setMaxLines(2);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setText(this.ad.getTitleInfo().optString("title"));
            titleText.setId(R.id.qy_splash_title);
            final Constraints.LayoutParams titleLayout =
                new Constraints.LayoutParams((int) (context.getResources().getDisplayMetrics().density * 250.0f + 0.5f),
                    Constraints.LayoutParams.WRAP_CONTENT);
            titleLayout.topMargin = (int) (context.getResources().getDisplayMetrics().density * 7.0f + 0.5f);
            titleLayout.topToBottom = R.id.qy_splash_app_name;
            titleLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
            titleLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            addView(titleText, titleLayout);
        } else {
            // Portrait creative: a 0 by 0 size with all four edges on the parent means
            // match-constraints, so it fills the view until onMeasure sets an explicit size.
            final Constraints.LayoutParams contentLayout =
                new Constraints.LayoutParams(0, 0);
            contentLayout.topToTop = Constraints.LayoutParams.PARENT_ID;
            contentLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            contentLayout.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
            contentLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
            addView(this.contentView, contentLayout);
        }

        // Bottom shade covering half the parent's height and pinned to the bottom by a vertical
        // bias of 1. It fades from transparent to black at alpha 0x99, about 60%, since the mask
        // keeps only black's colour bits under that alpha.
        View cView = new View(context);
        cView.setId(R.id.qy_splash_c_background);
        // Eight zero radii give square corners.
        float[] rv = new float[8];
        GradientDrawable bg = new GradientDrawable();
        bg.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        bg.setColors(new int[]{Color.TRANSPARENT, Color.BLACK & 0x99ffffff});
        bg.setCornerRadii(rv);
        cView.setBackground(bg);
        Constraints.LayoutParams bgLayout = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, 0);
        bgLayout.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
        bgLayout.topToTop = Constraints.LayoutParams.PARENT_ID;
        bgLayout.matchConstraintPercentHeight = 0.5f;
        bgLayout.verticalBias = 1f;
        addView(cView, bgLayout);

        // The logo spans from the ad label's left edge to the close button's left edge, 40 dp tall
        // and 35 dp from the top, the same top margin the close button uses in its top positions.
        if (this.logoResId != 0) {
            ImageView logoImage = new ImageView(context);
            logoImage.setImageResource(this.logoResId);
            logoImage.setScaleType(ImageView.ScaleType.FIT_START);
            logoImage.setId(R.id.qy_splash_app_logo);

            Constraints.LayoutParams logbLayout = new Constraints.LayoutParams(0, ViewUtils.dpToPx(context, 40f));

            logbLayout.topToTop = Constraints.LayoutParams.PARENT_ID;
            logbLayout.rightToLeft = R.id.qy_splash_countdown;
            logbLayout.leftToLeft = R.id.qy_splash_ad_logo;
            logbLayout.topMargin = (int) (context.getResources().getDisplayMetrics().density * 35.0f + 0.5f);
            addView(logoImage, logbLayout);
        }


        // Image-button style: a 321 dp wide image on the bottom edge, with a hint title placed 45
        // dp above its bottom.
        if (buttonType == 2) {
            QYImageView2 imageView = new QYImageView2(context);
            imageView.loadUrl("https://img.cdn.example/splash/button.webp");
            imageView.setId(R.id.qy_splash_button);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Constraints.LayoutParams imageLayout = new Constraints.LayoutParams(ViewUtils.dpToPx(context, 321f),
                (int) (context.getResources().getDisplayMetrics().density * 187.5f + 0.5f));

            imageLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            imageLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
            imageLayout.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
            imageView.setOnTouchListener(this);
            addView(imageView, imageLayout);

            // title view
            View titleView2;
            // With a slot gesture, the title is a gesture hint naming tap plus shake or twist, and
            // slide slots also mention swiping. Otherwise it is plain two-line text naming tap
            // and, for slide slots, swiping.
            if (slot.hasInteractiveAction()) {
                ActionHintView slideView = createSlideView(context);
                titleView2 = slideView;
                String hintText = slot.isSlide() ?
                    ("点击、" + (this.slot.isShake() ? "摇动" : "扭动") + "或随意滑动手机") :
                    ("点击或" + (this.slot.isShake() ? "摇动" : "扭动"));
                TextView title = slideView.titleView;
                if (title != null) {
                    title.setText(hintText);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                slideView.setMessage("跳转详情页或第三方应用");
                TextView message = slideView.messageView;
                if (message != null) {
                    message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    message.setVisibility(View.VISIBLE);
                    message.setTypeface(null, Typeface.NORMAL);
                }
            }else {
                TextView textView = new TextView(context);
                textView.setText("点击" + (this.slot.isSlide() ? "或随意滑动手机\n" : "按钮\n") + "跳转详情页或第三方应用");
                textView.setMaxLines(2);
                textView.setLineSpacing(16.0f, 1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                titleView2 = textView;
            }
            // Both branches share this id so the title's constraints and later lookups do not
            // depend on which kind of view was built.
            titleView2.setId(R.id.qy_splash_button_title);

            Constraints.LayoutParams titleLayout =
                new Constraints.LayoutParams(0, Constraints.LayoutParams.WRAP_CONTENT);
            titleLayout.leftToLeft = R.id.qy_splash_button;
            titleLayout.rightToRight = R.id.qy_splash_button;
            titleLayout.bottomToBottom = R.id.qy_splash_button;
            titleLayout.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 45.0f + 0.5f);
            addView(titleView2, titleLayout);

            // Slide slots also get the slide gesture view 21 dp above the button, with its own
            // title and message hidden so the button title is the only text.
            if (this.slot.isSlide()) {
                // 加载action view
                ActionHintView actionView = createActionView(context);
                if (actionView != null) {
                    actionView.setId(R.id.qy_splash_action_view);
                    View title = actionView.titleView;
                    if (title != null) {
                        title.setVisibility(View.GONE);
                    }
                    View message = actionView.messageView;
                    if (message != null) {
                        message.setVisibility(View.GONE);
                    }
                    actionView.presenter = this;

                    Constraints.LayoutParams slideLayout = new Constraints.LayoutParams(
                        Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
                    slideLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
                    slideLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
                    slideLayout.bottomToTop = R.id.qy_splash_button;
                    slideLayout.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 21.0f + 0.5f);
                    addView(actionView, slideLayout);
                }
            }

        } else if (buttonType == 1) {
            View actionButton;
            if (slot.actionType != 4 && slot.actionType != 5) {
                TextView textView = new TextView(context);
                textView.setText("点击跳转详情页或第三方应用");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setPadding(ViewUtils.dpToPx(context, 27f), 0,
                    (int) (context.getResources().getDisplayMetrics().density * 27.0f + 0.5f), 0);
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setIncludeFontPadding(false);
                textView.setTextColor(ContextCompat.getColor(context, R.color.qy_text_color_white_90alpha));
                actionButton = textView;
            } else {

                // 动作按钮
                ActionHintView customer = createSlideView(context);
                String hintText = "点击或" + (this.slot.isShake() ? "摇动" : "扭动")
                    + "跳转详情页或第三方应用";
                TextView title = customer.titleView;
                if (title != null) {
                    title.setText(hintText);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                customer.setPadding(ViewUtils.dpToPx(context, 27f), 0,
                    (int) (context.getResources().getDisplayMetrics().density * 27.0f + 0.5f), 0);
                actionButton = customer;
            }
            // Both button styles share this id, so onTouch treats either as a button tap and the
            // gesture views anchor above it.
            actionButton.setId(R.id.qy_splash_button);
            actionButton.setOnTouchListener(this);
            actionButton.setBackgroundResource(R.drawable.qy_bg_splash_rectify_button);
            ConstraintLayout.LayoutParams buttonLayout = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(context, 55f));
            buttonLayout.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            buttonLayout.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            buttonLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            buttonLayout.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 67.0f + 0.5f);
            addView(actionButton, buttonLayout);

            // 加载action view
            ActionHintView actionView = createActionView(context);
            if (actionView != null) {
                actionView.setId(R.id.qy_splash_action_view);
                View message = actionView.messageView;
                if (message != null) {
                    message.setVisibility(View.GONE);
                }
                actionView.presenter = this;
                Constraints.LayoutParams mViewLayout =
                    new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT,
                        Constraints.LayoutParams.WRAP_CONTENT);
                mViewLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
                mViewLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
                mViewLayout.bottomToTop = R.id.qy_splash_button;
                mViewLayout.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 21.0f + 0.5f);
                addView(actionView, mViewLayout);
            }
        } else {
            // action 图标
            ActionHintView actionView = createActionView(context);
            if (actionView != null) {
                actionView.setId(R.id.qy_splash_action_view);
                actionView.presenter = this;
                Constraints.LayoutParams mViewLayout =
                    new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT,
                        Constraints.LayoutParams.WRAP_CONTENT);
                mViewLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
                mViewLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
                mViewLayout.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
                mViewLayout.bottomMargin = ViewUtils.dpToPx(context, 57.5f);
                addView(actionView, mViewLayout);
            }
        }

        // The container listens for touches except in touchMode 2 on non-slide slots, where taps
        // on the container itself produce nothing.
        if (this.touchMode != 2 || this.slot.isSlide()) {
            this.setOnTouchListener(this);
        }

        // ad logo
        AdLabelView labelView = new AdLabelView(context);
        // A needDspIcon value in the ad's extras wins; when absent, the default is 0 if the global
        // config hides the icon and 1 otherwise.
        int needDspIcon =
            ad.extras.optInt(
                "needDspIcon", SdkConfig2.isDspIconHidden() ? 0 : 1);
        labelView.setLabel(needDspIcon, this.ad.labelName, this.ad.labelDesc);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        labelView.setId(R.id.qy_splash_ad_logo);
        Constraints.LayoutParams labelLayout =
            new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
        // Sets the same 20 dp inset from both the left and the bottom edge.
        labelLayout.leftMargin = labelLayout.bottomMargin = ViewUtils.dpToPx(context, 20f);
        labelLayout.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
        labelLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
        addView(labelView, labelLayout);

        // 计时器
        if (showClose) {
            closeButton = new CountdownButton(context);
            closeButton.setText("关闭");
            closeButton.setId(R.id.qy_splash_countdown);


            // Config sizes are given at twice the dp value: the default 28 becomes 14 dp,
            // converted to px and applied as a pixel size. A result of 0 or less keeps the
            // button's own size.
            int sz = ViewUtils.dpToPx(getContext(), adConfig.optInt("closeTitleSize", 28) / 2.f);
            if (sz > 0) {
                closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
            }

            // Likewise the default 38 becomes 19 dp of padding on both sides.
            int pd = ViewUtils.dpToPx(getContext(), adConfig.optInt("closePaddingLeft", 38) / 2.f);
            if (pd > 0) {
                closeButton.setPadding(pd, 0, pd, 0);
            }

            // Height comes from the slot's second close size, halved like the config values, so 80
            // gives 40 dp. A missing slot, short array or non-positive size gives 40 dp.
            int btnHeight = slot != null && slot.closeSizes != null && slot.closeSizes.length > 1 && slot.closeSizes[1] > 0 ? ViewUtils.dpToPx(getContext(), slot.closeSizes[1] / 2f) : ViewUtils.dpToPx(getContext(), 40);

            Constraints.LayoutParams closeLayout =
                new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, btnHeight);

            // Position codes: 1 top-left, 2 top-right, 3 bottom-right, 4 bottom-left. Any other
            // value, and the default 2 without a slot, lands top-right. Top positions sit 35 dp
            // down, bottom ones 84.5 dp up, both 20 dp from the side.
            int pos = slot != null ? slot.closePosition : 2;
            final int margin = (int) (context.getResources().getDisplayMetrics().density * 20.0f + 0.5f);
            boolean align_bottom =
                pos == 3 || pos == 4;
            boolean align_left = pos == 1 || pos == 4;
            if (align_bottom) {
                closeLayout.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
                closeLayout.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 84.5F + 0.5F);
            } else {
                closeLayout.topToTop = Constraints.LayoutParams.PARENT_ID;
                closeLayout.topMargin = (int) (context.getResources().getDisplayMetrics().density * 35.0F + 0.5f);
            }
            if (align_left) {
                closeLayout.leftToLeft = Constraints.LayoutParams.PARENT_ID;
                closeLayout.leftMargin = margin;
            } else {
                closeLayout.rightToRight = Constraints.LayoutParams.PARENT_ID;
                closeLayout.rightMargin = margin;
            }
            addView(closeButton, closeLayout);
            closeButton = (CountdownButton) findViewById(R.id.qy_splash_countdown);
            // The close button reports through onTouch, where it is checked before the button and
            // container cases.
            closeButton.setOnTouchListener(this);
        }
        // 设置计时器状态
        updateCountdown(durationMs);
    }

    /**
     * Records the down point before children handle the event, so onTouch still has it when a
     * child such as the button or close button takes the gesture.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            rawDownX = ev.getRawX();
            rawDownY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    // 系统会多次调用
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure always runs; everything below only adjusts portrait content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes come from the specs, i.e. the space the parent offers, not from the measured
        // result.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 未测量完成不处理
        if (width == 0 || height == 0) return;
        // 尺寸已应用且未变化才跳过
        if (sizeApplied && width == lastWidth && height == lastHeight) {
            return;
        }
        // 视图未初始化或比例不在 (0, 1) 内不处理
        if (contentView == null || !(aspectRatio > 0 && aspectRatio < 1)) {
            return;
        }

        // Container height over width; 16/9 separates screens taller than 16:9 from the rest.
        float ratio = (float) height / width;

        // Video surface: sizes are set through a ConstraintSet cloned from the current children,
        // then applied back to this layout.
        if (contentView instanceof MediaSurfaceView) {
            if (constraintSet == null) {
                constraintSet = new ConstraintSet();
            }

            constraintSet.clone(this);
            int viewId = contentView.getId();

            int targetWidth, targetHeight;
            // Screens shorter than 16:9 keep full height and narrow the width: at 1200 x 1600 with
            // aspectRatio 0.5625 the content is 900 x 1600 and fits inside.
            if (ratio < 16f / 9f) {
                // 高度固定，计算对应宽度
                targetWidth = (int) (height * aspectRatio);
                targetHeight = height;
                constraintSet.constrainWidth(viewId, targetWidth);
                constraintSet.constrainHeight(viewId, targetHeight);
            } else {
                // 取能铺满容器的尺寸
                float fH = (float) width / aspectRatio;
                float fWidth = (float) height * aspectRatio;
                if (fH > height) {
                    targetHeight = (int) fH;
                    targetWidth = width;
                } else {
                    targetWidth = (int) fWidth;
                    targetHeight = height;
                }
                constraintSet.constrainWidth(viewId, targetWidth);
                constraintSet.constrainHeight(viewId, targetHeight);
            }

            constraintSet.applyTo(this);

            // 同步更新 Surface 尺寸
            if (contentView.isAttachedToWindow() && contentView instanceof MediaSurfaceView && targetWidth > 0 && targetHeight > 0) {
                MediaSurfaceView surfaceView = (MediaSurfaceView) contentView;
                surfaceView.getHolder().setFixedSize(targetWidth, targetHeight);
            }

            // 记录最后应用的尺寸
            lastWidth = width;
            lastHeight = height;
            sizeApplied = true;

        } else if (contentView instanceof ImageView) {
            if (ratio < 16f / 9f) {
                ((ImageView) contentView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                ((ImageView) contentView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            lastWidth = width;
            lastHeight = height;
            sizeApplied = true;
        }
    }

    /**
     * Consumes every event. Returning true on down keeps the rest of the gesture coming to this
     * listener, and later events within 500 ms of the last reported tap are swallowed.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent mEvent) {
        if (mEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }

        long now = System.currentTimeMillis();
        if ((now - lastClickTime) < 500) {
            return true;
        }
        // Close button path. Before any click, with clickAreaPercent below 100, a tap outside the
        // central area is sent as CLOSE_ACT with the view's coordinate label and the cached down
        // points; every other close tap sends a plain CLOSE carrying only the view.
        if (showClose && view == closeButton) {
            lastClickTime = now;
            // 关闭按钮
            ClickRequest clickRequest = null;

            if (!clicked
                && clickAreaPercent < 100
                && !AdUtils.isWithinCenterArea(
                view, mEvent.getX(), mEvent.getY(), clickAreaPercent)) {
                // 放过误点区域
                final TouchInfo touchInfo = new TouchInfo();
                touchInfo.view = view;
                touchInfo.label =
                    AdUtils.getViewCoordinate(view);
                touchInfo.source = AdElementType.CLOSE_ACT;
                TouchInfo positioned = touchInfo.setPosition(rawDownX, rawDownY);
                positioned.downX = downX;
                positioned.downY = downY;
                positioned.upX = downX;
                positioned.upY = downY;
                clickRequest = new ClickRequest(positioned);
            } else {
                final TouchInfo touchInfo = new TouchInfo();
                touchInfo.view = view;
                touchInfo.source = AdElementType.CLOSE;
                clickRequest = new ClickRequest(touchInfo);
            }

            clicked = true;
            if (listener != null) {
                SplashState.post(listener.owner, clickRequest);
            }

            return true;
        }

        // Counts as a click when the touch is on the button, when touchMode is not 2, or when an
        // up event on the container lies more than slot.touchSlop dp from the cached down point.
        int id = view.getId();
        if (id == R.id.qy_splash_button || touchMode != 2
            || (id == R.id.qy_splash_contain
            && mEvent.getAction() == MotionEvent.ACTION_UP
            && PointF.length(mEvent.getX() - this.downX, mEvent.getY() - downY)
            > ViewUtils.dpToPx(getContext(), slot.touchSlop))) {

            lastClickTime = now;

            final TouchInfo touchInfo = new TouchInfo();
            touchInfo.view = view;
            touchInfo.label =
                AdUtils.getViewCoordinate(view);
            // Reported as a GRAPHIC touch carrying the view's coordinate label and the cached down
            // positions.
            touchInfo.source = AdElementType.GRAPHIC;
            TouchInfo positioned = touchInfo.setPosition(rawDownX, rawDownY);
            positioned.downX = downX;
            positioned.downY = downY;
            positioned.upX = downX;
            positioned.upY = downY;

            ClickRequest clickRequest = new ClickRequest(positioned);
            clicked = true;
            if (listener != null) {
                SplashState.post(listener.owner, clickRequest);
            }
            return true;
        }

        // Anything else, such as container moves in touchMode 2, is consumed without a report.
        return true;
    }

    @Override
    public final void onViewShown() {

    }

    @Override
    public final void onViewHidden() {

    }

    /**
     * Picks the gesture view. Slide slots inflate the slide layout into a SlideActionView and wire
     * its icon, title and subtitle, and shake slots get a tuned ShakeActionView. Other slots get a
     * BarView only for actionType 2 or 5 and null otherwise, which every caller here checks before
     * use.
     */
    public final ActionHintView createActionView(Context context) {

        if (slot.isSlide()) {
            SlideActionView slideView = new SlideActionView(context);
            LayoutInflater.from(slideView.getContext())
                .inflate(R.layout.qy_layout_splash_slide, slideView, true);
            ImageView iconView = (ImageView) slideView.findViewById(R.id.qy_splash_action_icon);
            slideView.contentView = iconView;
            ImageLoadHelper.loadImage(iconView, R.drawable.qy_lg_slide2);
            slideView.titleView =
                    (TextView) slideView.findViewById(R.id.qy_splash_action_title);
            slideView.messageView = (TextView) slideView.findViewById(R.id.qy_splash_action_sub_title);
            return slideView;
        } else if (slot.isShake()) {
            ShakeActionView shakeView = new ShakeActionView(context);
            shakeView.setupViews(0);
            shakeView.indicator.setShakeParams(slot.shakeCount, slot.shakeStrength, slot.shakeInterval);
            return shakeView;
        } else {

            int actionType = slot.actionType;

            if (actionType != 2 && actionType != 5) {
                return null;
            }

            BarView barView = new BarView(context);
            barView.setupViews(0);

            barView.indicator.setBarSize((int) slot.barSize);
            return barView;
        }
    }

    /**
     * Takes requests handed back by child views: marks the ad clicked, so a later close tap sends
     * plain CLOSE, and forwards the request as a direct tap would, without the 500 ms debounce.
     */
    @Override
    public final void onAdEvent(ClickRequest request) {
        clicked = true;
        if (listener != null) {
            SplashState.post(listener.owner, request);
        }
    }
}
