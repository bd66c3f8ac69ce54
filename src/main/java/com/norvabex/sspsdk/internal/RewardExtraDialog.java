/*
 * Full-screen overlay shown inside a reward ad view, with an image, a reward message, up to two
 * configurable buttons and a close icon. The constructor inflates the layout and fills it from the
 * ExtraConfig and ad item. start adds the overlay to the container, notifies the AdEventListener2
 * and starts an optional countdown; onPause and onResume pause and resume that countdown. Taps
 * become ClickRequest events stamped with the time since the overlay was shown, and destroy
 * removes the overlay once.
 */
package com.norvabex.sspsdk.internal;

import android.content.Intent;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;

public final class RewardExtraDialog implements ViewController, View.OnClickListener {
    public final RewardAdView container;
    public final ExtraConfig config;
    public final AdEventListener2 listener;
    /**
     * Countdown length in seconds; 0 or less means no countdown timer is created.
     */
    public final long duration;
    public final ConstraintLayout rootView;
    public String imageUrl;
    public boolean shown = false;
    /**
     * Guards destroy so that removal and the onViewRemoved notification happen only once.
     */
    public boolean destroyed = false;
    /**
     * Elapsed-realtime of the last show, used to stamp taps with milliseconds since showing.
     */
    public long showTime = 0;
    public DialogCountdownTimer countdownTimer;

    public RewardExtraDialog(RewardAdView view, AdItem adInfo, ExtraConfig item, AdEventListener2 adEventListener) {
        this.imageUrl = "https://images.example/reward_extra_dialog.png";
        this.container = view;
        this.config = item;
        this.listener = adEventListener;

        int coins = adInfo.rewardCount;
        this.duration = item.durationSec;
        String tips = adInfo.detail.rewardText;
        // The config's image replaces the default image only when it is non-empty.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            imageUrl = item.imageUrl;
        }

        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(view.getContext())
            .inflate(R.layout.qy_layout_reward_extra_dialog, null);
        rootView = layout;
        // The root gets a click listener, which makes it clickable, so taps on it are consumed
        // rather than reaching the views below the overlay.
        layout.setOnClickListener(this);

        ((QYImageView2) layout.findViewById(R.id.qy_dialog_img)).displayUrl(imageUrl);

        TextView msgView = (TextView) layout.findViewById(R.id.qy_dialog_msg);
        DownloadUtils.setTextAsync(view.getContext(), msgView, tips);

