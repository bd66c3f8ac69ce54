/*
 * Runs a full-screen rewarded video ad: the constructor creates the player, card, mute icon,
 * skip/close button, badge and optional extras, derives layoutType from tablet check, template,
 * interactive mode and orientation, and applyLayout positions the views from it. Playback events
 * drive three methods: switchPlayer swaps interactive overlays into adPlayer, rewardVerify grants
 * the reward and sends verify callbacks, and onPlayEnd turns the screen into the end card once. In
 * reward mode 1 a click stamps pauseTime and onViewResume subtracts the time away from
 * remainingTime. AtomicBoolean flags keep show, verify, tracking and end-of-play work to one run
 * each.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.ssp.reward.RewardDialog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reward ad view (TrueView).
 * <p>
 * Holds the player, the ad card, the mute toggle, the skip/close button, the ad badge,
 * an optional progress bar, an optional index indicator and optional slide hint views.
 */
public class RewardAdView extends VisibilityTrackingLayout implements View.OnClickListener, BaseAdPresenter {
    /**
     * Value 0 of the reward state scale; rewardState starts at INTERACTIVE_REWARD_STATE (1), not
     * at this value.
     */
    public static final int VIDEO_REWARD_STATE = 0;

    // Reward states
    static final int INTERACTIVE_REWARD_STATE = 1;
    /**
     * States 1 and 2 both let a reward-mode-1 click start the away timer in handleClick.
     * onViewResume sets state 3 once the time away covers remainingTime. fetchRewardUrl sets state
     * 5 when no reward URL is available, and in state 5 a further click refetches instead of
     * timing.
     */
    static final int INTERACTIVE_GOLD_STATE = 2;
    static final int GOLD_REWARD_STATE = 3;
    static final int REWARD_EXTRA_STATE = 5;

    // Timing constants
    private static final long CLICK_DEBOUNCE_MS = 500;

    // Business constants
    private static final int VERIFY_MODE_1 = 1;
    /**
     * Compared against adConfig.rewardMode in handleClick and onViewResume; only in this mode does
     * leaving the ad after a click count toward the delayed reward. VERIFY_MODE_1 is matched
     * against preVerifyMode, realVerifyMode and the item's verifyMode.
     */
    private static final int REWARD_MODE_1 = 1;

    // ==================== Player / dialog fields ====================
    public AdEventListener2 rewardTask;
    /**
     * The interactive overlay on top of the video (banner, interactive view, countdown, gold
     * dialog or claim dialog). switchPlayer, fetchRewardUrl and showExtraDialog destroy the
     * previous one before replacing it; null means none has been created yet.
     */
    public ViewController adPlayer;
    /**
     * rewardCallback is created lazily by handleClickReward and reused for later dialogs;
     * rewardDialog holds the last dialog shown so destroy can dismiss it; countDownTimer is only
     * created in onPlayEnd, for ads before the last one that have a skip delay.
     */
    public RewardDialogListener rewardCallback;
    public RewardDialog rewardDialog;
    public SkipCountdownTimer countDownTimer;

    // ==================== State fields ====================
    public int playCount = 0;
    /**
     * playCount is compared with maxSkipTime in handleClick and copied into the retention dialog;
     * playerExpanded mirrors the custom player's expanded flag after each root tap.
     */
    public boolean playerExpanded = false;

    // Touch tracking
    public float downX = -999.0F;
    /**
     * Touch coordinates use -999 to mean no press yet. dispatchTouchEvent fills them on each
     * ACTION_DOWN, and handleClick copies them into the click request only while isTouching is
     * set. It then clears the flag so one press is attached to one click.
     */
    public float downY = -999.0F;
    public float touchX = -999.0F;
    public float touchY = -999.0F;
    public int rawTouchX = 0;
    public int rawTouchY = 0;

    /**
     * Starts at -999 so the first timer event always passes switchPlayer's gap check of at least
     * 2; it only advances when an overlay is actually created.
     */
    public int lastEventType = -999;

    // Click handling
    public long lastClickTime = 0L;

    /**
     * Each flag is flipped with compareAndSet so its report runs once even when reached from
     * several paths. showReported is set by reportShow, preVerifyReported by sendPreVerify, and
     * realVerifyReported by rewardVerify or reportClose. rewardGranted is only ever set, never
     * cleared, in this class, and only by rewardVerify.
     */
    public final AtomicBoolean showReported = new AtomicBoolean(false);
    public final AtomicBoolean preVerifyReported = new AtomicBoolean(false);
    public final AtomicBoolean realVerifyReported = new AtomicBoolean(false);
    public final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    /**
     * Read in handleClick and onViewResume, written in fetchRewardUrl and onViewResume. It decides
     * whether a reward-mode-1 click starts the away timer or refetches the reward URL, and keeps
     * the GOLD_REWARD_STATE transition from repeating.
     */
    public volatile int rewardState = INTERACTIVE_REWARD_STATE;

    // ==================== Lifecycle fields ====================
    public final AtomicBoolean playCompleted = new AtomicBoolean(false);
    /**
     * onPlayStart sets isAttached, which gates showing the mute icon. isReleased makes destroy run
     * once. pauseTime is the elapsedRealtime of a reward-mode-1 click, or 0 when none.
     * remainingTime is the away time still needed, starting at rewardDelaySeconds in ms. The first
     * reportShow sets startTime, which anchors getElapsedSeconds.
     */
    public boolean isAttached = false;
    public boolean isTouching = false;
    public boolean isReleased = false;
    public long pauseTime = 0L;
    public long remainingTime = 0L;
    public long startTime = 0L;
    /**
     * rewardFlag and extraRewardFlag record that reward tracking (62) and extra-reward tracking
     * (63) have fired; reportClose reads them to add rwd:1 and erwd:1 to its close string.
     * closeReported keeps close tracking to a single event.
     */
    public final AtomicBoolean rewardFlag = new AtomicBoolean(false);
    public final AtomicBoolean extraRewardFlag = new AtomicBoolean(false);
    public final AtomicBoolean closeReported = new AtomicBoolean(false);

    // ==================== Listeners ====================
    public final SlideTouchListener slideTouchListener = new SlideTouchListener(this);
    /** Playback event listener: receives timer/complete events from player */
    public final PlayerEventListener playerListener;

    // ==================== Core fields ====================
    public final AppCompatActivity context;
    /**
     * adItem supplies the duration, the metadata (also held as adConfig) and the JSON options read
     * throughout. isMuted starts from the args and is the one record that the mute icon and volume
     * keys update.
     */
    public final AdItem adItem;
    public boolean isMuted;
    public final QyAdSlot adSlot;
    /**
     * Stored as an activity but cast to RewardAdListener at every callback, so the activity passed
     * in must implement that interface or the first callback throws ClassCastException.
     */
    public final AppCompatActivity adListener;

    // ==================== Business fields ====================
    public final int interactiveMode;
    /**
     * adIndex and adCount drive isLastAd and the index label. totalDuration is the item's duration
     * in seconds, and maxSkipTime is the capped skip limit in seconds. layoutType and styleType
     * are fixed once by the constructor.
     */
    public final int adIndex;
    public final int adCount;
    public final boolean isLastAdFlag;
    public final int totalDuration;
    public final int maxSkipTime;
    public final AdInfo adConfig;
    public final int layoutType;
    public final int styleType;

    // ==================== View fields (programmatic construction) ====================
    public final AnimatedView playerView;
    /**
     * Null when the item uses a custom player, which reports through playerListener instead;
     * pauseIfNeeded and onViewPause check for null before touching it.
     */
    public PlaybackTimer playbackTimer;
    /**
     * An AdWebCardView for layout types 9 and 10, an AdCardView for every other type; applyLayout
     * and onPlayEnd move it by the id set in the constructor.
     */
    public final DownloadGuideView cardView;
    public final ImageView voiceImage;
    public final TouchTargetView countDownButton;
    public final AdLabelView badgeView;
    public ProgressBar progressBar;             // nullable: only shown when config enabled
    public TextView indexText;                  // nullable: only shown for multi-ad

    /** Swipe area view for multi-direction swipe (only rendered when conditions met) */
    public CardSlideView cardSlideView;

    /** Swipe description text */
    public TextView cardSlideDesc;

    // ==================== Constructor ====================

