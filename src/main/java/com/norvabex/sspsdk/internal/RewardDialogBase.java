package com.norvabex.sspsdk.internal;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

/**
 * A dialog shown over a reward ad's player: a subclass builds its view (buildView) and shows its
 * content (showContent); this class adds it to the reward view, routes its clicks and counts down.
 * Hooks: isRewardClick whether a view's click is the subclass's own, resumeCountdown,
 * pauseCountdown, cleanUp.
 */
public abstract class RewardDialogBase implements ViewController, View.OnClickListener {
    public final RewardAdView container;
    public final AdItem adItem;
    public final AdViewState state;
    public final AdEventListener2 listener;
    public final RewardDialogConfig config;
    /** How long the dialog's countdown runs, in ms. */
    public final long durationMs;
    public final boolean clickable;
    public ConstraintLayout dialogView;
    public TextView titleView;
    public TextView countdownView;
    public ImageView closeButton;
    public CountDownTimer2 countDownTimer;
    public boolean shown;
    public boolean destroyed;
    public long showTime;

    public RewardDialogBase(RewardAdView container, AdItem adItem, long durationMs, AdViewState state,
            AdEventListener2 listener) {
        this.container = container;
        this.adItem = adItem;
        this.durationMs = durationMs;
        this.state = state;
        this.listener = listener;
        RewardDialogConfig dialogConfig = adItem.metadata != null ? adItem.metadata.dialogConfig : null;
        this.config = dialogConfig != null ? dialogConfig : RewardDialogConfig.defaults();
        this.clickable = !adItem.hasNoClick();
    }

    /** Builds the dialog's view from the ad. */
    public abstract void buildView(AdItem adItem);

    /** Whether a click on view (of id viewId) is handled as the subclass's own. */
    public abstract boolean isRewardClick(View view, int viewId);

    public abstract void resumeCountdown();

    public abstract void pauseCountdown();

    public abstract void cleanUp();

    /** Shows the dialog's content. */
    public abstract void showContent();

    /** Binds the close button of the dialog view, if it has one. */
    public final void bindContent(AdItem adItem) {
        View close = dialogView.findViewById(R.id.qy_reward_interactive_close);
        if (close instanceof ImageView) {
            closeButton = (ImageView) close;
            closeButton.setOnClickListener(this);
        }
    }

    /** Clears a finished countdown before the dialog shows again. */
    public final void resetState() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            countDownTimer = null;
        }
    }

    /** Puts the dialog view on top of the reward view. */
    public final void prepareLayout() {
        if (dialogView != null && dialogView.getParent() == null) {
            container.addView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (dialogView != null) {
            dialogView.bringToFront();
        }
    }

    @Override
    public void start() {
        if (shown || destroyed) {
            return;
        }
        buildView(adItem);
        prepareLayout();
        shown = true;
        showTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onViewAdded(this);
        }
        showContent();
    }

    @Override
    public void onPause() {
        pauseCountdown();
    }

    @Override
    public void onResume() {
        resumeCountdown();
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        resetState();
        cleanUp();
        if (dialogView != null) {
            container.removeView(dialogView);
        }
        shown = false;
        if (listener != null) {
            listener.onViewRemoved(this);
        }
    }

    @Override
    public boolean isActive() {
        return shown;
    }

    @Override
    public int getState() {
        return state != null ? state.slotType : 0;
    }

    @Override
    public String getTypeName() {
        return "rwdlg" + (state != null ? state.tag : 0);
    }

    @Override
    public RewardDialogConfig getDialogConfig() {
        return config;
    }

    @Override
    public void refreshLayout() {
        prepareLayout();
    }

    /** The countdown ended: the reward is granted and the dialog closes. */
    public void onCountdownFinish() {
        container.rewardVerify(container.playCount);
        destroy();
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        TouchInfo touch = new TouchInfo();
        touch.view = view;
        touch.label = AdUtils.getViewCoordinate(view);
        touch.timestamp = SystemClock.elapsedRealtime() - showTime;
        if (view == closeButton) {
            touch.source = AdElementType.FUNCTIONAL_BTN;
            touch.name = getTypeName() + "_close";
            listener.callback.onAdEvent(new ClickRequest(touch));
            destroy();
            return;
        }
        if (isRewardClick(view, view.getId())) {
            touch.source = AdElementType.REWARD_GIFT;
        } else {
            touch.source = AdElementType.REWARD_ACTION_DIALOG_BTN;
        }
        touch.name = getTypeName() + "_click";
        listener.clickHandler.handleClick(new ClickRequest(touch));
    }
}