        // %erc in the configured message is replaced by the item's reward count.
        String origin = item.message.replace("%erc", "" + coins);
        boolean hasNumber = false;
        if (origin != null) {
            for (int i = 0; i < origin.length(); i++) {
                if (Character.isDigit(origin.charAt(i))) {
                    hasNumber = true;
                    break;
                }
            }
        }
        // For example, with 50 coins "Get %erc coins" becomes "Get 50 coins", styled as "Get " at
        // 24sp, "50" at 45sp and " coins" at 24sp. A message without digits is set as plain text.
        if (hasNumber) {
            // digit runs are drawn larger than the surrounding text
            SpannableString spannable = new SpannableString(origin);
            int len = origin.length();
            int pos = 0;
            while (pos < len) {
                char current = origin.charAt(pos);
                boolean isDigit = Character.isDigit(current);
                int start = pos++;
                // Extends the current run while characters keep the same digit or non-digit kind,
                // so each run gets one span.
                while (pos < len && Character.isDigit(origin.charAt(pos)) == isDigit) {
                    pos++;
                }
                int sizeSp = isDigit ? 45 : 24;
                spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, pos, 33);
            }
            msgView.setText(spannable);
        } else {
            msgView.setText(origin);
        }

        TextView leftBtn = (TextView) layout.findViewById(R.id.qy_dialog_button_left);
        // A button without config or text is hidden and gets no listener, so onClick only sees
        // buttons whose config exists. Left style 1 and right style 0 switch to alternative
        // backgrounds; other styles keep the layout's.
        if (item.leftButton == null || TextUtils.isEmpty(item.leftButton.text)) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setText(item.leftButton.text);
            if (item.leftButton.style == 1) {
                leftBtn.setBackgroundResource(R.drawable.qy_gradient_corners_vip_btn);
            }
            leftBtn.setOnClickListener(this);
        }

        TextView rightBtn = (TextView) layout.findViewById(R.id.qy_dialog_button_right);
        if (item.rightButton == null || TextUtils.isEmpty(item.rightButton.text)) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setText(item.rightButton.text);
            if (item.rightButton.style == 0) {
                rightBtn.setBackgroundResource(R.drawable.qy_gradient_corners_vip_text_hollow_btn);
            }
            rightBtn.setOnClickListener(this);
        }

        ((ImageView) layout.findViewById(R.id.qy_reward_interactive_close)).setOnClickListener(this);
    }

    /**
     * Maps a button code to its action, and every handled code first reports a ClickRequest. -2
     * pauses the countdown and calls the callback's onClose without removing the overlay. -1
     * removes only the overlay. 0 opens content as a web page in QyDetailPageActivityNew unless it
     * is blank. 14 passes content to PackageUtils.openPackage, and 67 hands it to the configured
     * QyCustomMade. Any other code does nothing.
     */
    public final void onButtonAction(int action, String content) {
        TouchInfo touchInfo = new TouchInfo();
        touchInfo.source = AdElementType.FUNCTIONAL_BTN;
        touchInfo.timestamp = SystemClock.elapsedRealtime() - showTime;
        ClickRequest request = new ClickRequest(touchInfo);
        if (action == -2) {
            DialogCountdownTimer timer = countdownTimer;
            if (timer != null) {
                timer.pause();
            }
            request.action = "rwddg_close_ad";
            listener.callback.onAdEvent(request);
            listener.callback.onClose();
            return;
        }
        if (action == -1) {
            request.action = "rwddg_close";
            listener.callback.onAdEvent(request);
            destroy();
            return;
        }
        if (action == 0) {
            request.action = "rwddg_ext_btn";
            listener.callback.onAdEvent(request);
            if (ByteStrings.isBlank(content)) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(AppEnv.appContext, QyDetailPageActivityNew.class);
            intent.setAction("android.intent.action.VIEW");
            QyWebViewDataBean dataBean = new QyWebViewDataBean();
            dataBean.setUrl(content);
            dataBean.applyDefaults();
            intent.putExtra("dataBean", dataBean);
            // FLAG_ACTIVITY_NEW_TASK, needed because the application context starts the activity.
            intent.addFlags(268435456);
            try {
                AppEnv.appContext.startActivity(intent);
            } catch (Exception e) {
                Logger2.error("ssp_clickAction", "open Web view: ", e);
            }
            return;
        }
        if (action == 14) {
            request.action = "rwddg_ext_btn";
            listener.callback.onAdEvent(request);
            PackageUtils.openPackage(false, AppEnv.appContext, content, null);
            return;
        }
        if (action == 67) {
            request.action = "rwddg_ext_btn";
            listener.callback.onAdEvent(request);
            QyCustomMade customMade = SdkConfig2.customMade;
            if (customMade != null) {
                customMade.registration(content);
            }
        }
    }

    @Override
    public final RewardDialogConfig getDialogConfig() {
        return null;
    }

    @Override
    public final String getTypeName() {
        return "rwddg";
    }

    @Override
    public final int getState() {
        return 1;
    }

    @Override
    public final boolean isActive() {
        return this.shown;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Taps on the container view are ignored.
        if (R.id.qy_reward_interactive_container == id) {
            return;
        }
        if (id == R.id.qy_reward_interactive_close) {
            // The close icon reports rwddg_close through the touch name rather than through
            // request.action, then removes the overlay.
            TouchInfo touchInfo = new TouchInfo();
            touchInfo.source = AdElementType.FUNCTIONAL_BTN;
            touchInfo.timestamp = SystemClock.elapsedRealtime() - showTime;
            touchInfo.name = "rwddg_close";
            ClickRequest request = new ClickRequest(touchInfo);
            listener.callback.onAdEvent(request);
            destroy();
            return;
        }
        if (id == R.id.qy_dialog_button_left) {
            DialogButton leftButton = config.leftButton;
            onButtonAction(leftButton.code, leftButton.value);
        } else if (id == R.id.qy_dialog_button_right) {
            DialogButton rightButton = config.rightButton;
            onButtonAction(rightButton.code, rightButton.value);
        }
    }

    @Override
    public final void refreshLayout() {
    }

    @Override
    public final void start() {
        onViewShown();
    }

    public final void onViewShown() {
        // Recorded before the overlay is added, so every later tap timestamp is relative to this
        // show.
        showTime = SystemClock.elapsedRealtime();
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        AdEventListener2 adEventListener = listener;
        if (adEventListener != null) {
            adEventListener.onViewAdded(this);
        }
        long j = duration;
        if (j > 0) {
            // Seconds are converted to milliseconds: a duration of 5 gives a 5000 ms timer.
            DialogCountdownTimer dialogCountdownTimer = new DialogCountdownTimer(this, j * 1000);
            this.countdownTimer = dialogCountdownTimer;
            synchronized (dialogCountdownTimer) {
                dialogCountdownTimer.start();
            }
        }
    }

    @Override
    public final void onPause() {
        DialogCountdownTimer dialogCountdownTimer = this.countdownTimer;
        if (dialogCountdownTimer != null) {
            dialogCountdownTimer.pause();
        }
    }

    @Override
    public final void onResume() {
        DialogCountdownTimer dialogCountdownTimer = this.countdownTimer;
        if (dialogCountdownTimer != null) {
            // start does nothing unless the timer is paused, so a resume without a prior pause
            // does not reset it.
            dialogCountdownTimer.start();
        }
    }

    @Override
    public final void destroy() {
        // Pauses the countdown before removing the view, so it stops ticking once the overlay is
        // gone.
        if (!this.destroyed) {
            this.destroyed = true;
            DialogCountdownTimer dialogCountdownTimer = this.countdownTimer;
            if (dialogCountdownTimer != null) {
                dialogCountdownTimer.pause();
            }
            this.container.removeView(this.rootView);
            this.shown = false;
            AdEventListener2 adEventListener = this.listener;
            if (adEventListener != null) {
                adEventListener.onViewRemoved(this);
            }
        }
    }
}