    /**
     * Constructs a RewardAdView from a {@link RewardAdArgs} holder.
     *
     * @param args constructor parameters encapsulated to reduce parameter count
     */
    public RewardAdView(RewardAdArgs args) {
        // stateListener feeds the stock player created below, while playerListener is kept as a
        // field and handed to a custom player.
        super(args.context);
        AdListenerAdapter stateListener = new RewardTimerPlayerListener(this);
        this.playerListener = new PlayerEventListener(this);
        this.setId(R.id.qy_trueview_view);
        this.context = args.context;
        this.adItem = args.adItem;
        this.isMuted = args.volumeOff;
        this.adSlot = args.adSlot;
        this.adListener = args.adListener;
        this.interactiveMode = args.interactiveMode;
        this.adIndex = args.adIndex;
        this.adCount = args.adCount;
        this.isLastAdFlag = args.isLastAd;
        this.totalDuration = this.adItem.getDuration();
        // Skip limit in seconds, capped by the ad's duration. For a 30 s ad with limitSkipTime set
        // and limitSkipSeconds 15 it is 15; without the flag and with maxSkipSeconds 60 it is 30.
        // The skip button gets the same value computed again below.
        this.maxSkipTime = this.adItem.metadata.limitSkipTime
                ? Math.min(this.adItem.getDuration(), this.adItem.metadata.limitSkipSeconds)
                : Math.min(this.adItem.getDuration(), this.adItem.maxSkipSeconds);
        // Converts the duration to ms and keeps the smaller of that and the item's own cap: a 30 s
        // ad with maxDurationMs 25000 gives 25000, which only the skip button uses.
        int maxDurationMs = Math.min(this.totalDuration * 1000, this.adItem.maxDurationMs);
        this.adConfig = this.adItem.metadata;
        // The long multiplication keeps large delays from overflowing int; rewardDelaySeconds 15
        // gives 15000 ms of time away needed in reward mode 1.
        this.remainingTime = this.adConfig.rewardDelaySeconds * 1000L;
        // Tablets pick by template type only (4 gives 18, 5 gives 19, anything else 13) and ignore
        // orientation and interactive mode. On phones orientation 2 usually selects the other
        // member of a pair: template 1 with interactive mode 1 gives 6 for orientation 2 and 5
        // otherwise.
        if (ViewUtils.isPad(this.context)) {
            if (this.adConfig.templateType == 4) {
                this.layoutType = 18;
            } else if (this.adConfig.templateType == 5) {
                this.layoutType = 19;
            } else {
                this.layoutType = 13;
            }
        } else {
            int orientation = this.adItem.orientation;
            if (this.adConfig.templateType == 5) {
                // Template 5 only becomes 20 when both interactiveMode and orientation are 2;
                // every other combination stays at 19.
                this.layoutType = this.interactiveMode == 2 && orientation == 2 ? 20 : 19;
            } else if (this.interactiveMode == 1) {
                if (this.adConfig.templateType == 1) {
                    this.layoutType = orientation == 2 ? 6 : 5;
                } else if (this.adConfig.templateType == 2) {
                    this.layoutType = orientation == 2 ? 10 : 9;
                } else if (this.adConfig.templateType == 3) {
                    // Templates 3 and 4 reverse the usual pairing: orientation 2 gives 11 or 14,
                    // and any other orientation gives 12 or 15.
                    this.layoutType = orientation == 2 ? 11 : 12;
                } else if (this.adConfig.templateType == 4) {
                    this.layoutType = orientation == 2 ? 14 : 15;
                } else {
                    this.layoutType = orientation == 2 ? 1 : 2;
                }
            } else if (this.adConfig.templateType == 1) {
                // Outside interactive mode 1, template 1 gives 8 or 7 and template 4 gives 16 or
                // 17; every other template except 5 falls through to 4 or 3.
                this.layoutType = orientation == 2 ? 8 : 7;
            } else if (this.adConfig.templateType == 4) {
                this.layoutType = orientation == 2 ? 16 : 17;
            } else {
                this.layoutType = orientation == 2 ? 4 : 3;
            }
        }

        this.setBackgroundColor(Color.BLACK);
        // styleType takes the larger of the item's interactiveStyle (1 when absent) and the
        // configured minimum, so interactiveStyle 0 with minInteractiveStyle 1 gives 1. It later
        // decides which taps count as ad clicks and which retention dialog style is used.
        int interactiveStyle = this.adItem.getJson().optInt("interactiveStyle", 1);
        this.styleType = Math.max(interactiveStyle, this.adConfig.minInteractiveStyle);
        AnimatedView playerV;
        if (this.adItem.hasCustomPlayer()) {
            // A custom player gets both true flags and playerListener but no PlaybackTimer. The
            // stock player gets stateListener plus a PlaybackTimer bounded by the item's
            // timeoutMs.
            playerV = AnimatedView.create(this.context, this.adItem, this.adSlot,
                    true, true, 0.1F, this.playerListener);
        } else {
            playerV = AnimatedView.create(this.context, this.adItem, this.adSlot,
                    false, false, 0.1F, stateListener);
            this.playbackTimer = new PlaybackTimer(this, this.adItem.timeoutMs);
        }
        playerView = playerV;
        playerView.setId(R.id.qy_trueview_player);
        playerView.setBackgroundColor(Color.BLACK);
        if (layoutType != 9 && layoutType != 10) {
            cardView = new AdCardView(context, adItem, adConfig);
        } else {
            cardView = new AdWebCardView(context, adItem, adConfig);
        }
        // The card starts in progress state 1 with the full remainingTime, and binds this view
        // through a PresenterHolder so card actions can reach it.
        cardView.onProgress(1, remainingTime);
        cardView.setId(R.id.qy_card_view);
        cardView.bindData(new PresenterHolder(this));
        // ---- voiceImage ----
        this.voiceImage = new ImageView(context);
        this.voiceImage.setId(R.id.qy_video_voice_img);
        this.voiceImage.setImageResource(isMuted ? R.drawable.qy_ic_volume_off_with_bg : R.drawable.qy_ic_volume_on_with_bg);
        this.voiceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.voiceImage.setOnClickListener(this);
        // Stays hidden until onPlayStart sets isAttached and calls setViewsVisibility(0).
        this.voiceImage.setVisibility(View.INVISIBLE);
        this.voiceImage.setForeground(ContextCompat.getDrawable(context, R.drawable.qy_bg_white_stroke_2dp_round));
        // ---- countDownButton ----
        this.countDownButton = new TouchTargetView(context);
        this.countDownButton.setId(R.id.qy_count_down_btn);
        // Evaluated before the texts are filled so the defaults for ads before the last one can be
        // applied below.
        boolean isLastAdItem = isLastAd();
        this.countDownButton.maxSkipSeconds = this.adItem.metadata.limitSkipTime
                ? Math.min(this.adItem.getDuration(), this.adItem.metadata.limitSkipSeconds)
                : Math.min(this.adItem.getDuration(), this.adItem.maxSkipSeconds);
        // The button gets its own copies of the skip limit, total seconds and capped duration in
        // ms; later changes to this view's fields do not reach it.
        this.countDownButton.totalSeconds = this.adItem.getDuration();
        this.countDownButton.durationMs = maxDurationMs;
        AdInfo metadata = this.adItem.metadata;
        this.countDownButton.skipStyle = metadata.skipStyle;
        this.countDownButton.closeStyle = metadata.closeStyle;
        this.countDownButton.skipHint = metadata.skipHint;
        // A missing or unparseable skipColor leaves -1. Color.parseColor throws
        // IllegalArgumentException on bad input, which the catch absorbs.
        int skipColor = -1;
        String skipColorText = metadata.skipColor;
        if (!TextUtils.isEmpty(skipColorText)) {
            try {
                skipColor = Color.parseColor(skipColorText);
            } catch (Exception e) {
                // 颜色解析失败时保持白色
                skipColor = -1;
            }
        }
        this.countDownButton.skipTextColor = skipColor;
        this.countDownButton.skipText = this.adItem.metadata.skipText;
        // View.post queues the expander until the button is attached, so it runs after the
        // constructor has finished and the button has a parent.
        this.countDownButton.post(new TouchAreaExpander(this.countDownButton, metadata));
        // Only ads before the last one get the built-in skip text and hint when the server sent
        // none; the last ad keeps whatever the metadata provided, possibly empty.
        if (!isLastAdItem) {
            if (TextUtils.isEmpty(this.countDownButton.skipText)) {
                this.countDownButton.skipText = "\u8df3\u8fc7\u5f53\u524d\u5e7f\u544a";
            }
            if (TextUtils.isEmpty(this.countDownButton.skipHint)) {
                this.countDownButton.skipHint = "\u8df3\u8fc7\u5f53\u524d\u5e7f\u544a";
            }
        }
        // Metadata text wins over the item fallback. The %cd and %wd flags are computed before %rc
        // is replaced, so tokens that arrive inside the reward text do not set them.
        String countdownText = !TextUtils.isEmpty(this.adItem.metadata.countdownText) ? this.adItem.metadata.countdownText : this.adItem.fallbackCountdownText;
        if (!TextUtils.isEmpty(countdownText)) {
            this.countDownButton.countdownText = countdownText;
            this.countDownButton.hasCdPlaceholder = countdownText.contains("%cd");
            this.countDownButton.hasWdPlaceholder = this.countDownButton.countdownText.contains("%wd");
        }
        // The slot's reward tips take priority over the item's fallback; an empty result leaves
        // the button's existing rewardText in place.
        String rewardTips = TextUtils.isEmpty(this.adSlot.getRewardTips()) ? this.adItem.fallbackRewardText : this.adSlot.getRewardTips();
        if (!TextUtils.isEmpty(rewardTips)) {
            this.countDownButton.rewardText = rewardTips;
        }
        // Substitutes the reward text into the countdown template, so a template "get %rc" with
        // rewardText "coins" becomes "get coins".
        this.countDownButton.countdownText = this.countDownButton.countdownText
                .replace("%rc", this.countDownButton.rewardText);
        // The close text falls back from metadata to the item's fallbackSkipText and then to a
        // built-in string. The close hint has no item fallback and goes straight to the built-in
        // string.
        String closeText = !TextUtils.isEmpty(this.adItem.metadata.closeButtonText) ? this.adItem.metadata.closeButtonText : this.adItem.fallbackSkipText;
        this.countDownButton.closeButtonText = closeText;
        if (TextUtils.isEmpty(closeText)) {
            this.countDownButton.closeButtonText = "\u5173\u95ed";
        }
        String closeHint = this.adItem.metadata.closeButtonHint;
        this.countDownButton.closeButtonHint = closeHint;
        if (TextUtils.isEmpty(closeHint)) {
            this.countDownButton.closeButtonHint = "\u5173\u95ed";
        }
        // The visible label starts as the close hint; updateCountdown(0L) then refreshes the
        // button for the starting value.
        this.countDownButton.textView.setText(this.countDownButton.closeButtonHint);
        // textStyle 1 switches the label to a fixed alternative colour.
        if (this.adItem.textStyle == 1) {
            this.countDownButton.textView.setTextColor(-405866);
        }
        this.countDownButton.updateCountdown(0L);
        this.badgeView = new AdLabelView(context);
        this.badgeView.setId(R.id.qy_ad_badge);
        this.badgeView.setTextSize(ViewUtils.dpToPx(context, 3.0F));
        // A needDspIcon value in settingsJson overrides the default. Without it the badge flag is
        // 1 when DSP is disabled and 0 when it is enabled.
        boolean dspDisabled = !SdkConfig2.isDspEnabled();
        int dspIconFlag = this.adItem.settingsJson.optInt("needDspIcon", dspDisabled ? 1 : 0);
        this.badgeView.setLabel(dspIconFlag, adItem.labelTitle, adItem.labelSubtitle);
        // Only created when showProgress is set. The bar runs 0 to 100 with the same tint on both
        // tracks, and onPlayEnd fills the secondary track through setProgress(100, true).
        if (this.adItem.metadata.showProgress) {
            this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            this.progressBar.setProgress(0);
            this.progressBar.setMax(100);
            this.progressBar.setId(R.id.qy_trueview_progress);
            this.progressBar.setProgressTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.qy_btn_color_red)));
            this.progressBar.setSecondaryProgressTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.qy_btn_color_red)));
            this.progressBar.setSecondaryProgressTintMode(PorterDuff.Mode.ADD);
        }
        // The index label exists only when more than one ad is shown and is formatted from adIndex
        // and adCount, for example ad 2 of 3; applyLayout places it left of the skip button.
        if (this.adCount > 1) {
            this.indexText = new TextView(context);
            this.indexText.setId(R.id.qy_trueview_ad_index);
            this.indexText.setText(context.getString(R.string.qy_ad_index_format, adIndex, adCount));
            this.indexText.setTextColor(-1);
            this.indexText.setGravity(Gravity.CENTER);
            this.indexText.setTextSize(1, 13.0F);
            this.indexText.setIncludeFontPadding(false);
            this.indexText.setBackground(this.getResources().getDrawable(R.drawable.qy_bg_corners50_stroke1_white40_solid_black));
            this.indexText.setShadowLayer(1.5F, 0.0F, 0.0F, -16777216);
            this.indexText.setPadding(ViewUtils.dpToPx(this.getContext(), 12.0F), ViewUtils.dpToPx(this.getContext(), 6.0F), ViewUtils.dpToPx(this.getContext(), 12.0F), ViewUtils.dpToPx(this.getContext(), 6.0F));
            this.indexText.setOnClickListener(this);
        }
        // Children are added in drawing order: the player first, so the overlay, card and controls
        // draw over it. Later bringToFront calls in applyLayout and onPlayEnd change that order.
        this.addView(this.playerView);
        // This condition must match the overlay block in applyLayout, which positions the view by
        // its id; the gradient covers the bottom half of the screen.
        if ((this.layoutType == 4 || this.layoutType == 3) && this.adItem.isVideoCard()) {
            View overlay = new View(context);
            overlay.setId(R.id.qy_trueview_gradient_overlay);
            // Constraints are set by applyLayout()
            overlay.setBackground(new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{66829, -1291778803}));
            this.addView(overlay, new ConstraintLayout.LayoutParams(-1, ViewUtils.getScreenHeight(this.context) / 2));
        }
        // The card is sized with mode 4 for playback here; onPlayEnd resizes it with mode 8 for
        // the end card.
        this.cardView.setSize(4, this.layoutType);
        this.addView(this.cardView);
        this.addView(this.voiceImage, new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.context, 30.0F), ViewUtils.dpToPx(this.context, 30.0F)));
        if (this.indexText != null) {
            ConstraintLayout.LayoutParams indexParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            this.addView(this.indexText, indexParams);
        }
        // The skip button and the mute icon are both 30 dp high, which lets applyLayout align the
        // icon's top with the button's top.
        this.addView(this.countDownButton, new ConstraintLayout.LayoutParams(-2, ViewUtils.dpToPx(this.context, 30.0F)));
        this.addView(this.badgeView);
        if (this.progressBar != null) {
            // A 1 dp full-width bar that applyLayout pins to the top edge.
            Constraints.LayoutParams progressParams = new Constraints.LayoutParams(-1, ViewUtils.dpToPx(this.context, 1.0F));
            this.addView(this.progressBar, progressParams);
        }

        // The exclusions of 14, 15 and 18 cannot change the outcome, so this reduces to layout
        // type 3, 4, 11 or 12 with multi-direction swipe enabled. applyLayout repeats the same
        // test to position these views, and bindClickListeners switches to touch handling when
        // cardSlideView exists.
        if (this.layoutType != 15
                && this.layoutType != 14
                && this.layoutType != 18
                && this.adConfig.isMultiDirection()
                && (this.layoutType == 11
                || this.layoutType == 12
                || this.layoutType == 3
                || this.layoutType == 4)) {
            this.cardSlideView = new CardSlideView(this.context);
            this.cardSlideView.setId(R.id.qy_card_slide_view);
            // Both slide views start hidden; setViewsVisibility shows and hides them together with
            // the mute icon.
            this.cardSlideView.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams slideParams = new ConstraintLayout.LayoutParams(
                    ViewUtils.dpToPx(this.context, 100.0F),
                    ViewUtils.dpToPx(this.context, 100.0F));
            this.addView(this.cardSlideView, slideParams);
            this.cardSlideDesc = new TextView(this.context);
            this.cardSlideDesc.setId(R.id.qy_card_slide_desc);
            this.cardSlideDesc.setText("多方向滑动");
            this.cardSlideDesc.setTextSize(1, 14.0F);
            this.cardSlideDesc.setTextColor(Color.WHITE);
            this.cardSlideDesc.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams descParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            this.addView(this.cardSlideDesc, descParams);
        }

        // 应用初始布局约束
        applyLayout(layoutType);

        // 保持屏幕常亮
        this.setKeepScreenOn(true);

        // 绑定点击监听器
        bindClickListeners();
    }

    /**
     * Applies the constraint layout for the given layout type.
     */
    public final void applyLayout(int type) {
        // Cloning copies the constraints the children already hold, so each managed view is
        // cleared before it is rebuilt; without the clear, connections from an earlier applyLayout
        // would remain next to the new ones.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        int playerId = R.id.qy_trueview_player;
        set.clear(playerId);
        // The raw layout type is mapped to a style code. In the connect calls 0 is the parent and
        // the sides are 1 left, 2 right, 3 top and 4 bottom. The sizes are -1 match parent, 0
        // match constraint and -2 wrap content.
        switch (AdTypeUtil.toStyleCode(type)) {
            case 0:
            case 10:
            case 13:
                // Full-width player whose height follows a 16:9 ratio, held against the top by a
                // vertical bias of 0.
                set.constrainWidth(playerId, -1);
                set.constrainHeight(playerId, 0);
                set.setDimensionRatio(playerId, "W,16:9");
                set.connect(playerId, 1, 0, 1);
                set.connect(playerId, 2, 0, 2);
                set.connect(playerId, 3, 0, 3);
                set.setVerticalBias(playerId, 0.0F);
                break;
            case 1:
                // Tied to all four parent edges with a 16:9 ratio, so the player ends up centred
                // vertically.
                set.constrainWidth(playerId, -1);
                set.constrainHeight(playerId, 0);
                set.connect(playerId, 3, 0, 3);
                set.connect(playerId, 4, 0, 4);
                set.connect(playerId, 1, 0, 1);
                set.connect(playerId, 2, 0, 2);
                set.setDimensionRatio(playerId, "H,16:9");
                break;
            case 3:
            case 19:
                // Full-height portrait player with a 9:16 ratio, placed slightly left of centre by
                // a 0.38 horizontal bias.
                set.constrainWidth(playerId, 0);
                set.constrainHeight(playerId, -1);
                set.connect(playerId, 3, 0, 3);
                set.connect(playerId, 4, 0, 4);
                set.connect(playerId, 1, 0, 1);
                set.connect(playerId, 2, 0, 2);
                set.setDimensionRatio(playerId, "W,9:16");
                set.setHorizontalBias(playerId, 0.38F);
                break;
            case 4:
                // The player spans from the parent's top to the card's top, so the card's
                // constraints in the second switch decide how much room it gets.
                set.constrainWidth(playerId, -1);
                set.constrainHeight(playerId, 0);
                set.setDimensionRatio(playerId, "H,16:9");
                set.connect(playerId, 1, 0, 1);
                set.connect(playerId, 3, 0, 3);
                set.connect(playerId, 4, R.id.qy_card_view, 3);
                set.connect(playerId, 2, 0, 2);
                break;
            case 5:
            case 8:
            case 9:
                // Fills whatever space lies above the card.
                set.constrainWidth(playerId, 0);
                set.constrainHeight(playerId, 0);
                set.connect(playerId, 1, 0, 1);
                set.connect(playerId, 3, 0, 3);
                set.connect(playerId, 4, R.id.qy_card_view, 3);
                set.connect(playerId, 2, 0, 2);
                break;
            case 6:
                // Fills the space to the left of the card, top to bottom.
                set.constrainWidth(playerId, 0);
                set.constrainHeight(playerId, 0);
                set.connect(playerId, 1, 0, 1);
                set.connect(playerId, 3, 0, 3);
                set.connect(playerId, 4, 0, 4);
                set.connect(playerId, 2, R.id.qy_card_view, 1);
                break;
            case 7:
                // Full-height 9:16 player placed to the left of the card.
                set.constrainWidth(playerId, 0);
                set.constrainHeight(playerId, -1);
                set.setDimensionRatio(playerId, "W,9:16");
                set.connect(playerId, 1, 0, 1);
                set.connect(playerId, 3, 0, 3);
                set.connect(playerId, 4, 0, 4);
                set.connect(playerId, 2, R.id.qy_card_view, 1);
                break;
            case 11:
            case 14:
                // Tied to the parent on all sides with a 9:16 ratio and a 0.38 vertical bias;
                // onMeasure may widen it to match parent for layout types 11 and 14.
                set.constrainWidth(playerId, -1);
                set.constrainHeight(playerId, 0);
                set.connect(playerId, 3, 0, 3);
                set.connect(playerId, 4, 0, 4);
                set.connect(playerId, 1, 0, 1);
                set.connect(playerId, 2, 0, 2);
                set.setDimensionRatio(playerId, "W,9:16");
                set.setVerticalBias(playerId, 0.38F);
                break;
            default:
                // Any other style lets the player fill the whole view.
                set.constrainWidth(playerId, -1);
                set.constrainHeight(playerId, -1);
                break;
        }
        // Same condition as the overlay creation in the constructor; the overlay is pinned to this
        // view's bottom at half the screen height.
        if ((type == 4 || type == 3) && adItem.isVideoCard()) {
            int overlayId = R.id.qy_trueview_gradient_overlay;
            set.clear(overlayId);
            set.constrainWidth(overlayId, -1);
            set.constrainHeight(overlayId, ViewUtils.getScreenHeight(context) / 2);
            set.connect(overlayId, 4, getId(), 4);
        }
        int cardId = R.id.qy_card_view;
        set.clear(cardId);
        // A second pass over the same style code places the card. Several cases also start an
        // entry animation here, so calling applyLayout again replays that animation.
        switch (AdTypeUtil.toStyleCode(type)) {
            case 1:
                // Style 1 gives the card a black background and makes it fill the view.
                cardView.setBackgroundColor(-16777216);
                set.constrainWidth(cardId, -1);
                set.constrainHeight(cardId, -1);
                break;
            case 2:
            case 3:
                // The card's top is attached to the parent's bottom so it starts just off screen,
                // spanning from the mute icon's left edge to the skip button's right edge. It then
                // animates up 135 dp over 800 ms into view.
                set.constrainWidth(cardId, 0);
                set.constrainHeight(cardId, ViewUtils.dpToPx(context, 130.0F));
                set.connect(cardId, 3, 0, 4);
                set.connect(cardId, 2, R.id.qy_count_down_btn, 2);
                set.connect(cardId, 1, R.id.qy_video_voice_img, 1);
                // Background alpha 240 out of 255 leaves the card slightly see-through.
                cardView.getBackground().setAlpha(240);
                AnimatorUtil.animateProperty(cardView, "translationY", 0.0F, -ViewUtils.dpToPx(context, 135.0F), 800L);
                break;
            case 4:
            case 5:
                // Fills the space under the player down to the bottom.
                set.constrainWidth(cardId, 0);
                set.constrainHeight(cardId, 0);
                set.connect(cardId, 1, 0, 1);
                set.connect(cardId, 2, 0, 2);
                set.connect(cardId, 3, playerId, 4);
                set.connect(cardId, 4, 0, 4);
                break;
            case 6:
            case 7:
                set.constrainWidth(cardId, 0);
                set.constrainHeight(cardId, 0);
                // Fills the space to the right of the player.
                set.connect(cardId, 1, playerId, 2);
                set.connect(cardId, 2, 0, 2);
                set.connect(cardId, 3, 0, 3);
                set.connect(cardId, 4, 0, 4);
                break;
            case 8:
                set.constrainWidth(cardId, 0);
                // The height is whatever remains of the screen under a full-width 16:9 player: a
                // 2400 px screen, 80 px status bar and 1080 px width give 2400 − 80 − 607 = 1713
                // px.
                set.constrainHeight(cardId, ViewUtils.getScreenHeight(context) - ViewUtils.getStatusBarHeight(context)
                        - context.getResources().getDisplayMetrics().widthPixels * 9 / 16);
                set.connect(cardId, 1, 0, 1);
                set.connect(cardId, 2, 0, 2);
                set.connect(cardId, 3, playerId, 4);
                set.connect(cardId, 4, 0, 4);
                break;
            case 9:
                set.constrainWidth(cardId, 0);
                // Forty percent of the screen height below the player, for example 960 px on a
                // 2400 px screen.
                set.constrainHeight(cardId, ViewUtils.getScreenHeight(context) * 4 / 10);
                set.connect(cardId, 1, 0, 1);
                set.connect(cardId, 2, 0, 2);
                set.connect(cardId, 3, playerId, 4);
                set.connect(cardId, 4, 0, 4);
                break;
            case 12:
                // Wraps its content above the badge, right-aligned with the skip button, and
                // slides in from 430 dp to the right over 800 ms.
                set.constrainWidth(cardId, -2);
                set.constrainHeight(cardId, -2);
                set.connect(cardId, 4, R.id.qy_ad_badge, 3);
                set.connect(cardId, 2, R.id.qy_count_down_btn, 2);
                cardView.getBackground().setAlpha(240);
                AnimatorUtil.animateProperty(cardView, "translationX", ViewUtils.dpToPx(context, 430.0F), 0.0F, 800L);
                break;
            case 15:
            case 16:
            case 17:
                // Same placement and animation as style 12 but with a fixed width of 335 dp.
                set.constrainWidth(cardId, ViewUtils.dpToPx(context, 335.0F));
                set.constrainHeight(cardId, -2);
                set.connect(cardId, 4, R.id.qy_ad_badge, 3);
                set.connect(cardId, 2, R.id.qy_count_down_btn, 2);
                cardView.getBackground().setAlpha(240);
                AnimatorUtil.animateProperty(cardView, "translationX", ViewUtils.dpToPx(context, 430.0F), 0.0F, 800L);
                break;
            case 18:
            case 19: {
                // Phones with an interactiveMode other than 2 get a 175 dp card that spans the
                // width with 12 dp sides and sits 49 dp above the bottom. Tablets and interactive
                // mode 2 get a 351 dp card in the bottom-right corner.
                boolean landscapeMode = interactiveMode == 2;
                boolean pad = ViewUtils.isPad(context);
                ViewUtils.setRoundOutlineRadius(cardView, (float) ViewUtils.dpToPx(context, 17.5F));
                if (!landscapeMode && !pad) {
                    set.constrainWidth(cardId, 0);
                    set.constrainHeight(cardId, ViewUtils.dpToPx(context, 175.0F));
                    set.connect(cardId, 1, 0, 1);
                    set.connect(cardId, 2, 0, 2);
                    set.connect(cardId, 4, 0, 4);
                    int sideMargin = ViewUtils.dpToPx(context, 12.0F);
                    set.setMargin(cardId, 1, sideMargin);
                    set.setMargin(cardId, 2, sideMargin);
                    set.setMargin(cardId, 4, ViewUtils.dpToPx(context, 49.0F));
                    break;
                }
                set.constrainWidth(cardId, ViewUtils.dpToPx(context, 351.0F));
                set.constrainHeight(cardId, -2);
                set.connect(cardId, 2, 0, 2);
                set.connect(cardId, 4, 0, 4);
                // These two margins are raw pixel values, unlike the dp-converted margins used in
                // the other cases.
                set.setMargin(cardId, 2, 24);
                set.setMargin(cardId, 4, 22);
                break;
            }
            default:
                // The default card spans the width with 16 dp side margins and sits 26 dp above
                // the bottom. It is moved one screen width to the left and then slides back in
                // over 700 ms.
                set.constrainWidth(cardId, 0);
                set.constrainHeight(cardId, -2);
                set.connect(cardId, 1, 0, 1);
                set.connect(cardId, 2, 0, 2);
                set.connect(cardId, 4, 0, 4);
                set.setMargin(cardId, 1, ViewUtils.dpToPx(context, 16.0F));
                set.setMargin(cardId, 2, ViewUtils.dpToPx(context, 16.0F));
                set.setMargin(cardId, 4, ViewUtils.dpToPx(context, 26.0F));
                cardView.setTranslationX(-context.getResources().getDisplayMetrics().widthPixels);
                AnimatorUtil.animateProperty(cardView, "translationX", -context.getResources().getDisplayMetrics().widthPixels, 0.0F, 700L);
                break;
        }
        // The mute icon sits 12 dp from this view's left edge, with its top level with the skip
        // button's top.
        int voiceId = R.id.qy_video_voice_img;
        set.clear(voiceId);
        set.constrainWidth(voiceId, ViewUtils.dpToPx(context, 30.0F));
        set.constrainHeight(voiceId, ViewUtils.dpToPx(context, 30.0F));
        set.connect(voiceId, 1, getId(), 1);
        int countDownId = R.id.qy_count_down_btn;
        set.connect(voiceId, 3, countDownId, 3);
        set.setMargin(voiceId, 1, ViewUtils.dpToPx(context, 12.0F));
        // The index label sits 8 dp left of the skip button and takes the button's top and bottom,
        // so its match-constraint height equals the button's 30 dp.
        if (indexText != null) {
            int indexId = R.id.qy_trueview_ad_index;
            set.clear(indexId);
            set.constrainWidth(indexId, -2);
            set.constrainHeight(indexId, 0);
            set.connect(indexId, 2, countDownId, 1);
            set.connect(indexId, 3, countDownId, 3);
            set.connect(indexId, 4, countDownId, 4);
            set.setMargin(indexId, 2, ViewUtils.dpToPx(context, 8.0F));
        }
        // The skip button is pinned to the top-right corner with 12 dp margins and a 30 dp height.
        set.clear(countDownId);
        set.constrainWidth(countDownId, -2);
        set.constrainHeight(countDownId, ViewUtils.dpToPx(context, 30.0F));
        set.connect(countDownId, 2, getId(), 2);
        set.connect(countDownId, 3, getId(), 3);
        set.setMargin(countDownId, 2, ViewUtils.dpToPx(context, 12.0F));
        set.setMargin(countDownId, 3, ViewUtils.dpToPx(context, 12.0F));
        // The badge lines up with the mute icon's left edge, 8 dp above the bottom.
        int badgeId = R.id.qy_ad_badge;
        set.clear(badgeId);
        set.constrainWidth(badgeId, -2);
        set.constrainHeight(badgeId, -2);
        set.connect(badgeId, 1, voiceId, 1);
        set.connect(badgeId, 4, getId(), 4);
        set.setMargin(badgeId, 4, ViewUtils.dpToPx(context, 8.0F));
        if (progressBar != null) {
            int progressId = R.id.qy_trueview_progress;
            set.clear(progressId);
            set.constrainWidth(progressId, -1);
            set.constrainHeight(progressId, ViewUtils.dpToPx(context, 1.0F));
            set.connect(progressId, 3, getId(), 3);
        }
        // Same condition as the slide view creation in the constructor, so both ids exist whenever
        // these constraints are set.
        if (type != 15 && type != 14 && type != 18 && adConfig.isMultiDirection()
                && (type == 11 || type == 12 || type == 3 || type == 4)) {
            // For layout types 3 and 4 the slide view and its text form a vertical chain centred
            // in the view. For 11 and 12 the text sits 10 dp above the card, and the slide view 5
            // dp above the text.
            if (type != 11 && type != 12) {
                int slideId = R.id.qy_card_slide_view;
                set.clear(slideId);
                set.constrainWidth(slideId, ViewUtils.dpToPx(context, 100.0F));
                set.constrainHeight(slideId, ViewUtils.dpToPx(context, 100.0F));
                int slideDescId = R.id.qy_card_slide_desc;
                set.connect(slideId, 4, slideDescId, 3);
                set.connect(slideId, 1, 0, 1);
                set.connect(slideId, 2, 0, 2);
                set.connect(slideId, 3, 0, 3);
                // Chain style 2 is packed, which keeps the slide view and its text together
                // instead of spreading them over the height.
                set.setVerticalChainStyle(slideId, 2);
                set.setMargin(slideId, 4, ViewUtils.dpToPx(context, 5.0F));
                set.clear(slideDescId);
                set.constrainWidth(slideDescId, -2);
                set.constrainHeight(slideDescId, -2);
                set.connect(slideDescId, 3, slideId, 4);
                set.connect(slideDescId, 1, 0, 1);
                set.connect(slideDescId, 2, 0, 2);
                set.connect(slideDescId, 4, 0, 4);
                set.setMargin(slideDescId, 4, ViewUtils.dpToPx(context, 10.0F));
            } else {
                int slideId = R.id.qy_card_slide_view;
                set.clear(slideId);
                set.constrainWidth(slideId, ViewUtils.dpToPx(context, 100.0F));
                set.constrainHeight(slideId, ViewUtils.dpToPx(context, 100.0F));
                int slideDescId = R.id.qy_card_slide_desc;
                set.connect(slideId, 4, slideDescId, 3);
                set.connect(slideId, 1, 0, 1);
                set.connect(slideId, 2, 0, 2);
                set.setMargin(slideId, 4, ViewUtils.dpToPx(context, 5.0F));
                set.clear(slideDescId);
                set.constrainWidth(slideDescId, -2);
                set.constrainHeight(slideDescId, -2);
                set.connect(slideDescId, 4, cardId, 3);
                set.connect(slideDescId, 1, 0, 1);
                set.connect(slideDescId, 2, 0, 2);
                set.setMargin(slideDescId, 4, ViewUtils.dpToPx(context, 10.0F));
            }
        }
        set.applyTo(this);
        // Runs after applyTo so it edits the params applyTo just produced; layout type 13 bounds
        // the card's width between 320 and 420 dp.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        if (type == 13) {
            layoutParams.matchConstraintMaxWidth = ViewUtils.dpToPx(context, 420.0F);
            layoutParams.matchConstraintMinWidth = ViewUtils.dpToPx(context, 320.0F);
            cardView.setLayoutParams(layoutParams);
        }
        // Layout type 2 raises the player above the card, reversing the order the constructor
        // added them in.
        if (type == 2) {
            playerView.bringToFront();
        }
    }

    /**
     * 处理广告点击事件。
     */
    public final void handleClick(ClickRequest clickRequest) {
        // Elements on layer 0, or a request without an element (treated as GRAPHIC), only produce
        // the click tracking event. The reward, stats, navigation and onAdClick steps below do not
        // run for them.
        AdElementType element = clickRequest.element;
        if ((element == null ? AdElementType.GRAPHIC : element).layer == 0) {
            this.reportClick(clickRequest);
            return;
        }

        // Every overlay except a CountdownAdView is destroyed on click; a countdown overlay is
        // kept so its timer can be paused further down.
        if (this.adPlayer != null && !(this.adPlayer instanceof CountdownAdView)) {
            this.adPlayer.destroy();
        }
        // The reward is confirmed with a non-zero playCount once the skip limit is reached or when
        // it was already granted. With maxSkipTime 0, only the already-granted case applies.
        if (this.maxSkipTime > 0 && this.playCount >= this.maxSkipTime || this.rewardGranted.get()) {
            this.rewardVerify(1);
        }
        // Reward mode 1 records pauseTime so onViewResume can measure how long the user stayed
        // away. For actionType 3 the timestamp is only set when the app is installed; a missing
        // app gets a toast and leaves pauseTime as it was.
        if (this.adConfig.rewardMode == REWARD_MODE_1) {
            int state = this.rewardState;
            if (state == INTERACTIVE_REWARD_STATE || state == INTERACTIVE_GOLD_STATE) {
                if (!this.adItem.isPlayerless()) {
                    if (this.adItem.actionType == 3) {
                        if (!PackageUtils.isInstalled(this.adItem.getJson().optString("apkName"))) {
                            String message = this.adItem.getJson().optString("apkName") + " not exist";
                            LogExecutor.instance.execute(new LogEvent("ssp_reward", message, null));
                            ToastHelper.showToast(AppEnv.appContext, "\u8bf7\u5148\u5b89\u88c5" + this.adItem.appName + "\uff0c\u518d\u70b9\u51fb\u53c2\u4e0e\uff01", 3000);
                        } else {
                            this.pauseTime = SystemClock.elapsedRealtime();
                        }
                    } else {
                        this.pauseTime = SystemClock.elapsedRealtime();
                    }
                } else {
                    this.pauseTime = SystemClock.elapsedRealtime();
                }
            } else if (this.rewardState == REWARD_EXTRA_STATE) {
                // In REWARD_EXTRA_STATE a click retries the reward URL fetch, which may show the
                // manual claim dialog again.
                this.fetchRewardUrl();
            }
        }

        // Touch points are attached only if a press was seen since the last click, and the flag is
        // cleared so that press is not reused for a later click.
        if (this.isTouching) {
            this.isTouching = false;
            clickRequest.setTouchPoints(this.downX, this.downY, this.touchX, this.touchY);
            // The raw screen position is written as "x_y"; a press at raw 540, 1200 gives
            // "540_1200".
            clickRequest.clickCoordinate = (int) (float) this.rawTouchX + "_" + (int) (float) this.rawTouchY;
        }

        // 从卡片下载按钮补充按钮状态
        if (this.cardView != null) {
            // Button state 0 and null button info are sent when the card has no download button.
            DownloadButtonView button = this.cardView.downloadButton;
            clickRequest.setButtonState(button != null ? button.getState() : 0);
            DownloadButtonView infoButton = this.cardView.downloadButton;
            clickRequest.buttonInfo = infoButton != null ? infoButton.getButtonInfo() : null;
        }

        clickRequest.adView = this;

        // Both stats reports are built from the clickRequest fields filled in above; reportClick
        // follows them with the interaction tracking event.
        HashMap<String, Object> params = AdUtils.buildClickParams(clickRequest, this);
        StatsReporter.getInstance().report(21, adItem, params);

        params = AdUtils.buildClickParams(clickRequest, this);
        StatsReporter.getInstance().report(19, adItem, params);

        this.reportClick(clickRequest);

        // For items with a player, ClickHandler performs the click action. A result of -1 stops
        // here, so no onAdClick is sent, and a result of 4 adds a code 25 report.
        if (!this.adItem.isPlayerless()) {
            int result = ClickHandler.handle(this.context, this.adItem, clickRequest);
            if (result == -1) {
                return;
            }

            if (result == 4) {
                StatsReporter.getInstance().report(25, adItem, null);
            }
        } else {
            // 计时中的互动视图：暂停计时并记录点击时间
            if (this.adPlayer instanceof CountdownAdView && ((AbstractAdView) this.adPlayer).timerStarted) {
                // Playerless items with a running countdown overlay pause and drop its timer and
                // stamp its lastClickTime instead of handing off to ClickHandler.
                AbstractAdView adView = (AbstractAdView) this.adPlayer;
                CountDownTimer2 timer = adView.countdownTimer;
                if (timer != null) {
                    timer.pause();
                    adView.countdownTimer = null;
                }
                adView.lastClickTime = SystemClock.elapsedRealtime();
            }
        }

        // 触发外部点击回调
        ((RewardAdListener) this.adListener).onAdClick();
    }

    /**
     * Sends the pre-verify callback once.
     */
    public final void sendPreVerify(int finalPlayCount) {
        // With preVerifyMode 1, a call with finalPlayCount 0 sends nothing and leaves the flag
        // unset, so a later call with a non-zero count can still send. In every other case the
        // first qualifying call wins the compareAndSet.
        if ((finalPlayCount != 0 || this.adItem.metadata.preVerifyMode != VERIFY_MODE_1)
                && this.preVerifyReported.compareAndSet(false, true)) {
            // Only the last ad adds the code 26 report.
            if (this.isLastAd()) {
                StatsReporter.getInstance().report(26, this.adItem, null);
            }

            HashMap<String, Object> verifyParams = new HashMap<>();
            verifyParams.put("verifyType", "pre");
            // checkInfo comes from checkInfoMap under the key mapped from event 14, or is null
            // without a map. rewardAmount and rewardMsg are only added when positive or non-empty.
            verifyParams.put("checkInfo", adItem.checkInfoMap != null ? adItem.checkInfoMap.get(EventTypeMapper.toKey(14)) : null);
            verifyParams.put("impressionId", this.adItem.impressionId);
            if (this.adItem.rewardAmount > 0) {
                verifyParams.put("rewardAmount", "" + this.adItem.rewardAmount);
            }

            if (!TextUtils.isEmpty(this.adItem.rewardMsg)) {
                verifyParams.put("rewardMsg", this.adItem.rewardMsg);
            }

            // risk carries the shared StateHolder state at the moment of sending.
            verifyParams.put("risk", StateHolder.getInstance().state);
            ((RewardAdListener) this.adListener).onRewardPreVerify(verifyParams);
        }
    }

    /**
     * Restarts the playback timer unless the interactive player currently holds it.
     */
    public final void pauseIfNeeded() {
        // Restarts the stock-player timer while playback is incomplete and isResumed is set,
        // unless an overlay is active and reports state 1. Custom players have no playbackTimer,
        // so nothing happens for them.
        if (playbackTimer != null && !this.playCompleted.get()) {
            if ((adPlayer == null || !adPlayer.isActive() || adPlayer.getState() != 1) && isResumed) {
                playbackTimer.start();
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the press is stored as both the start and the current point, with raw
        // screen coordinates for the click coordinate string; move and up events are not recorded.
        if (ev.getAction() == 0) {
            this.isTouching = true;
            this.downX = ev.getX();
            this.downY = ev.getY();
            this.touchX = ev.getX();
            this.touchY = ev.getY();
            this.rawTouchX = (int) ev.getRawX();
            this.rawTouchY = (int) ev.getRawY();
        }

        // The event is always passed to super, so children and click listeners still receive it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tears down once: it cancels card animations and pending transitions, dismisses the retention
     * dialog, releases the player, destroys the overlay and releases the card, then sets
     * isReleased. If any step throws, the error is logged and isReleased stays false, so a later
     * call repeats the sequence.
     */
    public void destroy() {
        try {
            if (!this.isReleased) {
                if (this.cardView != null) {
                    this.cardView.animate().cancel();
                    this.cardView.clearAnimation();
                }

                TransitionManager.endTransitions(this);
                if (this.rewardDialog != null) {
                    this.rewardDialog.dismiss();
                }

                if (this.playerView != null) {
                    this.playerView.release();
                }

                if (this.adPlayer != null) {
                    this.adPlayer.destroy();
                }

                if (this.cardView != null) {
                    this.cardView.release();
                }

                this.isReleased = true;
            }
        } catch (Exception e) {
            Logger2.error("ssp_reward", this.adItem + " destroy error", e);
        }

    }

    /**
     * After playback completes, requests to show (0) are ignored while hiding still applies; the
     * mute icon is also left alone until onPlayStart has set isAttached.
     */
    public final void setViewsVisibility(int visibility) {
        if (!this.playCompleted.get() || visibility != 0) {
            if (this.voiceImage != null && this.isAttached) {
                this.voiceImage.setVisibility(visibility);
            }

            if (this.cardSlideView != null) {
                this.cardSlideView.setVisibility(visibility);
            }

            if (this.cardSlideDesc != null) {
                this.cardSlideDesc.setVisibility(visibility);
            }

        }
    }

    /**
     * Returns elapsed playback time in seconds since the ad was shown.
     */
    public final int getElapsedSeconds() {
        // Counts from the first reportShow: 12,500 ms later it returns 12, and before any show it
        // returns 0.
        return this.startTime > 0L ? (int) ((SystemClock.elapsedRealtime() - this.startTime) / 1000L) : 0;
    }

    /**
     * Reports close events: real-verify (if not rewarded yet) and the per-ad close tracking.
     */
    public final void reportClose() {
        // --- 1. real-verify ---
        if (this.adItem.metadata.realVerifyMode == VERIFY_MODE_1
                && !this.rewardGranted.get()
                && this.realVerifyReported.compareAndSet(false, true)) {
            // This real verify only runs with realVerifyMode 1 before any reward, and it carries
            // no videoId, albumId or checkInfo. Setting realVerifyReported here stops rewardVerify
            // from sending a second verify later.
            HashMap<String, Object> verifyParams = new HashMap<>();
            verifyParams.put("verifyType", "real");
            verifyParams.put("risk", StateHolder.getInstance().state);
            verifyParams.put("impressionId", this.adItem.impressionId);
            if (this.adItem.rewardAmount > 0) {
                verifyParams.put("rewardAmount", "" + this.adItem.rewardAmount);
            }
            if (!TextUtils.isEmpty(this.adItem.rewardMsg)) {
                verifyParams.put("rewardMsg", this.adItem.rewardMsg);
            }
            ((RewardAdListener) this.adListener).onRewardVerify(verifyParams);
        }

        // --- 2. close tracking ---
        if (this.closeReported.compareAndSet(false, true)) {
            // Close string example: 30 s after the show, with reward tracking fired and no extra
            // reward, gives "dur:30;rwd:1;". The tracking is one-shot, but onAdClose below runs on
            // every call.
            int elapsed = this.getElapsedSeconds();
            HashMap<String, Object> extCustom = new HashMap<>();
            StringBuilder extStr = new StringBuilder("dur:");
            extStr.append(elapsed).append(";");
            if (this.rewardFlag.get()) extStr.append("rwd:1;");
            if (this.extraRewardFlag.get()) extStr.append("erwd:1;");
            extCustom.put("extCustom", extStr.toString());
            TrackingManager.getInstance().track(64, this.adItem, extCustom);
        }

        // --- 3. 通知外部回调 onAdClose ---
        ((RewardAdListener) adListener).onAdClose();
    }

    /**
     * The first call wins. It fixes startTime, reports code 12 with the view's screen coordinate
     * and its size as "width_height", tracks 60 and fires onAdShow. onPlayStart, onPlayEnd and
     * onViewResume all call it, so whichever comes first counts as the show.
     */
    public final void reportShow() {
        if (this.showReported.compareAndSet(false, true)) {
            this.startTime = SystemClock.elapsedRealtime();
            HashMap<String, Object> params = new HashMap<>(4);
            params.put(AdConstants.KEY_VIEW_COORDINATE, AdUtils.getViewCoordinate(this));
            params.put(AdConstants.KEY_AD_VIEW_RECT, this.getWidth() + "_" + this.getHeight());
            StatsReporter.getInstance().report(12, this.adItem, params);
            TrackingManager.getInstance().track(60, this.adItem, null);
            ((RewardAdListener) this.adListener).onAdShow();
        }
    }

    /**
     * Called at the natural end of playback. rewardVerify(0) marks the reward, though with
     * preVerifyMode 1 the zero count sends no verify. onPlayEnd then switches to the end card
     * before stats 18 and 17 and onAdComplete.
     */
    public void playComplete() {
        this.rewardVerify(0);
        this.onPlayEnd();
        StatsReporter.getInstance().report(18, adItem, null);
        StatsReporter.getInstance().report(17, adItem, null);
        ((RewardAdListener) adListener).onAdComplete();
    }

    /**
     * 拉取服务端奖励下发 URL；无 URL 时展示手动领取弹层。
     */
    public final void fetchRewardUrl() {
        // Looks for a TrackingUrlProvider under "rwp". If it yields URLs, the first one is
        // requested with GET and RewardUrlCallback handles the reply through RewardFetchListener.
        // Otherwise the claim dialog replaces the overlay, rewardState becomes REWARD_EXTRA_STATE,
        // the card shows progress state 5, a toast appears and tracking error 68 is reported.
        TrackingReporter reporter = TrackingReporter.getInstance();
        AdItem ad = adItem;
        RewardFetchListener listener = new RewardFetchListener(this);
        TrackingUrlProvider provider = (TrackingUrlProvider) ad.extraMap.get("rwp");
        List urls = provider != null ? provider.getUrls(1, ad) : null;
        if (urls != null && !urls.isEmpty()) {
            String url = (String) urls.get(0);
            HttpRequestBuilder2 builder = new HttpRequestBuilder2();
            builder.method = "GET";
            if (url != null) {
                builder.url = url;
            }
            // Three timeout values go to the request builder; the call is dispatched on
            // NetExecutor, so this method returns before any response arrives.
            builder.timeouts = new int[]{5000, 10000, 20000};
            builder.callback = new RewardUrlCallback(reporter, ad, url, listener);
            NetRequest request = new NetRequest(builder);
            RequestExecutor requestExecutor = RequestExecutor.getInstance();
            NetExecutor.instance.execute(new RequestDispatchTask(requestExecutor, request));
            return;
        }
        AdItem ad2 = adItem;
        ExtraConfig extraConfig = this.adConfig.extraConfig;
        AdEventListener2 callback;
        // rewardTask is created lazily under this view's lock, so switchPlayer, showExtraDialog
        // and this path share one AdEventListener2.
        synchronized (this) {
            callback = this.rewardTask;
            if (callback == null) {
                callback = new AdEventListener2(this);
                this.rewardTask = callback;
            }
        }
        RewardExtraDialog extraDialog = new RewardExtraDialog(this, ad2, extraConfig, callback);
        if (this.adPlayer != null) {
            this.adPlayer.destroy();
        }
        // The dialog becomes adPlayer, so later overlay swaps, handleClickReward, focus changes
        // and destroy treat it like any other overlay.
        this.adPlayer = extraDialog;
        extraDialog.start();
        this.rewardState = REWARD_EXTRA_STATE;
        this.cardView.onProgress(REWARD_EXTRA_STATE, (long) totalDuration);
        ToastHelper.showToast(
                context,
                "金币下发失败，请点击下方按钮手动领取。",
                3000
        );
        TrackingReporter.reportTrackingError(68, ad, "", null, null, "服务端没有下发url");
    }

    /**
     * isAttached must be set before setViewsVisibility(0), or the mute icon stays hidden. The show
     * is reported once, and code 13 is reported on every start.
     */
    public void onPlayStart() {
        this.isAttached = true;
        this.setViewsVisibility(0);
        this.reportShow();
        StatsReporter.getInstance().report(13, this.adItem, null);
    }

    /**
     * Binds click listeners to views. Must be called after views are added to the layout.
     */
    public void bindClickListeners() {
        // The desc and close targets are looked up by id among this view's descendants and wired
        // only when present; all clicks funnel into onClick.
        View desc = this.findViewById(R.id.qy_count_down_desc);
        if (desc != null) {
            desc.setOnClickListener(this);
        }
        View close = this.findViewById(R.id.qy_count_down_close);
        if (close != null) {
            close.setOnClickListener(this);
        }
        View downloadBtn = this.findViewById(R.id.qy_card_download_btn);
        if (downloadBtn != null) {
            downloadBtn.setOnClickListener(this);
        }

        // 有滑动视图时使用触摸监听，否则使用点击监听
        if (this.cardSlideView != null) {
            // With slide views, both the root and the card use slideTouchListener, and no click
            // listener is set on either.
            this.setOnTouchListener(this.slideTouchListener);
            this.cardView.setOnTouchListener(this.slideTouchListener);
            return;
        }
        // Otherwise the root always takes clicks, while the card only does so for styleType 1.
        this.setOnClickListener(this);
        if (this.styleType == 1) {
            this.cardView.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        // Clicks within 500 ms of the last accepted one are dropped without updating
        // lastClickTime, so taps at 0, 300 and 600 ms accept the first and third. The "cmpl_"
        // prefix marks clicks made after playback completed.
        long clickTime = System.currentTimeMillis();
        if (clickTime - this.lastClickTime >= CLICK_DEBOUNCE_MS) {
            this.lastClickTime = clickTime;
            int viewId = v.getId();
            String prefix = this.playCompleted.get() ? "cmpl_" : "";
            if (viewId == R.id.qy_trueview_view) {
                // With styleType 0 a root tap is an ad click on the player area; for other styles
                // it only toggles a custom player's animation.
                if (this.styleType == 0) {
                    TouchInfo info = new TouchInfo();
                    info.view = v;
                    info.source = AdElementType.CLICK_AREA_PLAYER;
                    info.name = prefix.concat("player");
                    info.label = AdUtils.getViewCoordinate(v);
                    this.handleClick(new ClickRequest(info));
                    return;
                }
                if (this.adItem.hasCustomPlayer()) {
                    AnimatedView animatedView = this.playerView;
                    // An expanded animation collapses (state 8, play icon hidden). A collapsed one
                    // expands only if an animation is pending and its state is not -1, 0 or 1.
                    if (animatedView.expanded) {
                        animatedView.expanded = false;
                        animatedView.setAnimState(8);
                        ImageView playIcon = animatedView.playIcon;
                        if (playIcon != null) {
                            playIcon.setVisibility(View.GONE);
                        }
                        animatedView.stopAnim();
                    } else if (animatedView.pendingAnim != null) {
                        int state = animatedView.animState;
                        if (state != -1 && state != 0 && state != 1) {
                            animatedView.expanded = true;
                            ImageView playIcon = animatedView.playIcon;
                            if (playIcon != null) {
                                playIcon.setVisibility(View.VISIBLE);
                            }
                            animatedView.startAnim();
                        }
                    }
                    this.playerExpanded = animatedView.expanded;
                }
            } else if (viewId == R.id.qy_video_voice_img) {
                // Toggles mute on the player and swaps the icon so it matches isMuted.
                if (this.isMuted) {
                    this.playerView.setMuted(false);
                    this.voiceImage.setImageResource(R.drawable.qy_ic_volume_on_with_bg);
                    this.isMuted = false;
                } else {
                    this.playerView.setMuted(true);
                    this.voiceImage.setImageResource(R.drawable.qy_ic_volume_off_with_bg);
                    this.isMuted = true;
                }
            } else if (viewId == R.id.qy_card_view) {
                // Card taps count as graphic clicks only for styleType 0 or 1.
                if (this.styleType < 2) {
                    TouchInfo info = new TouchInfo();
                    info.view = v;
                    info.source = AdElementType.GRAPHIC;
                    info.name = prefix.concat("graphic");
                    info.label = AdUtils.getViewCoordinate(v);
                    this.handleClick(new ClickRequest(info));
                }
            } else if (viewId == R.id.qy_card_download_btn) {
                TouchInfo info = new TouchInfo();
                info.view = v;
                // Native non-video cards report BUTTON, while video cards and web cards report
                // DIRECT_ACTION_BTN.
                info.source = !this.adItem.isVideoCard() && !(this.cardView instanceof AdWebCardView) ?
                        AdElementType.BUTTON : AdElementType.DIRECT_ACTION_BTN;
                info.label = AdUtils.getViewCoordinate(v);
                info.name = prefix.concat("button");
                this.handleClick(new ClickRequest(info));
            } else if (viewId == R.id.qy_count_down_desc) {
                // The desc target does nothing until the reward is granted. After that, ads before
                // the last one skip ahead through onAdSkip, and the last ad goes through
                // handleClickReward(0).
                if (this.rewardGranted.get()) {
                    if (!this.isLastAd()) {
                        ((RewardAdListener) adListener).onAdSkip();
                        return;
                    }
                    this.handleClickReward(0);
                }
            } else if (viewId == R.id.qy_count_down_close) {
                // The close target always goes through handleClickReward(1), which either closes
                // directly or shows the retention dialog.
                this.handleClickReward(1);
            }

        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an active overlay is asked to re-layout; the constraints set by applyLayout are
        // left as they are.
        if (this.adPlayer != null && this.adPlayer.isActive()) {
            this.adPlayer.refreshLayout();
        }

    }

    /**
     * 处理返回键与音量键事件。
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back (4) is always consumed. If the card handles it, nothing else happens. A canGoBack
        // value of "0", or no canGoBack key, blocks it. Otherwise it acts like the close button.
        if (keyCode == 4) {
            if (this.cardView == null || !this.cardView.isHandlingBack()) {
                // canGoBack 为 "0" 时屏蔽返回键
                if ("0".equals(this.adItem.getJson().optString("canGoBack", "0"))) {
                    return true;
                }

                this.handleClickReward(1);
            }
            return true;
        }
        // Volume down (25) reads the music stream (3) before super passes the key on. At volume 1
        // the step leads to 0 and the player is muted; at volume 5 it stays unmuted.
        if (keyCode == 25) {
            AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            int volume = audioManager.getStreamVolume(3);
            if (volume - 1 > 0) {
                this.playerView.setMuted(false);
                this.voiceImage.setImageResource(R.drawable.qy_ic_volume_on_with_bg);
                this.isMuted = false;
            } else {
                this.playerView.setMuted(true);
                this.voiceImage.setImageResource(R.drawable.qy_ic_volume_off_with_bg);
                this.isMuted = true;
            }
        } else if (keyCode == 24) {
            // Volume up (24) always unmutes; both volume keys then fall through to super, so the
            // volume change itself still happens.
            this.playerView.setMuted(false);
            this.voiceImage.setImageResource(R.drawable.qy_ic_volume_on_with_bg);
            this.isMuted = false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For layout types 1, 11 and 14 on a screen less than 16:9 tall relative to its width, the
        // player switches to match parent both ways. A 1200 × 1920 screen gives a ratio of 1.6 and
        // triggers it; 1080 × 2340 gives about 2.17 and does not.
        if (this.layoutType == 11 || this.layoutType == 14 || this.layoutType == 1) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Zero sizes from unspecified measure specs are skipped, which also keeps the division
            // safe from a zero width.
            if (width > 0 && height > 0) {
                float ratio = (float) height / width;
                double target = 16.0 / 9.0;
                if (ratio < target) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.playerView.getLayoutParams();
                    params.width = -1;
                    params.height = -1;
                    this.playerView.setLayoutParams(params);
                }
            }
        }

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The overlay follows window focus. The card hides on focus loss and shows again only when
        // the window has focus and no overlay is active.
        if (this.adPlayer != null) {
            if (hasFocus) {
                this.adPlayer.onResume();
            } else {
                this.adPlayer.onPause();
            }
        }

        if (this.cardView != null) {
            if (!hasFocus) {
                this.cardView.onHide();
            } else if (this.hasWindowFocus() && (adPlayer == null || !adPlayer.isActive())) {
                this.cardView.onShow();
            }
        }

    }

    /**
     * Marks the reward granted and advances the skip button. The real verify is sent once; with
     * preVerifyMode 1 it needs a non-zero playCount, so playComplete's 0 sends nothing while
     * handleClick's 1 and onViewResume's 2 do. Reward tracking 62 fires first with
     * "dur:<s>;f:<playCount>;".
     */
    public final void rewardVerify(int playCount) {
        this.rewardGranted.set(true);
        // 跳过按钮推进到奖励已发放样式
        TouchTargetView button = this.countDownButton;
        // Button state only moves forward here: a button already at state 2, the close style set
        // by onPlayEnd, is not pulled back to the skip style.
        if (button.state <= 1) {
            button.state = 1;
            button.setStyle(button.skipStyle, button.skipText);
        }
        if ((playCount != 0 || this.adItem.metadata.preVerifyMode != VERIFY_MODE_1)
                && realVerifyReported.compareAndSet(false, true)) {
            if (this.rewardFlag.compareAndSet(false, true)) {
                int elapsed = this.getElapsedSeconds();
                HashMap<String, Object> extCustom = new HashMap<>();
                extCustom.put("extCustom", "dur:" + elapsed + ";f:" + playCount + ";");
                TrackingManager.getInstance().track(62, this.adItem, extCustom);
            }

            // sendPreVerify runs before onRewardVerify, so the pre callback precedes the real one
            // when verifyMode is 1.
            if (this.adItem.verifyMode == VERIFY_MODE_1) {
                this.sendPreVerify(playCount);
            }

            HashMap<String, Object> verifyParams = new HashMap<>();
            verifyParams.put("verifyType", "real");
            verifyParams.put("risk", StateHolder.getInstance().state);
            verifyParams.put("impressionId", this.adItem.impressionId);
            // verifyMode 1 also adds the slot's videoId and albumId and the checkInfo for event 14
            // to the real verify.
            if (this.adItem.verifyMode == VERIFY_MODE_1) {
                verifyParams.put("videoId", this.adSlot.getVideoId());
                verifyParams.put("albumId", this.adSlot.getAlbumId());
                verifyParams.put("checkInfo", adItem.checkInfoMap != null ? adItem.checkInfoMap.get(EventTypeMapper.toKey(14)) : null);
            }

            if (this.adItem.rewardAmount > 0) {
                verifyParams.put("rewardAmount", "" + this.adItem.rewardAmount);
            }

            if (!TextUtils.isEmpty(this.adItem.rewardMsg)) {
                verifyParams.put("rewardMsg", this.adItem.rewardMsg);
            }

            ((RewardAdListener) this.adListener).onRewardVerify(verifyParams);
        }
    }

    /**
     * The body runs once. It releases the player, hides the floating controls, clears the card,
     * destroys the overlay, fills the secondary progress and switches the skip button to its close
     * style, then rearranges the card per style code. reportShow runs on every call, so a play
     * that ends before any show still reports one.
     */
    public final void onPlayEnd() {
        if (this.playCompleted.compareAndSet(false, true)) {
            if (this.playerView != null) {
                this.playerView.release();
            }

            // 4 hides the controls; since playCompleted is already set, later
            // setViewsVisibility(0) calls cannot show them again.
            this.setViewsVisibility(4);
            this.cardView.clearViews();
            if (this.adPlayer != null) {
                this.adPlayer.destroy();
            }

            this.setProgress(100, true);
            TouchTargetView button = this.countDownButton;
            if (button.state != 2) {
                button.state = 2;
                button.setStyle(button.closeStyle, button.skipHint);
            }
            switch (AdTypeUtil.toStyleCode(this.layoutType)) {
                case 0:
                case 5:
                case 10:
                case 11:
                case 13:
                case 14: {
                    // The card turns white, sits just below this view with a 375:457 height ratio,
                    // and slides up by (width / 0.82 + screen height) / 2. A 1080 px wide view on
                    // a 2400 px screen moves about (1317 + 2400) / 2 ≈ 1859 px in 500 ms.
                    this.cardView.setBackgroundColor(-1);
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, 0);
                    int viewId = R.id.qy_trueview_view;
                    params.topToBottom = viewId;
                    params.leftToLeft = viewId;
                    params.rightToRight = viewId;
                    params.dimensionRatio = "H,375:457";
                    this.cardView.setLayoutParams(params);
                    ViewUtils.setRoundOutlineRadius(this.cardView, (float) ViewUtils.dpToPx(this.context, 0.0F));
                    this.cardView.getBackground().setAlpha(240);
                    this.cardView.setTranslationX(0.0F);
                    this.cardView.setTranslationY(0.0F);
                    float screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
                    AnimatorUtil.animateProperty(this.cardView, "translationY", 0.0F, -(this.getWidth() / 0.82F + screenHeight) / 2.0F, 500L);
                    break;
                }
                case 1: {
                    // The card fills from under the player to the bottom. The player is fixed at
                    // screen width and width × 9 / 16 height at the top, so 1080 gives 607 px. The
                    // card is made transparent while an AutoTransition animates the player, and
                    // CardTransitionListener reacts to that transition.
                    this.cardView.setBackgroundColor(-1);
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, 0);
                    int playerId = R.id.qy_trueview_player;
                    params.topToBottom = playerId;
                    params.bottomToBottom = R.id.qy_trueview_view;
                    this.cardView.setLayoutParams(params);
                    ConstraintSet set = new ConstraintSet();
                    set.clone(this);
                    set.clear(playerId);
                    set.constrainWidth(playerId, this.context.getResources().getDisplayMetrics().widthPixels);
                    set.constrainHeight(playerId, this.context.getResources().getDisplayMetrics().widthPixels * 9 / 16);
                    set.connect(playerId, 3, 0, 3);
                    set.connect(playerId, 1, 0, 1);
                    set.connect(playerId, 2, 0, 2);
                    set.setDimensionRatio(playerId, "H,16:9");
                    set.applyTo(this);
                    this.cardView.setAlpha(0.0F);
                    TransitionSet transition = new AutoTransition();
                    transition.setDuration(500L);
                    transition.addTarget(playerId);
                    transition.addListener(new CardTransitionListener(this));
                    TransitionManager.beginDelayedTransition(this, transition);
                    break;
                }
                case 2:
                case 3:
                case 15:
                case 16: {
                    // A 307 dp card is placed just right of this view, off screen, and slides left
                    // by its own width into view over 500 ms.
                    this.cardView.setBackgroundColor(-1);
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.context, 307.0F), 0);
                    int viewId = R.id.qy_trueview_view;
                    params.leftToRight = viewId;
                    params.topToTop = viewId;
                    params.bottomToBottom = viewId;
                    this.cardView.getBackground().setAlpha(240);
                    this.cardView.setLayoutParams(params);
                    this.cardView.setTranslationX(0.0F);
                    this.cardView.setTranslationY(0.0F);
                    AnimatorUtil.animateProperty(this.cardView, "translationX", 0.0F, (float) (-ViewUtils.dpToPx(this.context, 307.0F)), 500L);
                    break;
                }
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    // These styles keep the card where applyLayout put it and only switch its
                    // background to white.
                    this.cardView.setBackgroundColor(-1);
                    break;
                case 12:
                case 17: {
                    // The card covers the whole view with the dialog background colour, and its
                    // slide-in offset is removed.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                    this.cardView.setLayoutParams(params);
                    this.cardView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.qy_dialog_bg));
                    this.cardView.setTranslationX(0.0F);
                    break;
                }
                case 18:
                case 19: {
                    ViewUtils.setRoundOutlineRadius(this.cardView, (float) ViewUtils.dpToPx(this.context, 0.0F));
                    ConstraintLayout.LayoutParams params;
                    // interactiveMode 2 gives a full-height 351 dp card on the right; other modes
                    // get a full-width 330 dp card. Both are tied to this view's top and bottom,
                    // which centres the fixed-height one.
                    if (this.interactiveMode == 2) {
                        params = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.context, 351.0F), -1);
                        params.rightToRight = R.id.qy_trueview_view;
                    } else {
                        params = new ConstraintLayout.LayoutParams(-1, ViewUtils.dpToPx(this.context, 330.0F));
                    }
                    params.bottomToBottom = params.topToTop = R.id.qy_trueview_view;
                    this.cardView.setLayoutParams(params);
                    break;
                }
                default:
                    break;
            }

            // After the layout change the card is resized for the end state. switchPlayer(-1) then
            // shows whatever overlay stateMap defines for the end, bypassing the gap and reward
            // checks.
            this.cardView.setSize(8, this.layoutType);
            this.switchPlayer(-1);
            // Ads before the last one that have a skip delay start a SkipCountdownTimer;
            // skipDelaySeconds 5 passes 5000 ms for both arguments. onViewPause and onViewResume
            // pause and restart it.
            if (!this.isLastAd()) {
                int skipDelay = this.adItem.metadata.skipDelaySeconds;
                if (skipDelay > 0) {
                    long delayMs = skipDelay * 1000L;
                    SkipCountdownTimer timer = new SkipCountdownTimer(this, delayMs, delayMs);
                    this.countDownTimer = timer;
                    synchronized (timer) {
                        timer.start();
                    }
                }
            }

            // These are brought to front after the card has moved, so the skip button, progress
            // bar and index label stay above it.
            this.countDownButton.bringToFront();
            if (this.progressBar != null) {
                this.progressBar.bringToFront();
            }

            if (this.indexText != null) {
                this.indexText.bringToFront();
            }

            // Tracks the "cmpl" play event through reportPlayEvent, inside the one-shot block, so
            // it fires once.
            this.reportPlayEvent("cmpl");
        }

        this.reportShow();
    }

    /**
     * 根据播放事件切换互动播放器，并更新卡片状态。
     */
    public final void switchPlayer(int eventType) {
        // reached stays -1 for the end event. For other events it tells the overlay whether the
        // skip limit has passed: maxSkipTime 15 with event 20 gives 1, and event 10 gives 0.
        int reached = -1;
        // The end event -1 always proceeds. Because && binds tighter than ||, other events need
        // both a gap of at least 2 from the last overlay's event and no reward yet. With
        // lastEventType 5, event 6 is ignored and event 7 may open a new overlay.
        if (eventType == -1 || eventType - this.lastEventType >= 2
                && !this.rewardGranted.get()) {
            // Only events with a stateMap entry change the overlay; the card state at the end is
            // still updated for every event.
            HashMap stateMap = this.adConfig.stateMap;
            AdViewState viewState = stateMap != null
                    ? (AdViewState) stateMap.get(Integer.valueOf(eventType))
                    : null;
            if (viewState != null) {
                if (eventType != -1) {
                    reached = maxSkipTime > 0 && eventType >= maxSkipTime ? 1 : 0;
                }
                // The previous overlay is destroyed before the new one is built, so two overlays
                // are never started at once.
                if (this.adPlayer != null) {
                    this.adPlayer.destroy();
                }

                AdEventListener2 callback;
                synchronized (this) {
                    callback = this.rewardTask;
                    if (callback == null) {
                        callback = new AdEventListener2(this);
                        this.rewardTask = callback;
                    }
                }

                // Time-based overlays get the remaining time away if any is left, otherwise the
                // state's default duration.
                long duration = this.remainingTime <= 0L
                        ? viewState.defaultDuration : this.remainingTime;
                // Types 1 and 3 receive reached and the slot's player mode, while types 4, 5 and 6
                // receive the duration instead. Each branch records the event before start so the
                // next gap check measures from it.
                if (viewState.type == 1) {
                    this.adPlayer = new RewardBannerView(this, adItem,
                            reached,
                            this.adSlot.getPlayerMode(),
                            viewState, callback);
                    this.lastEventType = eventType;
                    this.adPlayer.start();
                } else if (viewState.type == 3) {
                    this.adPlayer = new RewardInteractiveView(this, adItem,
                            reached,
                            this.adSlot.getPlayerMode(),
                            viewState, callback);
                    this.lastEventType = eventType;
                    this.adPlayer.start();
                } else if (viewState.type == 4) {
                    this.adPlayer = new CountdownAdView(this, this.adItem, duration,
                            viewState, callback);
                    this.lastEventType = eventType;
                    this.adPlayer.start();
                } else if (viewState.type == 5) {
                    this.adPlayer = new InteractiveRewardView(this, adItem,
                            duration, viewState, callback);
                    this.lastEventType = eventType;
                    this.adPlayer.start();
                } else if (viewState.type == 6) {
                    this.adPlayer = new GoldRewardDialog(this, this.adItem,
                            duration, viewState, callback);
                    this.lastEventType = eventType;
                    this.adPlayer.start();
                }
            }
        }

        // A resolveState result of 0 means the card state stays unchanged.
        int cardState = this.adConfig.resolveState(eventType);
        if (cardState != 0 && this.cardView != null) {
            this.cardView.updateState(cardState);
        }
    }

    /**
     * 上报广告点击互动数据。
     */
    public final void reportClick(ClickRequest req) {
        // Builds "dur:<played>;ddur:<download>;cla:<area>;" and tracks it as 61, using the click
        // name or, without one, the element's tag. 12 s played, durationMs 3500 and the name
        // "player" give "dur:12;ddur:3;cla:player;". durationMs 800 rounds down to 0 and drops
        // ddur.
        HashMap<String, Object> extCustom = new HashMap<>();
        StringBuilder extStr = new StringBuilder("dur:");
        // 播放时长（秒）
        extStr.append(this.getElapsedSeconds());
        extStr.append(";");
        // 下载时长（秒）
        long downloadSeconds = req.durationMs / 1000L;
        if (downloadSeconds > 0L) {
            extStr.append("ddur:").append(downloadSeconds).append(";");
        }

        // 点击区域
        String clickArea = TextUtils.isEmpty(req.clickName)
                ? req.element.tag
                : req.clickName;
        extCustom.put("extCustom", extStr.append("cla:").append(clickArea).append(";").toString());

        TrackingManager.getInstance().track(61, this.adItem, extCustom);
    }

    /**
     * 处理跳过/关闭操作：最后一个广告按条件直接关闭，否则弹出挽留弹窗。
     */
    public final void handleClickReward(int action) {
        // Action 0 comes from the desc target after the reward and action 1 from close or back.
        // For the last ad this may finish without a dialog; every other ad, and a last ad without
        // a reward, gets the retention dialog.
        boolean isLast = isLastAd();
        int dialogStyle = 1;
        if (isLast) {
            // For the last ad, action 0 becomes an ad click on the skip button in two cases:
            // completeClickMode is 1 after completion, or rewardClickMode is 1 before completion
            // with the reward already granted.
            if (action == 0 && (this.playCompleted.get() && this.adItem.metadata.completeClickMode == 1
                    || !this.playCompleted.get() && this.rewardGranted.get() && this.adItem.metadata.rewardClickMode == 1)) {
                TouchInfo info = new TouchInfo();
                info.view = this.countDownButton;
                info.source = AdElementType.GRAPHIC;
                info.label = AdUtils.getViewCoordinate(this.countDownButton);
                this.handleClick(new ClickRequest(info));
                return;
            }
            // If a real verify was already sent, the ad just closes; a reward that is granted but
            // not yet verified is first verified with playCount 1.
            if (this.realVerifyReported.get()) {
                this.reportClose();
                return;
            }
            if (this.rewardGranted.get()) {
                this.rewardVerify(1);
                this.reportClose();
                return;
            }
        }
        this.rewardDialog = new RewardDialog(this.context);
        // An active overlay with its own dialog config gets style 4 and that config. Otherwise the
        // style is 0 for playerless items, items with dialogStyle 0 or styleType 2, and 1 for the
        // rest, using the ad config's dialog settings.
        if (this.adPlayer != null && this.adPlayer.isActive() && this.adPlayer.getDialogConfig() != null) {
            RewardDialog dialog = this.rewardDialog;
            dialog.style = 4;
            RewardDialogConfig config = this.adPlayer.getDialogConfig();
            dialog.adItem = this.adItem;
            dialog.config = config;
        } else {
            RewardDialog dialog = this.rewardDialog;
            dialog.style = (this.adItem.isPlayerless() ? 0 : this.adItem.dialogStyle) == 0 || this.styleType == 2 ? 0 : dialogStyle;
            dialog.adItem = this.adItem;
            dialog.config = this.adConfig.dialogConfig;
        }
        // The exit tag names the active overlay with an "edg_" prefix, and reportPlayEvent at the
        // end tracks that tag.
        if (this.adPlayer != null && this.adPlayer.isActive()) {
            String typeName = this.adPlayer.getTypeName();
            if (!TextUtils.isEmpty(typeName)) {
                this.rewardDialog.exitTag = "edg_" + typeName;
            }
        }
        RewardDialog dialog = this.rewardDialog;
        // One RewardDialogListener is created on first use and reused for every later dialog.
        if (this.rewardCallback == null) {
            this.rewardCallback = new RewardDialogListener(this);
        }
        dialog.listener = this.rewardCallback;
        dialog.adIndex = this.adIndex;
        dialog.playCount = this.playCount;
        dialog.show();
        this.reportPlayEvent(this.rewardDialog.exitTag);
    }

    @Override
    public void onViewResume() {
        // Taking focus lets onKeyDown receive back and volume keys. pauseIfNeeded may restart the
        // playback timer, the skip timer restarts if present, and the show is reported if it has
        // not been.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        pauseIfNeeded();
        CountDownTimer2 timer = this.countDownTimer;
        if (timer != null) {
            synchronized (timer) {
                timer.start();
            }
        }
        reportShow();
        long now = SystemClock.elapsedRealtime();
        long pausedAt = this.pauseTime;
        // awayTime is computed first but only used when a reward-mode-1 click set pauseTime;
        // pauseTime is cleared before use so one absence is counted once.
        long awayTime = now - pausedAt;
        if (pausedAt != 0L) {
            this.pauseTime = 0L;
            AdInfo config = this.adConfig;
            if (config.rewardMode == REWARD_MODE_1) {
                // With remainingTime 15000 and 10000 ms away, 5000 ms remain and the toast shows
                // ceil(5000 / 1000) = 5 in place of %nrt. With 14500 ms away only 500 remain,
                // which is under the 1000 ms threshold and grants the reward.
                long left = this.remainingTime - awayTime;
                if (left < 1000L) {
                    this.remainingTime = 0L;
                    // The gold transition runs once: the card shows progress state 3 with zero
                    // time, the reward URL is fetched, and extra-reward tracking 63 fires once as
                    // "dur:<s>;f:2;". rewardVerify(2) follows every time the threshold is met.
                    if (this.rewardState != GOLD_REWARD_STATE) {
                        this.rewardState = GOLD_REWARD_STATE;
                        this.cardView.onProgress(3, this.remainingTime);
                        fetchRewardUrl();
                        if (this.extraRewardFlag.compareAndSet(false, true)) {
                            int elapsed = getElapsedSeconds();
                            HashMap<String, Object> extCustom = new HashMap<>();
                            extCustom.put("extCustom", "dur:" + elapsed + ";f:2;");
                            TrackingManager.getInstance().track(63, this.adItem, extCustom);
                        }
                    }
                    rewardVerify(2);
                    return;
                }
                this.remainingTime = left;
                ToastHelper.showToast(this.context, config.retryToast.replace("%nrt", (int) Math.ceil(this.remainingTime / 1000.0) + "\u79d2"), 3000);
                this.cardView.onProgress(2, this.remainingTime);
            }
        }
    }

    /**
     * Does nothing without a progress bar. Values above 100 are capped, so 130 becomes 100, and
     * secondary selects the second track.
     */
    public final void setProgress(int progress, boolean secondary) {
        if (this.progressBar == null) {
            return;
        }
        int value = Math.min(progress, 100);
        if (secondary) {
            this.progressBar.setSecondaryProgress(value);
            return;
        }
        this.progressBar.setProgress(value);
    }

    /**
     * Tracks an overlay's type name as a play event, with the elapsed seconds.
     */
    public void onPlayerEvent(ViewController player) {
        reportPlayEvent(player.getTypeName());
    }

    @Override
    public final void onViewPause() {
        // A click timestamp older than 3000 ms at pause time is discarded, so only leaving within
        // 3 s of the click starts the away measurement in onViewResume.
        if (this.pauseTime > 0L && SystemClock.elapsedRealtime() - this.pauseTime > 3000L) {
            this.pauseTime = 0L;
        }
        // Card animations are cancelled and both timers paused; onViewResume restarts the timers
        // but not the animations.
        if (this.cardView != null) {
            this.cardView.animate().cancel();
            this.cardView.clearAnimation();
        }
        CountDownTimer2 timer = this.playbackTimer;
        if (timer != null) {
            timer.pause();
        }
        CountDownTimer2 skipTimer = this.countDownTimer;
        if (skipTimer != null) {
            skipTimer.pause();
        }
    }

    /**
     * Replaces the current interactive player with the manual reward claim dialog.
     */
    public static void showExtraDialog(RewardAdView view) {
        // Performs the same claim-dialog swap as fetchRewardUrl's fallback path, but leaves
        // rewardState and the card unchanged and shows no toast or error report.
        AdItem ad = view.adItem;
        ExtraConfig extraConfig = view.adConfig.extraConfig;
        AdEventListener2 callback;
        synchronized (view) {
            callback = view.rewardTask;
            if (callback == null) {
                callback = new AdEventListener2(view);
                view.rewardTask = callback;
            }
        }
        RewardExtraDialog extraDialog = new RewardExtraDialog(view, ad, extraConfig, callback);
        if (view.adPlayer != null) {
            view.adPlayer.destroy();
        }
        view.adPlayer = extraDialog;
        extraDialog.start();
    }

    /**
     * 上报播放事件。
     */
    public final void reportPlayEvent(String event) {
        // Tracks code 69 with "dur:<s>;type:<event>;", for example "dur:30;type:cmpl;" at the end
        // of a 30 s play.
        HashMap<String, Object> extCustom = new HashMap<>();
        extCustom.put("extCustom", "dur:" + this.getElapsedSeconds() + ";type:" + event + ";");
        TrackingManager.getInstance().track(69, this.adItem, extCustom);
    }

    /**
     * The last ad is the one whose index equals the count, for example 3 of 3.
     */
    public final boolean isLastAd() {
        return adIndex == adCount;
    }
}
