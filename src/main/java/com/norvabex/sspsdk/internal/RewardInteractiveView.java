/*
 * Builds a full-screen reward overlay in code: a title image, a subtitle line, a logo image and a
 * close button on a dimmed background, which is added to a RewardAdView when shown. The
 * constructor only builds the view tree. start queues a ShowTask on the shared executor, and the
 * static show attaches the overlay, reports onShow and plays a scale-and-spin entrance animation,
 * while startPulse supplies an endless scale pulse. Tapping the close button reports a
 * functional-button event and tears the overlay down through destroy. Tapping the images or the
 * subtitle pauses the countdown timer and reports a graphic click carrying the view's coordinates.
 */
package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.util.concurrent.CountDownLatch;

import unnamed.LogTagFormatter;

public final class RewardInteractiveView implements ViewController, View.OnClickListener {
    public final RewardAdView container;
    public final ConstraintLayout rootLayout;
    public final LinearLayout contentLayout;
    public final TextView subtitleView;
    public final AdEventListener2 callback;
    public final AdViewState adInfo;
    public final int slotType;
    /**
     * This is fixed in the constructor and is the number placed into the subtitle text.
     */
    public final int maxDuration;
    public String titleImageUrl = "https://images.example/20241216/gift_box_title.png";
    public String titleText = "";
    public String logoUrl = "";
    public AnimatorSet showAnimator;
    public AnimatorSet pulseAnimator;
    /**
     * Countdown timer driven by onPause, onResume and clicks; every use checks it for null, so the
     * overlay also works without one.
     */
    public CountDownTimer2 listener;
    /**
     * shown is true from show until destroy and is what isActive reports.
     */
    public boolean shown = false;
    /**
     * destroyed makes destroy run at most once.
     */
    public boolean destroyed = false;
    /**
     * Holds SystemClock.elapsedRealtime from show; it stays 0 until then, so a click before show
     * reports the full time since boot.
     */
    public long showTimeMillis = 0;
    /**
     * The count of 2 equals the number of image views (title and logo) that receive the shared
     * load listener.
     */
    public final CountDownLatch loadLatch = new CountDownLatch(2);

