/*
 * Abstract white ConstraintLayout that subclasses fill through bindData and setSize, while the
 * base runs attention cues over the view with id qy_card_download_btn and the downloadButton
 * field. updateState first tears down the previous cue with clearViews, then starts one by state:
 * 1 puts a heart image over the button with a scale-fade and pulses the button, 2 wobbles the
 * button, and 3 builds a tapping-hand guide. The views and animator of the current cue are kept in
 * heartView, rippleViews and currentAnimator, which clearViews and release read back. The other
 * hooks are empty defaults for subclasses.
 */
package com.norvabex.sspsdk.internal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;

import java.util.ArrayList;

public abstract class DownloadGuideView extends ConstraintLayout {
    public abstract void bindData(PresenterHolder material);

    public abstract void setSize(int width, int height);

    /**
     * Hooks below do nothing by default, and isHandlingBack reports false unless a subclass
     * overrides it.
     */
    public void onProgress(int percent, long downloadedKb) {
    }

    public boolean isHandlingBack() {
        return false;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public final AppCompatActivity activity;
    /**
     * Views of the last tap guide, some carrying their animator set as a tag; null until
     * addClickGuide first runs.
     */
    public ArrayList rippleViews;
    public DownloadButtonView downloadButton;
    /**
     * Either the heart image from state 1 or the tap-guide container from state 3; clearViews
     * removes it from this layout and nulls it.
     */
    public View heartView;
    public final AdInfo callback;
    /**
     * Last animator started by updateState for states 1 and 2; the tap guide's animators are held
     * in view tags instead.
     */
    public AnimatorSet currentAnimator;

    public DownloadGuideView(AppCompatActivity activity, AdInfo callback) {
        super(activity);
        this.activity = activity;
        this.setBackgroundColor(Color.WHITE);
        this.callback = callback;
    }

    /**
     * Does nothing until downloadButton is set. Any state other than 1, 2 or 3 only clears the
     * current cue.
     */
    public final void updateState(int state) {
        if (downloadButton == null) {
            return;
        }

        this.clearViews();
        if (state == 1) {
            // heartView is always null here after clearViews, so a fresh heart image is built on
            // each state-1 call.
            if (heartView == null) {
                heartView = new ImageView(activity);
                ((ImageView) heartView).setImageResource(R.drawable.qy_lg_cycle);
                heartView.setId(R.id.qy_card_download_cycle_heart_img);
                ((ImageView) heartView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Adds the heart only if no child with the shared id is attached, so two views with
            // that id are not stacked over the button.
            if (findViewById(R.id.qy_card_download_cycle_heart_img) == null) {
                // A 14 dp square constrained to all four sides of the button, which centres it
                // over the button.
                LayoutParams params = new LayoutParams(ViewUtils.dpToPx(activity, 14), ViewUtils.dpToPx(activity, 14));
                params.topToTop = R.id.qy_card_download_btn;
                params.leftToLeft = R.id.qy_card_download_btn;
                params.rightToRight = R.id.qy_card_download_btn;
                params.bottomToBottom = R.id.qy_card_download_btn;
                params.dimensionRatio = "";
                addView(heartView, params);
            }

            currentAnimator = AnimatorUtil.scaleAndFade(heartView, 2.5F, 2.5F, 0);
            currentAnimator.start();
            // This assignment replaces the heart animator, so currentAnimator ends up holding the
            // button pulse, the one clearViews cancels.
            currentAnimator = AnimatorUtil.pulseScale(downloadButton, 1.08F, 1.08F);
            currentAnimator.start();
        } else if (state == 2) {
            currentAnimator = AnimatorUtil.wobble(downloadButton);
            currentAnimator.start();
        } else if (state == 3) {
            // 手指点击引导
            addClickGuide();
        }

    }

    /**
     * 手指点击引导动画
     */
    private void addClickGuide() {
        if (downloadButton == null) {
            return;
        }

        // 清除上一次的引导视图
        ViewUtils.cancelAndRemoveViews(rippleViews);

        // The container reuses the heart's id and the button's current size and is stored in
        // heartView, so clearViews removes the whole guide with it. A button not yet laid out
        // gives a 0 by 0 container.
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.qy_card_download_cycle_heart_img);
        LayoutParams params = new LayoutParams(downloadButton.getWidth(), downloadButton.getHeight());
        params.topToTop = R.id.qy_card_download_btn;
        params.leftToLeft = R.id.qy_card_download_btn;
        params.rightToRight = R.id.qy_card_download_btn;
        params.bottomToBottom = R.id.qy_card_download_btn;
        addView(content, params);
        heartView = content;

        // The tap point is at three quarters of the width and half the height: a 200 by 80 px
        // button gives (150, 40).
        Point point = new Point(downloadButton.getWidth() * 3 / 4, downloadButton.getHeight() / 2);
        int rippleWidth = ViewUtils.dpToPx(getContext(), 21);
        int rippleHeight = ViewUtils.dpToPx(getContext(), 21);
        int handWidth = ViewUtils.dpToPx(getContext(), 48);
        int handHeight = ViewUtils.dpToPx(getContext(), 48);
        ArrayList viewArray = new ArrayList();
        // 透明容器视图，承载引导动画
        FrameLayout clearTgt;
        {
            FrameLayout container = new FrameLayout(content.getContext());
            container.setBackgroundColor(Color.TRANSPARENT);
            content.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            clearTgt = container;
            viewArray.add(container);
        }

        // ripple as icon
        // 水波纹
        ImageView ripple;
        {
            ripple = new ImageView(content.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rippleWidth, rippleHeight);
            // Margins centre the ripple on the tap point; at 2 px per dp the ripple is 42 px, so
            // for the point above it starts at (129, 19).
            lp.setMargins(point.x - rippleWidth / 2, point.y - rippleHeight / 2, 0, 0);
            ripple.setImageResource(R.drawable.qy_ic_ripple);
            // Starts invisible, and stays so until the delayed ripple alpha animation begins.
            ripple.setAlpha(0.f);
            clearTgt.addView(ripple, lp);
            viewArray.add(ripple);
        }

        // hand as icon
        // 手指
        ImageView hand;
        {
            hand = new ImageView(content.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(handWidth, handHeight);
            // The hand's top-left corner sits a fifteenth of its size before the tap point: 96 px
            // at 2 px per dp gives 6, so (144, 34).
            lp.setMargins(point.x - handWidth / 15, point.y - handHeight / 15, 0, 0);
            hand.setImageResource(R.drawable.qy_lg_hand_click);
            clearTgt.addView(hand, lp);
            viewArray.add(hand);
        }
        // 占位
        View clearTgtFixer;
        {
            clearTgtFixer = new View(content.getContext());
            // A centred 1 by 1 px placeholder; scaling it by the container's size in pixels makes
            // it span the container.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, 1);
            lp.gravity = Gravity.CENTER;
            clearTgtFixer.setBackgroundColor(Color.TRANSPARENT);
            clearTgt.addView(clearTgtFixer, lp);
            viewArray.add(clearTgtFixer);
        }

        // text to guide user go on click
        TextView tip; {
        String gTip = null;
        // 文本提示
        if (!TextUtils.isEmpty(gTip)) {
            tip = new TextView(content.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            int k = point.y + handHeight;
            lp.setMargins(0, ViewUtils.dpToPx(content.getContext(), 20) + k, 0, 0);
            tip.setText(gTip);
            tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tip.setTextColor(Color.WHITE);
            clearTgt.addView(tip, lp);
            viewArray.add(tip);
        }}

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(hand,
                "scaleX", 1.0f, 1.0f, 0.8f, 1.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(hand,
                "scaleY", 1.0f, 1.0f, 0.8f, 1.0f, 1.0f);
        scaleX.setRepeatCount(-1);
        scaleX.setDuration(1000);
        scaleY.setRepeatCount(-1);
        scaleY.setDuration(1000);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(scaleX, scaleY);
        // Keeping the set as the hand's tag ties it to a view listed in rippleViews, the list
        // handed to ViewUtils.cancelAndRemoveViews.
        hand.setTag(animatorSet1);

        ObjectAnimator rippleScaleX = ObjectAnimator.ofFloat(ripple,
                "scaleX", 0.8f, 2.0f);
        ObjectAnimator rippleScaleY = ObjectAnimator.ofFloat(ripple,
                "scaleY", 0.8f, 2.0f);
        ObjectAnimator rippleAlpha = ObjectAnimator.ofFloat(ripple,
                "alpha", 1.0f, 0.0f);
        rippleScaleX.setRepeatCount(-1);
        rippleScaleX.setDuration(1000);
        rippleScaleY.setRepeatCount(-1);
        rippleScaleY.setDuration(1000);
        rippleAlpha.setRepeatCount(-1);
        rippleAlpha.setDuration(1000);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(rippleScaleX, rippleScaleY, rippleAlpha);
        animatorSet2.setStartDelay(500);
        ripple.setTag(animatorSet2);

        animatorSet2.addListener(new RippleEndListener(clearTgt));

        ObjectAnimator touchScaleX = ObjectAnimator.ofFloat(clearTgtFixer,
                "scaleX", 0.0f, content.getWidth());
        ObjectAnimator touchScaleY = ObjectAnimator.ofFloat(clearTgtFixer,
                "scaleY", 0.0f, content.getHeight());
        touchScaleX.setDuration(400);
        touchScaleY.setDuration(400);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(touchScaleX, touchScaleY);
        clearTgtFixer.setTag(animatorSet3);
        animatorSet3.addListener(new ViewRemoveListener(clearTgt, clearTgtFixer));

        animatorSet3.start();
        animatorSet2.start();
        animatorSet1.start();

        // Recorded last, so the next guide or clearViews can cancel and remove these views.
        rippleViews = viewArray;
    }

    /**
     * Clears the cue before calling the onHide hook.
     */
    public void release() {
        this.clearViews();
        onHide();
    }

    public final void clearViews() {
        // Only a running animator is cancelled; a finished one stays referenced until the next
        // state replaces it.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }

        // In state 3 this is the container holding all tap-guide views, so removing it detaches
        // them too.
        if (heartView != null) {
            removeView(heartView);
            heartView = null;
        }

        // 清除引导动画视图
        ViewUtils.cancelAndRemoveViews(rippleViews);
    }
}