    public RewardInteractiveView(RewardAdView parent, AdItem config, int style, String videoTitle, AdViewState adInfo, AdEventListener2 callback) {
        // A single CountDownListener instance is given to both the title image and the logo image.
        CountDownListener listener = new CountDownListener(this);
        container = parent;
        slotType = adInfo.slotType;
        this.callback = callback;
        this.adInfo = adInfo;
        // Each URL or text from adInfo overrides the field default only when it is non-empty.
        if (!TextUtils.isEmpty(adInfo.titleImageUrl)) {
            titleImageUrl = adInfo.titleImageUrl;
        }
        // Title precedence: for style 1, a non-empty video title formatted by LogTagFormatter;
        // otherwise adInfo.titleText; otherwise, for style 1, the "fullScreenAnimationTitle" entry
        // of the item's extra JSON. If all of these are empty, titleText keeps its default.
        String t = null;
        if (style == 1 && !TextUtils.isEmpty(videoTitle)) {
            t = LogTagFormatter.format("", videoTitle);
        }
        if (TextUtils.isEmpty(t)) {
            if (!TextUtils.isEmpty(adInfo.titleText)) {
                t = adInfo.titleText;
            } else if (style == 1) {
                t = config.getExtraJson().optString("fullScreenAnimationTitle");
            }
        }
        if (!TextUtils.isEmpty(t)) {
            titleText = t;
        }
        if (!TextUtils.isEmpty(adInfo.logoUrl)) {
            logoUrl = adInfo.logoUrl;
        }
        if (titleText.contains("")) {
            // On this branch a non-positive configured duration becomes 999; a positive one is
            // copied unchanged.
            if (adInfo.maxDuration <= 0) {
                maxDuration = 999;
            } else {
                maxDuration = adInfo.maxDuration;
            }
        } else {
            maxDuration = adInfo.maxDuration;
        }
        Context context = parent.getContext();
        // Orientation is read once, so the sizes and margins chosen below stay fixed even if the
        // device later rotates.
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        rootLayout = new ConstraintLayout(context);
        rootLayout.setId(R.id.qy_reward_interactive_container);
        rootLayout.setBackgroundResource(R.color.qy_dialog_bg);
        // Giving the root a click listener makes it clickable, so taps on the dim backdrop are
        // consumed here, and onClick ignores them, instead of reaching the views underneath.
        rootLayout.setOnClickListener(this);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(R.id.qy_reward_interactive_background);
        QYNiceImageView titleImageView = new QYNiceImageView(context);
        titleImageView.setLoadListener(listener);
        titleImageView.setImageUrl(titleImageUrl);
        titleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleImageView.setId(R.id.qy_trueview_welfare_title);
        // dp values are converted to rounded pixels: 48 dp at density 2.75 gives 132 + 0.5 =
        // 132.5, which truncates to 132 px.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, (int) (48 * context.getResources().getDisplayMetrics().density + 0.5F));
        titleImageView.setOnClickListener(this);
        contentLayout.addView(titleImageView, titleParams);
        subtitleView = new TextView(context);
        subtitleView.setText(titleText.replace("", maxDuration + ""));
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setId(R.id.qy_trueview_welfare_sub_title);
        subtitleView.setSingleLine(false);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-1, (int) (17 * context.getResources().getDisplayMetrics().density + 0.5F));
        if (!isLandscape) {
            subtitleParams.topMargin = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5F);
            subtitleParams.bottomMargin = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5F);
        } else {
            subtitleParams.topMargin = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5F);
        }
        subtitleView.setOnClickListener(this);
        contentLayout.addView(subtitleView, subtitleParams);
        QYNiceImageView logoView = new QYNiceImageView(context);
        logoView.setLoadListener(listener);
        logoView.setImageUrl(logoUrl);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setId(R.id.qy_trueview_welfare_logo);
        // The logo is shorter in landscape, 200 dp against 265 dp, and landscape also drops the
        // bottom margins and uses 4 dp top margins instead of 12 dp.
        float height = isLandscape ? 200.0F : 265.0F;
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(-1, (int) (height * context.getResources().getDisplayMetrics().density + 0.5F));
        if (!isLandscape) {
            logoParams.topMargin = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5F);
            logoParams.bottomMargin = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5F);
        } else {
            logoParams.topMargin = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5F);
        }
        logoView.setOnClickListener(this);
        contentLayout.addView(logoView, logoParams);
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        contentParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // The content is tied to the top of the close button, and the close button's top is tied
        // to the content's bottom. Together they form a vertical chain between the parent's edges.
        contentParams.bottomToTop = R.id.qy_trueview_welfare_close;
        // Chain style 2 is CHAIN_PACKED, so the content and the close button sit together as one
        // block centred vertically, rather than being spread apart.
        contentParams.verticalChainStyle = 2;
        if (!isLandscape) {
            contentParams.topMargin = (int) (28 * context.getResources().getDisplayMetrics().density + 0.5F);
        }
        rootLayout.addView(contentLayout, contentParams);
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.qy_ic_close);
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeView.setId(R.id.qy_trueview_welfare_close);
        closeView.setForeground(ContextCompat.getDrawable(context, R.drawable.qy_bg_white_stroke_2dp_round));
        ConstraintLayout.LayoutParams closeParams = new ConstraintLayout.LayoutParams((int) (34 * context.getResources().getDisplayMetrics().density + 0.5F), (int) (34 * context.getResources().getDisplayMetrics().density + 0.5F));
        closeParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        closeParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        closeParams.topToBottom = R.id.qy_reward_interactive_background;
        closeParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (!isLandscape) {
            closeParams.topMargin = (int) (28 * context.getResources().getDisplayMetrics().density + 0.5F);
        }
        closeView.setOnClickListener(this);
        rootLayout.addView(closeView, closeParams);
        TextView watermarkView = new TextView(context);
        watermarkView.setText("");
        watermarkView.setTextSize(5.0F);
        watermarkView.setTextColor(Color.GRAY);
        ConstraintLayout.LayoutParams watermarkParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        watermarkParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        watermarkParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // These margins are raw pixels, not converted from dp.
        watermarkParams.setMargins(0, 0, 40, 40);
        rootLayout.addView(watermarkView, watermarkParams);
    }

    @Override
    public final void start() {
        // Queues a ShowTask on the shared executor; nothing is attached to the container in this
        // method.
        ExecutorHolder.executor.execute(new ShowTask(this));
    }

    @Override
    public final void onPause() {
        CountDownTimer2 timer = listener;
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    public final void destroy() {
        // Every later call returns here, so onDismiss is delivered once.
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (showAnimator != null) {
            // Listeners are removed before cancel(), because cancel() would otherwise deliver end
            // callbacks to them during teardown.
            showAnimator.removeAllListeners();
            showAnimator.cancel();
            showAnimator = null;
        }
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        CountDownTimer2 timer = listener;
        if (timer != null) {
            timer.pause();
        }
        // The root is detached before onDismiss, so the dismiss callback sees the overlay already
        // gone.
        container.removeView(rootLayout);
        shown = false;
        AdEventListener2 cb = callback;
        if (cb != null) {
            cb.onDismiss(this);
        }
    }

    @Override
    public final void onResume() {
        CountDownTimer2 timer = listener;
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public final void refreshLayout() {
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Taps on the backdrop are swallowed: no event is reported and the overlay stays open.
        if (R.id.qy_reward_interactive_container == id) {
            return;
        }
        // The close button reports its event first and only then calls destroy, so the click
        // handler runs before onDismiss.
        if (id == R.id.qy_trueview_welfare_close) {
            AdEventListener2 cb = callback;
            if (cb != null) {
                TouchInfo event = new TouchInfo();
                event.source = AdElementType.FUNCTIONAL_BTN;
                event.name = getTypeName() + "_close";
                // This is the time since show in milliseconds: shown at 10000 and tapped at 13500
                // gives 3500.
                event.timestamp = SystemClock.elapsedRealtime() - showTimeMillis;
                ClickRequest req = new ClickRequest(event);
                cb.clickHandler.handleClick(req);
            }
            destroy();
        } else {
            // Any other child (title, subtitle or logo) pauses the countdown and reports a graphic
            // click, and the overlay stays visible.
            CountDownTimer2 timer = listener;
            if (timer != null) {
                timer.pause();
            }
            AdEventListener2 cb = callback;
            if (cb != null) {
                TouchInfo event = new TouchInfo();
                event.source = AdElementType.GRAPHIC;
                event.name = getTypeName() + "_graphic";
                event.view = container;
                event.timestamp = SystemClock.elapsedRealtime() - showTimeMillis;
                // The label carries the coordinates of the tapped child view, while event.view is
                // the whole container.
                event.label = AdUtils.getViewCoordinate(view);
                ClickRequest req = new ClickRequest(event);
                cb.clickHandler.handleClick(req);
            }
        }
    }

    @Override
    public final boolean isActive() {
        return shown;
    }

    @Override
    public final RewardDialogConfig getDialogConfig() {
        // Always null; this overlay supplies no dialog configuration.
        return null;
    }

    @Override
    public final String getTypeName() {
        // String concatenation turns the tag into text, so a null tag becomes "null" and the event
        // names become "null_close" or "null_graphic".
        return adInfo.tag + "";
    }

    @Override
    public final int getState() {
        // Returns the slot type copied from adInfo in the constructor.
        return slotType;
    }

    /**
     * Records the show time before attaching, so the click timestamps are measured from the moment
     * the overlay appears. The overlay is added at full size and marked shown before onShow, so
     * isActive is already true inside the callback.
     */
    public static void show(RewardInteractiveView view) {
        LinearLayout bg = view.contentLayout;
        view.showTimeMillis = SystemClock.elapsedRealtime();
        RewardAdView c = view.container;
        c.addView(view.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.shown = true;
        AdEventListener2 cb = view.callback;
        if (cb != null) {
            cb.onShow(view);
        }
        Animator showAnim = view.showAnimator;
        // A previous entrance animation is stopped first, with its listeners removed, so two
        // entrance animations never run on the content layout at once.
        if (showAnim != null) {
            showAnim.removeAllListeners();
            view.showAnimator.cancel();
            view.showAnimator = null;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bg, View.SCALE_X, 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bg, View.SCALE_Y, 0f, 1f);
        // The scale grows from 0 to 1 over 1500 ms, while one full 360-degree turn finishes
        // earlier, at 1000 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(bg, View.ROTATION, 0f, 360f);
        scaleX.setDuration(1500L);
        scaleY.setDuration(1500L);
        rotation.setDuration(1000L);
        view.showAnimator = new AnimatorSet();
        view.showAnimator.playTogether(scaleX, scaleY, rotation);
        // The listener receives the content layout that the animation drives.
        view.showAnimator.addListener(new ShowAnimatorListener(view, bg));
        view.showAnimator.start();
    }

    /**
     * Cancels any running pulse before creating a new one, so repeated calls never stack animators
     * on the same layout.
     */
    public static void startPulse(RewardInteractiveView view, LinearLayout bg) {
        Animator pulseAnim = view.pulseAnimator;
        if (pulseAnim != null) {
            pulseAnim.removeAllListeners();
            view.pulseAnimator.cancel();
            view.pulseAnimator = null;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bg, View.SCALE_X, 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bg, View.SCALE_Y, 1f, 1.2f, 1f);
        // Each cycle goes from 1 to 1.2 and back to 1 over 1000 ms and repeats forever; only
        // cancelling pulseAnimator, as destroy does, stops it.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(1000L);
        scaleY.setDuration(1000L);
        view.pulseAnimator = new AnimatorSet();
        view.pulseAnimator.playTogether(scaleX, scaleY);
        view.pulseAnimator.start();
    }
}
