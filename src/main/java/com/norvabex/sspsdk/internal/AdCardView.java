/*
 * Builds and updates an app-download ad card inside a constraint layout, using one ad item
 * (AdItem) and its card settings (AdInfo). The constructor only creates the child views (icon,
 * name, description, and optional score bar, download count, compliance text and developer info).
 * A later setSize call chooses a layout from a type and size code and attaches those children. The
 * layout methods call setButtonSize to create or resize the shared download button, and
 * addSensorView to add a shake or twist prompt over it. Afterwards, onProgress rewrites the button
 * and title text during a reward countdown, onShow and onHide start and stop the sensor view, and
 * applyState applies the per-state title and visibility.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.component.interaction.QyTwistView;

import java.util.Random;

/**
 * Ad card view shown in SDK.
 */
public final class AdCardView extends DownloadGuideView {
  /** The card settings, which give the view state for each playback event. */
  public AdInfo cardHelper;
  /** What a click forwarded from a child (ClickCallbackForwarder) counts as: a click on clickTarget. */
  public View clickTarget;
  public View.OnClickListener clickListener;
  /** Re-lays the card out when the configuration changes (ConfigChangeRunnable). */
  public CardConfigChangeHandler configChangeHandler;

  /**
   * APK name read from the creative JSON. setButtonSize passes it, together with downloadPkg, to
   * DownloadButtonController.show when it binds a controller to the button.
   */
  public final String apkName;

  public final String downloadPkg;

  public final TextView descText;

  public final TextView nameText;

  public final QYNiceImageView iconImage;

  /**
   * Card style copied from the ad. Style 3 or 4 turns on the score bar and download count. Style
   * 3, when cardMode is not 5, also makes setButtonSize bind a download controller to the button.
   */
  public final int cardStyle;

  /**
   * True only for card style 3 or 4. When it is false, scoreBar and downloadCountText stay null,
   * so every layout must check this flag before touching them.
   */
  public final boolean showScore;

  public StarRatingBar scoreBar;

  /**
   * Current download button label. It starts as the ad's button text; onProgress and setButtonSize
   * may replace it. layoutWithBackground and addSensorView read it once, when they build their
   * text.
   */
  public String buttonText;

  /**
   * Same AdInfo object as cardHelper: both fields are assigned from the adConfig constructor
   * argument.
   */
  public final AdInfo cardConfig;

  public final AdItem adInfo;

  /**
   * Holder stored by bindData.
   */
  public PresenterHolder cardListener;

  /**
   * Non-null only when the ad reports developer info. The layouts test it to decide whether the
   * button and compliance text chain down to it or to the card bottom.
   */
  public TextView developerInfo;

  /**
   * Non-null only when the creative has a non-empty complianceStatement. When present, the layouts
   * place it between the download button and the developer info.
   */
  public TextView complianceText;

  /**
   * Null until addSensorView creates a shake or twist view. addSensorView then reuses it on later
   * calls, and onShow and onHide forward to it.
   */
  public View sensorView;

  public TextView sensorActionDesc;

  /**
   * Prefix that addSensorView puts before the button label in sensorActionDesc. It stays empty
   * unless a shake or twist view is created.
   */
  public String sensorHint = "";

  /**
   * Description text shown in descText. onProgress overwrites it with countdown text, and cases 2
   * to 4 restore it from the creative.
   */
  public String title;

  /**
   * Created only when showScore is true. Its text is the formatted download count followed by
   * "人已下载".
   */
  public TextView downloadCountText;

  /**
   * Builds the card's child views without attaching any of them; setSize attaches them later. The
   * download count and the score both derive from the same seed, so one ad always shows the same
   * numbers. A null appName would fail at the length check below.
   */
  public AdCardView(AppCompatActivity activity,
                    AdItem adInfo,
                    AdInfo adConfig) {
    super(activity, adConfig);
    this.cardHelper = adConfig;
    this.adInfo = adInfo;
    this.title = adInfo.getCreative().optString("title");
    // Seeded by the app name (or the ad id) so the values stay the same for one ad.
    String downloadCount = AdUtils.formatCount(new Random(
        (TextUtils.isEmpty(adInfo.appName) ? adInfo.adId : adInfo.appName).hashCode()).nextInt(999) * 10000
        + 10);

    // The count above is nextInt(999) × 10000 + 10, a value from 10 to 9,980,010 before
    // AdUtils.formatCount. For example, a draw of 12 gives 120010. This second Random gets the
    // same seed, so its first draw starts the same sequence again and is stable per ad.
    Random random = new Random(
        (TextUtils.isEmpty(adInfo.appName) ? adInfo.adId : adInfo.appName).hashCode());
    // The score is 4.5 plus a draw of 0 to 4 tenths, so a value from 4.5 to 4.9.
    float score = 4.5F + (random.nextInt(5)) / 10.0F;
    this.apkName = adInfo.getCreative().optString("apkName");
    this.downloadPkg = adInfo.downloadPkg;
    this.cardStyle = adInfo.cardStyle;
    // Only style 4 or 3 shows stars and the download count.
    this.showScore = cardStyle == 4
        || cardStyle == 3;
    this.buttonText = adInfo.getButtonText();
    this.cardConfig = adConfig;

    // optString returns an empty string when the key is missing, so the TextUtils.isEmpty check
    // below covers both a missing and an empty statement.
    String complianceStatement = adInfo.getCreative().optString("complianceStatement");
    // The developer info view gets a fixed id so the layouts can chain the button and compliance
    // text to it.
    if (adInfo.hasDeveloperInfo()) {
      developerInfo = DeveloperInfoHelper.createDeveloperInfoView(activity, adInfo.developerData);
      developerInfo.setId(R.id.qy_card_app_developer_info);
    }
    String name = adInfo.appName;
    nameText = new TextView(this.activity);
    nameText.setId(R.id.qy_card_name_text);
    // Keeps at most the first 8 chars, counted in Java chars. For example, a 10-char name shows
    // only its first 8 chars.
    int maxLength = 8;
    if (name.length() > maxLength) {
      name = name.substring(0, maxLength);
    }
    nameText.setText(name);
    nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_text_color_black_90alpha));
    nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    nameText.getPaint().setFakeBoldText(true);
    nameText.setSingleLine();
    // A blank name removes the view from layout (GONE). Constraints that point at it then fall
    // back on their goneMargin values, such as goneLeftMargin in setSize.
    nameText.setVisibility(ByteStrings.isBlank(name) ? View.GONE : View.VISIBLE);
    String appIcon = adInfo.iconUrl;
    iconImage = new QYNiceImageView(this.activity);
    iconImage.setId(R.id.qy_card_icon_img);
    iconImage.loadImage(appIcon);
    iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    iconImage.setRoundParams(12, 0, 0);
    descText = new TextView(getContext());
    descText.setId(R.id.qy_card_title_text);
    descText.setTextColor(
        ContextCompat.getColor(getContext(), R.color.qy_text_color_black_50alpha));
    descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    descText.setText(title);
    // Allows up to two lines and ends longer text with an ellipsis. A blank title hides the view.
    descText.setSingleLine(false);
    descText.setMaxLines(2);
    descText.setEllipsize(TextUtils.TruncateAt.END);
    descText.setVisibility(ByteStrings.isBlank(title) ? View.GONE : View.VISIBLE);

    // The compliance text is built only for a non-empty statement, with bold 8dp text centred in
    // its box.
    if (!TextUtils.isEmpty(complianceStatement)) {
      complianceText = new TextView(this.activity);
      complianceText.setId(R.id.qy_card_compliance_statement);
      complianceText.setTextColor(
          ContextCompat.getColor(getContext(), R.color.qy_text_color_black_50alpha));
      complianceText.setTypeface(null, Typeface.BOLD);
      complianceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
      complianceText.setText(complianceStatement);
      complianceText.setGravity(Gravity.CENTER);
    }
    // The star bar is a five-star, read-only indicator that does not take clicks.
    if (showScore) {
      this.scoreBar = new StarRatingBar(this.activity);
      this.scoreBar.setId(R.id.qy_card_score_stars_bar);
      this.scoreBar.setRating(score == 5.0F ? 5.0F : 4.5F);
      this.scoreBar.setNumStars(5);
      this.scoreBar.setIsIndicator(true);
      this.scoreBar.setVisibility(View.VISIBLE);
      this.scoreBar.setClickable(false);
      int star = getResources().getColor(R.color.qy_trueview_star_color);
      int starBg = getResources().getColor(R.color.qy_trueview_star_bg_color);
      int[][] states = new int[][]{new int[]{}, new int[]{}};
      int[] colors = new int[]{star, starBg};
      ColorStateList stars = new ColorStateList(states, colors);
      this.scoreBar.setProgressTintList(stars);

      downloadCountText = new TextView(this.activity);
      downloadCountText.setId(R.id.qy_card_download_counts_text);
      downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
      downloadCountText.setSingleLine();
      downloadCountText.setGravity(Gravity.CENTER);
      downloadCountText.setText(downloadCount + "人已下载");
      // downloadCount comes from formatCount; the text is shown unless ByteStrings.isBlank reports
      // that value as blank.
      downloadCountText.setVisibility(
          ByteStrings.isBlank(String.valueOf(downloadCount)) ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Acts only in card mode 5, where the card drives a reward countdown. It maps the raw status to
   * an ordinal through StateMapper, rewrites buttonText and title for that ordinal, and then
   * pushes both onto the button and the description. Any other ordinal returns without touching
   * the views.
   */
  @Override
  public final void onProgress(int status, long progress) {
    if (cardConfig.cardMode != 5) {
      return;
    }
    switch (StateMapper.ordinalOf(status)) {
      case 0:
        // In "%erc" goes the reward coin count, and in "%nrt" goes the remaining whole seconds,
        // rounded up. For example, progress 4200 becomes ceil(4.2) = 5, giving "5秒". Ordinal 0
        // uses the start template, and ordinal 1 below uses the progress template.
        buttonText = cardConfig.buttonTemplate.replace("%erc", "" + adInfo.rewardCoins);
        title = cardConfig.startTitleTemplate.replace("%nrt",
            (int) Math.ceil(progress / (double) 1000) + "秒");
        break;
      case 1:
        buttonText = cardConfig.buttonTemplate.replace("%erc", "" + adInfo.rewardCoins);
        title = cardConfig.progressTitleTemplate.replace("%nrt",
            (int) Math.ceil(progress / (double) 1000) + "秒");
        break;
      case 2:
        // Precondition: the gold amount text exists only after setSize has built the layout for
        // ordinal 18 or 19. Otherwise findViewById returns null here.
        TextView goldText = findViewById(R.id.qy_card_gold_amount_text);
        SpannableStringBuilder ssb = new SpannableStringBuilder("恭喜获得");
        // A coin count of zero or less shows as "0". The range between i and j covers only the
        // digits, so only the number gets the large size.
        String coins = String.valueOf(adInfo.rewardCoins > 0 ? adInfo.rewardCoins : "0");
        int i = ssb.length();
        ssb.append(coins);
        int j = ssb.length();
        // The true argument makes 46 a dip size, not a pixel size.
        ssb.setSpan(new AbsoluteSizeSpan(46, true), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("金币");
        goldText.setText(ssb);
        buttonText = "金币下发中";
        // Ordinals 2 to 4 switch the button to a fixed label and restore the creative title in
        // place of the countdown text.
        title = adInfo.getCreative().optString("title");
        break;
      case 3:
        buttonText = "已领取";
        title = adInfo.getCreative().optString("title");
        break;
      case 4:
        buttonText = "领取金币";
        title = adInfo.getCreative().optString("title");
        break;
      default:
        return;
    }
    // The button may not exist yet, because setButtonSize creates it lazily. descText is final but
    // is checked here as well.
    if (downloadButton != null) {
      downloadButton.setButtonText(buttonText);
    }
    if (descText != null) {
      descText.setText(title);
    }
  }

  /**
   * Lays out a 220dp rounded white panel holding a centred icon, name and description, with an
   * animated "swipe up" strip at its bottom. Used for size ordinals 13 and 14 (isVideo true) and
   * 15 to 17 (isVideo false).
   */
  public final void layoutWithBackground(boolean isVideo) {
    View cardView = new View(getContext());
    cardView.setId(R.id.qy_card_background_view);
    cardView.setBackgroundResource(R.drawable.qy_bg_corner8_solid_white95);
    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(activity, 220));
    // Centres the panel vertically on the qy_card_view id. For video the 24dp bottom margin lifts
    // the panel from that anchor.
    lp.topToTop = lp.bottomToBottom = R.id.qy_card_view;
    if (isVideo) {
      lp.bottomMargin = ViewUtils.dpToPx(activity, 24);
    }
    addView(cardView, lp);
    // The card itself becomes transparent, so only the rounded panel's background shows.
    setBackgroundColor(Color.TRANSPARENT);

    ConstraintLayout.LayoutParams iconImageParams = new ConstraintLayout.LayoutParams(
        ViewUtils.dpToPx(activity, 50), ViewUtils.dpToPx(activity, 50));
    // Pins the icon's left and right to the panel, which centres it; topToTop plus bottomToTop
    // chains it above the name.
    iconImageParams.topToTop = iconImageParams.leftToLeft = iconImageParams.rightToRight = R.id.qy_card_background_view;
    iconImageParams.bottomToTop = R.id.qy_card_name_text;
    iconImageParams.topMargin = ViewUtils.dpToPx(activity, 28);
    addView(iconImage, iconImageParams);

    ConstraintLayout.LayoutParams nameTextParams = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT);
    nameTextParams.leftToLeft = nameTextParams.rightToRight = R.id.qy_card_background_view;
    nameTextParams.topToBottom = R.id.qy_card_icon_img;
    nameTextParams.bottomToTop = R.id.qy_card_title_text;
    // Here the name is 17dp, larger than the 16dp set by the constructor.
    nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

    nameTextParams.matchConstraintMaxWidth = ViewUtils.dpToPx(activity, 220);
    addView(nameText, nameTextParams);

    ConstraintLayout.LayoutParams descTextParams = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT);
    descTextParams.leftToLeft = descTextParams.rightToRight = R.id.qy_card_background_view;
    descTextParams.topToBottom = R.id.qy_card_name_text;
    descTextParams.matchConstraintMaxWidth = ViewUtils.dpToPx(activity, 220);
    descTextParams.topMargin = ViewUtils.dpToPx(activity, 10);
    descText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_text_color_black_50alpha));
    descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    addView(descText, descTextParams);

    ImageView slideLottie = new ImageView(activity);
    slideLottie.setId(R.id.qy_card_lg_lottie);
    slideLottie.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // ImageDecoder exists only from API 28. There it decodes the resource and starts playback when
    // the result is animated. Older devices, and any decode exception, fall back to a still image
    // from the same resource.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      try {
        ImageDecoder.Source source = ImageDecoder.createSource(
            activity.getResources(), R.drawable.qy_lg_slide);
        Drawable drawable = ImageDecoder.decodeDrawable(source);
        slideLottie.setImageDrawable(drawable);
        if (drawable instanceof AnimatedImageDrawable) {
          ((AnimatedImageDrawable) drawable).start();
        }
      } catch (Exception e) {
        Logger2.e("QyCardViewBase", "Failed to load animated WebP", e);
        slideLottie.setImageResource(R.drawable.qy_lg_slide);
      }
    } else {
      slideLottie.setImageResource(R.drawable.qy_lg_slide);
    }
    ConstraintLayout.LayoutParams slideLottieParams = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewUtils.dpToPx(activity,
        84));
    // The strip spans the panel width (MATCH_CONSTRAINT between its left and right) and sits on
    // the panel's bottom edge.
    slideLottieParams.leftToLeft = slideLottieParams.rightToRight = slideLottieParams.bottomToBottom
        = R.id.qy_card_background_view;

    addView(slideLottie, slideLottieParams);

    TextView slideTxt = new TextView(activity);
    // The label is built once from buttonText, so a later onProgress change to buttonText does not
    // update this text.
    slideTxt.setText("上滑或点击" + buttonText);
    slideTxt.setTextColor(0xFFFFFFFF);
    slideTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    slideTxt.setGravity(Gravity.CENTER);
    ConstraintLayout.LayoutParams slideTxtParams = new ConstraintLayout.LayoutParams(
        0,
        ConstraintLayout.LayoutParams.WRAP_CONTENT);
    // The white hint text spans the strip and sits 18dp above the strip's bottom.
    slideTxtParams.leftToLeft = slideTxtParams.rightToRight = slideTxtParams.bottomToBottom
        = R.id.qy_card_lg_lottie;
    slideTxtParams.bottomMargin = ViewUtils.dpToPx(activity, 18);
    addView(slideTxt, slideTxtParams);

  }

  /**
   * The cast requires that every sensor view addSensorView creates, shake or twist, implements
   * ActionCallback.
   */
  @Override
  public final void onShow() {
    if (sensorView != null) {
      ((ActionCallback) sensorView).onStart();
    }
  }

  @Override
  public final void onHide() {
    if (sensorView != null) {
      ((ActionCallback) sensorView).onStop();
    }
  }

  /**
   * Creates the download button on the first call and only resizes it on later calls, so the text
   * and controller logic below runs once. Sizes are in dp and the corner radius is half the
   * height, which gives a pill shape. For example, a height of 50 gives a 25dp radius.
   */
  public final void setButtonSize(float width, float height, float textSize) {
    if (downloadButton != null) {
      downloadButton.setWidth(ViewUtils.dpToPx(getContext(), width));
      downloadButton.setHeight(ViewUtils.dpToPx(getContext(), height));
      downloadButton.setCornerRadius(ViewUtils.dpToPx(getContext(), height / 2));
      downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    } else {
      downloadButton = new DownloadButtonView(getContext());
      downloadButton.setId(R.id.qy_card_download_btn);
      downloadButton.setWidth(ViewUtils.dpToPx(getContext(), width));
      downloadButton.setHeight(ViewUtils.dpToPx(getContext(), height));
      downloadButton.setCornerRadius(ViewUtils.dpToPx(getContext(), height / 2));
      downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

      // Only style-3 cards outside reward mode 5 get a DownloadButtonController. The controller is
      // given the package and APK names, and status changes are sent to this card through
      // DownloadStatusCallback.
      if (cardStyle == 3
          && cardConfig.cardMode != 5) {
        // The text is replaced with "立即下载" only when developer info exists. Otherwise this branch
        // sets no text on the button.
        if (developerInfo != null) {
          buttonText = "立即下载";
          downloadButton.setButtonText(buttonText);
        }
        DownloadButtonController downloadButtonController = new DownloadButtonController(
            downloadButton);
        downloadButtonController.statusListener = new DownloadStatusCallback(this);
        downloadButtonController.show(downloadPkg, apkName);
        downloadButton.bindController(downloadButtonController);
      } else {
        // Every other style, and reward mode 5, shows the ad's button text directly.
        downloadButton.setButtonText(buttonText);
      }
    }
  }

  /**
   * Stores the holder; it does not trigger any layout.
   */
  @Override
  public final void bindData(PresenterHolder holder) {
    this.cardListener = holder;
  }

  /**
   * Attaches the children for a layout picked by type and size. Type 8 reworks or rebuilds an
   * existing layout and then applies the state for key -1. Type 4 maps the size code through
   * StateMapper to an ordinal, builds that layout and then applies the state for key 0. Any other
   * type does nothing. Type 4 adds views without clearing the card, so calling it twice would add
   * children that already have a parent.
   */
  @Override
  public final void setSize(int type, int size) {
    switch (type) {
      case 8:
        // Sizes 19 and 20 keep the existing children and only rewrite their constraints. This
        // requires that the gold label, gold amount text, icon, title and button are already
        // attached, as the type-4 layout for ordinals 18 and 19 does.
        if (size == 19 || size == 20) {
          // clone copies the current constraints of every child. Each view is then cleared and
          // fully re-connected, and applyTo writes the result back.
          ConstraintSet set = new ConstraintSet();
          set.clone(this);
          // Hides the large coin amount and rebuilds the icon, title and button as a vertical
          // chain in the middle of the card.
          set.setVisibility(R.id.qy_card_gold_amount_text, ConstraintSet.GONE);

          set.clear(R.id.qy_card_icon_img);
          set.constrainWidth(R.id.qy_card_icon_img, ViewUtils.dpToPx(activity, 78));
          set.constrainHeight(R.id.qy_card_icon_img, ViewUtils.dpToPx(activity, 78));
          set.connect(R.id.qy_card_icon_img, ConstraintSet.LEFT,
              ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
          set.connect(R.id.qy_card_icon_img, ConstraintSet.RIGHT,
              ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
          set.connect(R.id.qy_card_icon_img, ConstraintSet.TOP,
              ConstraintSet.PARENT_ID, ConstraintSet.TOP);
          set.connect(R.id.qy_card_icon_img, ConstraintSet.BOTTOM, R.id.qy_card_title_text, ConstraintSet.TOP);
          // Chain style 2 is ConstraintSet.CHAIN_PACKED, so the icon, title and button are packed
          // together instead of being spread over the height.
          set.setVerticalChainStyle(R.id.qy_card_icon_img, 2);

          set.clear(R.id.qy_card_title_text);
          descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
          set.constrainWidth(R.id.qy_card_title_text, ConstraintSet.WRAP_CONTENT);
          set.constrainHeight(R.id.qy_card_title_text, ConstraintSet.WRAP_CONTENT);
          set.connect(R.id.qy_card_title_text, ConstraintSet.LEFT,
              ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
          set.connect(R.id.qy_card_title_text, ConstraintSet.RIGHT,
              ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
          set.connect(R.id.qy_card_title_text, ConstraintSet.TOP, R.id.qy_card_icon_img, ConstraintSet.BOTTOM, ViewUtils.dpToPx(activity, 14));
          // The 61dp gap below the title leaves space for the gold label, which is anchored just
          // above the button.
          set.connect(R.id.qy_card_title_text, ConstraintSet.BOTTOM, R.id.qy_card_download_btn, ConstraintSet.TOP, ViewUtils.dpToPx(activity, 61));
          set.setVerticalChainStyle(R.id.qy_card_title_text, 2);

          set.clear(R.id.qy_card_gold_label);
          set.constrainWidth(R.id.qy_card_gold_label, ViewUtils.dpToPx(activity, 63));
          set.constrainHeight(R.id.qy_card_gold_label, ViewUtils.dpToPx(activity, 23.8f));
          // Translation is absolute, so this replaces the +30dp shift set when the label was
          // created and moves it 30dp left of the button's right edge.
          set.setTranslationX(R.id.qy_card_gold_label, -ViewUtils.dpToPx(activity, 30));
          set.connect(R.id.qy_card_gold_label, ConstraintSet.RIGHT,
              R.id.qy_card_download_btn, ConstraintSet.RIGHT);
          set.connect(R.id.qy_card_gold_label, ConstraintSet.BOTTOM,
              R.id.qy_card_download_btn, ConstraintSet.TOP, ViewUtils.dpToPx(activity, 6.2f));

          set.clear(R.id.qy_card_download_btn);
          set.constrainWidth(R.id.qy_card_download_btn, ViewUtils.dpToPx(activity, 300));
          set.constrainHeight(R.id.qy_card_download_btn, ViewUtils.dpToPx(activity, 44));
          set.connect(R.id.qy_card_download_btn, ConstraintSet.LEFT,
              ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
          set.connect(R.id.qy_card_download_btn, ConstraintSet.RIGHT,
              ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
          set.connect(R.id.qy_card_download_btn, ConstraintSet.TOP, R.id.qy_card_title_text, ConstraintSet.BOTTOM, ViewUtils.dpToPx(activity, 14));
          set.connect(R.id.qy_card_download_btn, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
          set.setVerticalChainStyle(R.id.qy_card_title_text, 2);
          // Nothing above takes effect until applyTo copies the edited set back onto the children.
          set.applyTo(this);
        } else if (size == 13 || size == 18) {
          removeAllViews();
          ConstraintLayout.LayoutParams iconImageParams =
              new ConstraintLayout.LayoutParams(
                  ViewUtils.dpToPx(activity, 100), ViewUtils.dpToPx(activity, 100));
          iconImageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
          iconImageParams.bottomToTop = R.id.qy_card_name_text;
          iconImageParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
          iconImageParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
          iconImageParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
          addView(iconImage, iconImageParams);

          nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
          nameText.getPaint().setFakeBoldText(true);
          nameText.setTextColor(Color.WHITE);
          ConstraintLayout.LayoutParams nameTextParams = new ConstraintLayout.LayoutParams(
              ConstraintLayout.LayoutParams.WRAP_CONTENT,
              ConstraintLayout.LayoutParams.WRAP_CONTENT);
          nameTextParams.leftToLeft = nameTextParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
          nameTextParams.topToBottom = R.id.qy_card_icon_img;
          nameTextParams.bottomToTop = R.id.qy_card_title_text;
          nameTextParams.topMargin = ViewUtils.dpToPx(activity, 10);
          addView(nameText, nameTextParams);

          descText.setGravity(Gravity.CENTER_HORIZONTAL);
          descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
          descText.setTextColor(Color.GRAY);
          ConstraintLayout.LayoutParams titleTextParams = new ConstraintLayout.LayoutParams(
              ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
              ConstraintLayout.LayoutParams.WRAP_CONTENT);
          titleTextParams.rightMargin = titleTextParams.leftMargin = ViewUtils.dpToPx(activity, 40);
          titleTextParams.leftToLeft = titleTextParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
          titleTextParams.topToBottom = R.id.qy_card_name_text;
          // The description chains down to the star bar when scores are shown, and otherwise
          // straight to the button. The button's topToBottom below mirrors this choice.
          titleTextParams.bottomToTop = showScore ? R.id.qy_card_score_stars_bar
              : R.id.qy_card_download_btn;
          titleTextParams.topMargin = ViewUtils.dpToPx(activity, 15);
          titleTextParams.bottomMargin = ViewUtils.dpToPx(activity, 15);
          titleTextParams.matchConstraintMaxWidth = ViewUtils.dpToPx(activity, 350);
          addView(descText, titleTextParams);

          if (showScore) {
            this.scoreBar.setMinimumWidth(ViewUtils.dpToPx(activity, 24));
            this.scoreBar.starSpacing = ViewUtils.dpToPx(activity, 10);
            this.scoreBar.requestLayout();
            ConstraintLayout.LayoutParams scoreBarParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewUtils.dpToPx(activity, 24));
            scoreBarParams.matchConstraintMaxWidth = ViewUtils.dpToPx(activity, 160);
            scoreBarParams.setMargins(ViewUtils.dpToPx(activity, 58), 0,
                ViewUtils.dpToPx(activity, 58), 0);
            scoreBarParams.leftToLeft = scoreBarParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            scoreBarParams.topToBottom = R.id.qy_card_title_text;
            scoreBarParams.bottomToTop = R.id.qy_card_download_counts_text;
            scoreBarParams.topMargin = ViewUtils.dpToPx(activity, 5);
            addView(scoreBar, scoreBarParams);

            downloadCountText.setTextColor(Color.GRAY);
            ConstraintLayout.LayoutParams downloadCountTextParams =
                new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ViewUtils.dpToPx(activity, 18));
            downloadCountTextParams.leftToLeft = downloadCountTextParams.rightToRight =
                ConstraintLayout.LayoutParams.PARENT_ID;
            downloadCountTextParams.topToBottom = R.id.qy_card_score_stars_bar;
            downloadCountTextParams.bottomToTop = R.id.qy_card_download_btn;
            downloadCountTextParams.topMargin = ViewUtils.dpToPx(activity, 10);
            downloadCountTextParams.bottomMargin = ViewUtils.dpToPx(activity, 10);
            addView(downloadCountText, downloadCountTextParams);
          }
          // The 260×50 size passed to setButtonSize matches the layout params below, so the drawn
          // size and the constraint size agree.
          setButtonSize(260, 50, 17);
          ConstraintLayout.LayoutParams downloadBtnParams = new ConstraintLayout.LayoutParams(
              ViewUtils.dpToPx(activity, 260),
              ViewUtils.dpToPx(activity, 50));
          downloadBtnParams.leftToLeft = downloadBtnParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
          downloadBtnParams.topToBottom = showScore ? R.id.qy_card_download_counts_text
              : R.id.qy_card_title_text;
          downloadBtnParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
          downloadBtnParams.topMargin = ViewUtils.dpToPx(activity, 10);
          addView(downloadButton, downloadBtnParams);
          // Developer info is recoloured white, including any nested text views, and pinned 20dp
          // above the card bottom.
          if (developerInfo != null) {
            ViewUtils.setTextColorRecursive(developerInfo, Color.WHITE);
            ConstraintLayout.LayoutParams developerInfoParams =
                new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            developerInfoParams.leftMargin = developerInfoParams.rightMargin =
                ViewUtils.dpToPx(activity, 10);
            developerInfoParams.leftToLeft = developerInfoParams.rightToRight = developerInfoParams.bottomToBottom =
                ConstraintLayout.LayoutParams.PARENT_ID;
            developerInfoParams.bottomMargin = ViewUtils.dpToPx(activity, 20);
            addView(developerInfo, developerInfoParams);
          }
        } else {
          // Any other type-8 size clears the card and uses the compact stacked layout with the
          // sensor logo shown.
          removeAllViews();
          layoutCompact(true);
        }
        // The state for key -1 can replace the title or hide the card. applyState ignores a null
        // state.
        applyState(cardHelper.stateOf(-1));
        break;
      case 4:
        // Ordinals group into layouts: 0 and 10 to 12 are the horizontal card, 1 is the large icon
        // layout, 2 and 3 the floating card, 4 to 7 compact, 13 to 17 the background panel, and 18
        // and 19 the coin reward card. Any other ordinal adds nothing but still applies state 0.
        switch (StateMapper.ordinalOf(size)) {
          case 0:
          case 10:
          case 11:
          // Horizontal card: a 59dp icon at the top left, with the name and description to its
          // right and a full-width button below.
          case 12: {
            Constraints.LayoutParams iconImageParams = new Constraints.LayoutParams(
                ViewUtils.dpToPx(activity, 59), ViewUtils.dpToPx(activity, 59));
            iconImageParams.leftToLeft = iconImageParams.topToTop = R.id.qy_card_view;
            iconImageParams.bottomToTop = R.id.qy_card_download_btn;
            iconImageParams.bottomMargin = iconImageParams.topMargin = ViewUtils.dpToPx(activity, 10);
            iconImageParams.leftMargin = ViewUtils.dpToPx(activity, 16);
            addView(iconImage, iconImageParams);

            Constraints.LayoutParams appNameParams = new Constraints.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            appNameParams.leftToRight = R.id.qy_card_icon_img;
            appNameParams.topToTop = R.id.qy_card_icon_img;
            appNameParams.rightToRight = R.id.qy_card_view;
            appNameParams.bottomToTop = R.id.qy_card_title_text;
            appNameParams.leftMargin = ViewUtils.dpToPx(activity, 8);
            appNameParams.rightMargin = ViewUtils.dpToPx(activity, 16);
            // When the icon is GONE, the name keeps an 80dp left margin instead of the 8dp gap
            // next to the icon.
            appNameParams.goneLeftMargin = ViewUtils.dpToPx(activity, 80);

            // A packed vertical chain keeps the name and description together beside the icon.
            appNameParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            addView(nameText, appNameParams);

            Constraints.LayoutParams appDescParams = new Constraints.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            appDescParams.leftToLeft = R.id.qy_card_name_text;
            appDescParams.topToBottom = R.id.qy_card_name_text;
            appDescParams.bottomToBottom = R.id.qy_card_icon_img;
            appDescParams.rightToRight = R.id.qy_card_name_text;
            appDescParams.topMargin = ViewUtils.dpToPx(activity, 6);
            addView(descText, appDescParams);

            setButtonSize(311, 34, 14);
            ConstraintLayout.LayoutParams downloadBtnParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            downloadBtnParams.topToBottom = R.id.qy_card_icon_img;
            downloadBtnParams.leftToLeft = R.id.qy_card_view;
            downloadBtnParams.rightToRight = R.id.qy_card_view;
            // The button sits 22dp above whatever is below it by default, but only 4dp above the
            // compliance text. When there is neither compliance text nor developer info, it ends
            // the chain at the card bottom.
            int btnBottomGap = ViewUtils.dpToPx(activity, 22);
            if (complianceText != null) {
              downloadBtnParams.bottomToTop = R.id.qy_card_compliance_statement;
              btnBottomGap = ViewUtils.dpToPx(activity, 4);
            } else if (developerInfo != null) {
              downloadBtnParams.bottomToTop = R.id.qy_card_app_developer_info;
            } else {
              downloadBtnParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            downloadBtnParams.setMargins(ViewUtils.dpToPx(activity, 16), 0,
                ViewUtils.dpToPx(activity, 16),
                btnBottomGap);
            addView(downloadButton, downloadBtnParams);
            // The sensor prompt is drawn over the button, so the button must already be added with
            // its id.
            addSensorView(20);
            if (complianceText != null) {
              ConstraintLayout.LayoutParams complianceStatementParams =
                  new ConstraintLayout.LayoutParams(
                      ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                      ConstraintLayout.LayoutParams.WRAP_CONTENT);
              complianceStatementParams.rightToRight = complianceStatementParams.leftToLeft =
                  complianceStatementParams.topToBottom =
                      R.id.qy_card_download_btn;
              // The compliance text goes under the button and then either above the developer info
              // or at the card bottom.
              if (developerInfo != null) {
                complianceStatementParams.bottomToTop = R.id.qy_card_app_developer_info;
              } else {
                complianceStatementParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
              }
              complianceStatementParams.bottomMargin = ViewUtils.dpToPx(activity, 10);
              addView(complianceText, complianceStatementParams);
            }
            // With developer info, the info sits below the card, and a separate rounded background
            // view ends 12dp above it, so the info shows outside the white area.
            if (developerInfo != null) {
              ConstraintLayout.LayoutParams developerInfoParams =
                  new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                      ConstraintLayout.LayoutParams.WRAP_CONTENT);

              developerInfoParams.bottomToBottom = developerInfoParams.leftToLeft = developerInfoParams.rightToRight =
                  R.id.qy_card_view;
              if (complianceText != null) {
                developerInfoParams.topToBottom = R.id.qy_card_compliance_statement;
              } else {
                developerInfoParams.topToBottom = R.id.qy_card_download_btn;
              }
              developerInfo.setGravity(Gravity.CENTER);
              developerInfo.setTextColor(
                  getResources().getColor(R.color.qy_text_color_white_80alpha));
              addView(developerInfo, developerInfoParams);
              ConstraintLayout.LayoutParams cardViewParams = new ConstraintLayout.LayoutParams(
                  ConstraintLayout.LayoutParams.MATCH_PARENT,
                  0);
              cardViewParams.topToTop = cardViewParams.leftToLeft = cardViewParams.rightToRight =
                  R.id.qy_card_view;
              cardViewParams.bottomToTop = R.id.qy_card_app_developer_info;
              cardViewParams.bottomMargin = ViewUtils.dpToPx(getContext(), 12);
              View cardView = new View(getContext());
              cardView.setId(R.id.qy_card_background_view);
              ViewUtils.setRoundOutlineRadius(cardView, ViewUtils.dpToPx(activity, 8));
              cardView.setBackgroundColor(0xF5FFFFFF);
              // Index 0 puts the background first among the children, so it is drawn behind the
              // icon, texts and button.
              addView(cardView, 0, cardViewParams);
              setBackgroundColor(Color.TRANSPARENT);
              // This break leaves the outer switch, so the card-wide round outline below is
              // applied only when there is no developer info.
              break;
            }
            ViewUtils.setRoundOutlineRadius(this,
                ViewUtils.dpToPx(activity, 8));
            break;
          }
          // Large layout: a 70dp icon 126dp from the top, with a white name beside it, and either
          // the score row or the description under the name.
          case 1: {
            View guideline = new Guideline(activity);
            guideline.setId(R.id.qy_card_guideline);
            ConstraintLayout.LayoutParams guidelineParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            guidelineParams.topToTop = guidelineParams.bottomToBottom = R.id.qy_card_view;
            guidelineParams.guidePercent = 0.5F;
            guidelineParams.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
            addView(guideline, guidelineParams);

            ConstraintLayout.LayoutParams iconImageParams =
                new ConstraintLayout.LayoutParams(
                    ViewUtils.dpToPx(activity, 70), ViewUtils.dpToPx(activity, 70));
            iconImageParams.leftToLeft = iconImageParams.topToTop = R.id.qy_card_view;
            iconImageParams.topMargin = ViewUtils.dpToPx(activity, 126);
            iconImageParams.leftMargin = ViewUtils.dpToPx(activity, 48);
            addView(iconImage, iconImageParams);

            nameText.setTextColor(0xFFFFFFFF);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            ConstraintLayout.LayoutParams nameTextParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            nameTextParams.leftToRight = R.id.qy_card_icon_img;
            nameTextParams.rightToRight = R.id.qy_card_view;
            nameTextParams.topToTop = R.id.qy_card_icon_img;
            nameTextParams.leftMargin = ViewUtils.dpToPx(activity, 17);
            nameTextParams.rightMargin = ViewUtils.dpToPx(activity, 48);

            nameTextParams.goneLeftMargin = ViewUtils.dpToPx(activity, 48);
            addView(nameText, nameTextParams);

            // With scores, a compact 85×14dp star bar goes under the name, and the download count
            // sits on the same baseline to the bar's right.
            if (showScore) {
              this.scoreBar.setMinimumHeight(ViewUtils.dpToPx(activity, 12));
              this.scoreBar.setMinimumWidth(ViewUtils.dpToPx(activity, 12));
              this.scoreBar.starSpacing = ViewUtils.dpToPx(activity, 8);
              this.scoreBar.requestLayout();
              ConstraintLayout.LayoutParams scoreBarParams = new ConstraintLayout.LayoutParams(
                  ViewUtils.dpToPx(activity, 85),
                  ViewUtils.dpToPx(activity, 14));
              scoreBarParams.leftToRight = R.id.qy_card_icon_img;
              scoreBarParams.topToBottom = R.id.qy_card_name_text;
              scoreBarParams.topMargin = ViewUtils.dpToPx(activity, 20);
              scoreBarParams.leftMargin = ViewUtils.dpToPx(activity, 17);
              addView(scoreBar, scoreBarParams);

              downloadCountText.setTextColor(0xFFFFFFFF);
              ConstraintLayout.LayoutParams downloadCountTextParams =
                  new ConstraintLayout.LayoutParams(
                      ConstraintLayout.LayoutParams.WRAP_CONTENT,
                      ConstraintLayout.LayoutParams.WRAP_CONTENT);
              downloadCountTextParams.leftToRight = downloadCountTextParams.bottomToBottom =
                  R.id.qy_card_score_stars_bar;
              downloadCountTextParams.leftMargin = ViewUtils.dpToPx(activity, 12);
              addView(downloadCountText, downloadCountTextParams);
            } else {
              // The description is placed only when no score is shown, in a fixed 162×37dp box
              // under the name.
              descText.setTextColor(
                  ContextCompat.getColor(getContext(), R.color.qy_loading_des_color));
              descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

              ConstraintLayout.LayoutParams descTextParams =
                  new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(activity, 162),
                      ViewUtils.dpToPx(activity, 37));
              descTextParams.leftToRight = R.id.qy_card_icon_img;
              descTextParams.topToBottom = R.id.qy_card_name_text;
              descTextParams.topMargin = ViewUtils.dpToPx(activity, 4);
              descTextParams.leftMargin = ViewUtils.dpToPx(activity, 17);
              addView(descText, descTextParams);
            }

            setButtonSize(260, 50, 19);
            ConstraintLayout.LayoutParams downloadBtnParams = new ConstraintLayout.LayoutParams(
                ViewUtils.dpToPx(activity, 260),
                ViewUtils.dpToPx(activity, 49));
            if (developerInfo != null) {
              downloadBtnParams.bottomToTop = R.id.qy_card_app_developer_info;
            } else {
              downloadBtnParams.bottomToBottom = R.id.qy_card_view;
            }
            downloadBtnParams.leftToLeft = R.id.qy_card_view;
            downloadBtnParams.rightToRight = R.id.qy_card_view;
            // The button sits 110dp above the card bottom without developer info, or 80dp above
            // the info line when it is present.
            downloadBtnParams.bottomMargin =
                developerInfo == null ? ViewUtils.dpToPx(activity, 110)
                    : ViewUtils.dpToPx(activity, 80);
            addView(downloadButton, downloadBtnParams);

            if (developerInfo != null) {
              developerInfo.setTextColor(
                  getResources().getColor(R.color.qy_text_color_white_30alpha));
              ConstraintLayout.LayoutParams developerInfoParams =
                  new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                      ConstraintLayout.LayoutParams.WRAP_CONTENT);
              developerInfoParams.bottomToBottom = developerInfoParams.leftToLeft = developerInfoParams.rightToRight =
                  R.id.qy_card_view;
              developerInfoParams.bottomMargin = ViewUtils.dpToPx(activity, 20);
              addView(developerInfo, developerInfoParams);
            }
            break;
          }
          // Floating card: a 335dp-wide rounded panel in the bottom-right corner, with the icon,
          // texts and button laid out inside it.
          case 2:
          case 3: {
            ConstraintLayout.LayoutParams cardViewParams = new ConstraintLayout.LayoutParams(
                ViewUtils.dpToPx(activity, 335), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            cardViewParams.rightToRight = R.id.qy_card_view;
            cardViewParams.bottomToBottom = R.id.qy_card_view;
            View cardView = new View(getContext());
            cardView.setId(R.id.qy_card_background_view);
            // The padding is in raw pixels, not dp.
            cardView.setPadding(0, 10, 0, 10);
            ViewUtils.setRoundOutlineRadius(cardView, ViewUtils.dpToPx(activity, 8));
            cardView.setBackgroundColor(0xF5FFFFFF);
            addView(cardView, cardViewParams);
            setBackgroundColor(Color.TRANSPARENT);

            Constraints.LayoutParams appIconParams =
                new Constraints.LayoutParams(
                    ViewUtils.dpToPx(activity, 59), ViewUtils.dpToPx(activity, 59));
            appIconParams.topToTop = R.id.qy_card_background_view;
            // The icon aligns its left edge with the button's left edge and sits 10dp above the
            // button, so the whole group follows the button.
            appIconParams.leftToLeft = R.id.qy_card_download_btn;
            appIconParams.bottomToTop = R.id.qy_card_download_btn;
            appIconParams.bottomMargin = ViewUtils.dpToPx(activity, 10);
            appIconParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
            addView(iconImage, appIconParams);

            Constraints.LayoutParams appNameParams = new Constraints.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            appNameParams.leftToRight = R.id.qy_card_icon_img;
            appNameParams.topToTop = R.id.qy_card_icon_img;
            appNameParams.rightToRight = R.id.qy_card_download_btn;
            appNameParams.bottomToTop = R.id.qy_card_title_text;
            appNameParams.leftMargin = ViewUtils.dpToPx(activity, 8);
            appNameParams.goneLeftMargin = ViewUtils.dpToPx(activity, 80);
            appNameParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            addView(nameText, appNameParams);

            Constraints.LayoutParams appDescParams = new Constraints.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            appDescParams.leftToLeft = R.id.qy_card_name_text;
            appDescParams.topToBottom = appDescParams.rightToRight = R.id.qy_card_name_text;
            appDescParams.bottomToBottom = R.id.qy_card_icon_img;
            appDescParams.topMargin = ViewUtils.dpToPx(activity, 6);
            addView(descText, appDescParams);

            setButtonSize(311, 34, 14);
            ConstraintLayout.LayoutParams downloadBtnParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            downloadBtnParams.topToBottom = R.id.qy_card_icon_img;
            downloadBtnParams.leftToLeft = downloadBtnParams.rightToRight = R.id.qy_card_background_view;
            // The button ends at the compliance text when present, and otherwise at the panel
            // bottom, which sets the panel's wrap-content height.
            if (complianceText != null) {
              downloadBtnParams.bottomToTop = R.id.qy_card_compliance_statement;
            } else {
              downloadBtnParams.bottomToBottom = R.id.qy_card_background_view;
            }
            downloadBtnParams.rightMargin = downloadBtnParams.leftMargin =
                ViewUtils.dpToPx(activity, 16);
            addView(downloadButton, downloadBtnParams);
            addSensorView(20);
            if (complianceText != null) {
              ConstraintLayout.LayoutParams complianceStatementParams =
                  new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                      ConstraintLayout.LayoutParams.WRAP_CONTENT);
              complianceStatementParams.rightToRight = complianceStatementParams.leftToLeft =
                  complianceStatementParams.topToBottom =
                      R.id.qy_card_download_btn;
              complianceStatementParams.bottomToBottom = R.id.qy_card_background_view;
              addView(complianceText, complianceStatementParams);
            }
            // Developer info is not inside the panel. It fills the space from the card's left edge
            // to the panel's left edge, up to 335dp wide.
            if (developerInfo != null) {
              ConstraintLayout.LayoutParams developerInfoParams =
                  new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                      ConstraintLayout.LayoutParams.WRAP_CONTENT);
              developerInfoParams.bottomToBottom = developerInfoParams.leftToLeft = R.id.qy_card_view;
              developerInfoParams.rightToLeft = R.id.qy_card_background_view;

              developerInfoParams.matchConstraintMaxWidth = ViewUtils.dpToPx(activity, 335);
              developerInfo.setGravity(Gravity.CENTER);
              developerInfo.setTextColor(
                  getResources().getColor(R.color.qy_text_color_white_80alpha));
              addView(developerInfo, developerInfoParams);
            }

            break;
          }
          // Ordinals 4 to 7 use the compact stacked layout without the sensor logo.
          case 4:
          case 5:
          case 6:
          case 7:
            layoutCompact(false);
            break;
          // Ordinals 13 and 14 use the background panel with the video margin; 15 to 17 use it
          // without.
          case 13:
          case 14:
            layoutWithBackground(true);
            break;
          case 15:
          case 16:
          case 17:
            layoutWithBackground(false);
            break;
          // Coin reward card: a vertical cream-to-white gradient, the large coin amount with a
          // gold label, a small icon next to a bold title, and a gradient button.
          case 18:
          case 19: {
            // A zero-filled array of eight radii gives all four corners a radius of 0.
            float[] radii = new float[8];
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            gradientDrawable.setColors(new int[]{0xFFFFE9C7, 0xFFFFFFFF});
            gradientDrawable.setCornerRadii(radii);
            setBackground(gradientDrawable);
            // 设置金币数量文本
            TextView goldAmountText = new TextView(activity);
            goldAmountText.setId(R.id.qy_card_gold_amount_text);
            goldAmountText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            goldAmountText.setTextColor(
                ContextCompat.getColor(activity, R.color.qy_vip_text_color));
            goldAmountText.setTypeface(null, Typeface.BOLD);
            goldAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            // The view is passed, together with cardConfig.fontUrl, to DownloadUtils.setTextAsync.
            DownloadUtils.setTextAsync(activity, goldAmountText, cardConfig.fontUrl);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Same format as onProgress ordinal 2: only the digits get the 46dip span, then " 金币"
            // follows. A coin count of zero or less shows as "0".
            String coins = String.valueOf(adInfo.rewardCoins > 0 ? adInfo.rewardCoins : "0");
            int i = ssb.length();
            ssb.append(coins);
            int j = ssb.length();
            ssb.setSpan(new AbsoluteSizeSpan(46, true), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(" 金币");
            goldAmountText.setText(ssb);
            ConstraintLayout.LayoutParams goldAmountTextParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            goldAmountTextParams.leftToLeft = goldAmountTextParams.rightToRight = goldAmountTextParams.topToTop
                = ConstraintLayout.LayoutParams.PARENT_ID;
            goldAmountTextParams.bottomToTop = R.id.qy_card_icon_img;
            goldAmountTextParams.topMargin = ViewUtils.dpToPx(activity, 21);
            // The coin amount heads the vertical packed chain of amount, icon and button, 21dp
            // below the top.
            goldAmountTextParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
            addView(goldAmountText, goldAmountTextParams);

            // 设置金币标签
            View goldLabelImage = new ImageView(activity);
            goldLabelImage.setId(R.id.qy_card_gold_label);
            goldLabelImage.setBackgroundResource(R.drawable.qy_ic_gold_label);
            ConstraintLayout.LayoutParams goldLabelImageParams =
                new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(activity, 63),
                    ViewUtils.dpToPx(activity, 23.8f));
            goldLabelImageParams.topMargin = ViewUtils.dpToPx(activity, 16);
            // Shifts the label 30dp right of its anchor, the coin amount's right edge. setSize
            // type 8 sizes 19 and 20 later replace this with -30dp.
            goldLabelImage.setTranslationX(ViewUtils.dpToPx(activity, 30));
            goldLabelImageParams.rightToRight = R.id.qy_card_gold_amount_text;
            goldLabelImageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            addView(goldLabelImage, goldLabelImageParams);

            ConstraintLayout.LayoutParams appIconParams =
                new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(activity, 28),
                    ViewUtils.dpToPx(activity, 28));
            appIconParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            // The icon and title form a packed horizontal chain, which keeps them together and
            // centred across the card.
            appIconParams.rightToLeft = R.id.qy_card_title_text;
            appIconParams.topToBottom = R.id.qy_card_gold_amount_text;
            appIconParams.bottomToTop = R.id.qy_card_download_btn;
            appIconParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
            appIconParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
            appIconParams.topMargin = ViewUtils.dpToPx(activity, 12);
            appIconParams.bottomMargin = ViewUtils.dpToPx(activity, 13);
            // The icon gets a round outline before it is attached.
            ViewUtils.setRoundOutline(iconImage);
            addView(iconImage, appIconParams);

            descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            descText.setLines(1);
            descText.setEllipsize(TextUtils.TruncateAt.END);
            descText.setTypeface(null, Typeface.BOLD);
            DownloadUtils.setTextAsync(activity, descText, cardConfig.fontUrl);
            descText.setTextColor(
                ContextCompat.getColor(this.activity, R.color.qy_vip_text_color));

            ConstraintLayout.LayoutParams appNameParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
            appNameParams.leftToRight = R.id.qy_card_icon_img;
            appNameParams.topToTop = R.id.qy_card_icon_img;
            appNameParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            appNameParams.bottomToBottom = R.id.qy_card_icon_img;
            appNameParams.leftMargin = ViewUtils.dpToPx(activity, 6);
            appNameParams.matchConstraintMaxWidth = ViewUtils.dpToPx(activity, 163);
            appNameParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
            addView(descText, appNameParams);

            setButtonSize(ViewUtils.dpToPx(activity, 301), ViewUtils.dpToPx(activity, 40), 16);
            // The button is filled with the two colours given here.
            downloadButton.setGradientColors(new int[]{
                ContextCompat.getColor(this.activity, R.color.qy_vip_button_bg),
                ContextCompat.getColor(this.activity, R.color.qy_vip_button_bg2)
            });
            ConstraintLayout.LayoutParams downloadBtnParams = new ConstraintLayout.LayoutParams(
                ViewUtils.dpToPx(activity, 301),
                ViewUtils.dpToPx(activity, 40));
            downloadBtnParams.leftToLeft = downloadBtnParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            downloadBtnParams.topToBottom = R.id.qy_card_icon_img;
            downloadBtnParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            downloadBtnParams.bottomMargin = ViewUtils.dpToPx(activity, 20);
            // The button closes the vertical chain 20dp above the card bottom.
            downloadBtnParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
            addView(downloadButton, downloadBtnParams);
            break;
          }
          default:
            break;
        }
        // The state for key 0 may replace the title or hide the card after any type-4 layout.
        applyState(cardHelper.stateOf(0));
        break;
      default:
        break;
    }
  }

  /**
   * Adds a shake or twist prompt centred over the download button, with a logo of logoSize dp next
   * to a label. It does nothing when the sensor is disabled. The sensor view is created once and
   * reused, but the label is rebuilt on every call, so callers must clear old children first, as
   * setSize type 8 does.
   */
  public final void addSensorView(int logoSize) {
    if (!cardConfig.isSensorEnabled()) {
      return;
    }
    // The button is put in sensor mode before any view is created.
    downloadButton.setSensorMode(true);
    if (sensorView == null && cardConfig.isSensorEnabled()) {
      // Shake mode uses the threshold, interval and count from the config, and reports to
      // SharkSensorListener with this card passed twice.
      if (cardConfig.isShakeMode()) {
        sensorHint = "摇动/点击";
        QySharkView shark = new QySharkView(activity);
        shark.setImageResource(R.drawable.qy_lg_shark);
        shark.setId(R.id.qy_card_sensor_logo);
        shark.setShakeParams(cardConfig.shakeThreshold,
            cardConfig.shakeInterval, cardConfig.shakeTimes);

        shark.setShakeListener(new SharkSensorListener(this,
            this, shark));
        sensorView = shark;
      } else {
        // Without shake mode, only interaction types 2 and 5 create a twist view. Precondition:
        // when isSensorEnabled is true, one of these cases must apply, or sensorView is still null
        // at the addView below.
        int sensorType = cardConfig.interactionType;
        if (sensorType == 2
            || sensorType == 5) {
          sensorHint = "扭转/点击";
          QyTwistView twist = new QyTwistView(activity);
          twist.setTwistAngle(cardConfig.twistAngle);
          twist.setTwistTime(cardConfig.twistTime);
          twist.setId(R.id.qy_card_sensor_logo);
          twist.setOnTwistListener(
              new TwistSensorListener(this, twist));
          sensorView = twist;
        }
      }
    }
    ConstraintLayout.LayoutParams sensorParams = new ConstraintLayout.LayoutParams(
        ViewUtils.dpToPx(activity, (float) logoSize),
        ViewUtils.dpToPx(activity, (float) logoSize));

    // The logo and label form a packed horizontal chain between the button's left and right edges,
    // so together they are centred on the button with a 4dp gap between them.
    sensorParams.topToTop = sensorParams.leftToLeft = sensorParams.bottomToBottom =
        R.id.qy_card_download_btn;
    sensorParams.rightToLeft = R.id.qy_card_sensor_action_desc;
    sensorParams.rightMargin = ViewUtils.dpToPx(activity, 4);
    sensorParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
    addView(sensorView, sensorParams);

    sensorActionDesc = new TextView(activity);
    // The label is the hint followed by the button's current text. For example, "摇动/点击" plus
    // "立即下载" gives "摇动/点击立即下载".
    sensorActionDesc.setText(String.format("%s%s", sensorHint, downloadButton.getButtonText()));
    sensorActionDesc.setId(R.id.qy_card_sensor_action_desc);
    sensorActionDesc.setSingleLine();
    sensorActionDesc.setTextColor(Color.WHITE);
    sensorActionDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    ConstraintLayout.LayoutParams actionDescParams = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    actionDescParams.topToTop = actionDescParams.rightToRight = actionDescParams.bottomToBottom =
        R.id.qy_card_download_btn;
    actionDescParams.leftToRight = R.id.qy_card_sensor_logo;
    addView(sensorActionDesc, actionDescParams);
  }

  /**
   * Stacked, centred layout: a 100dp icon, the 26dp name, the description, optional stars and
   * count, a 260×50 button, and then optional compliance text and developer info. It adds children
   * without clearing, so callers must start from a card with no children.
   */
  public final void layoutCompact(boolean needShowSensorLogo) {
    ConstraintLayout.LayoutParams iconImageParams =
        new ConstraintLayout.LayoutParams(
            ViewUtils.dpToPx(activity, 100), ViewUtils.dpToPx(activity, 100));
    iconImageParams.bottomToTop = R.id.qy_card_name_text;
    iconImageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
    iconImageParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
    iconImageParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
    // A spread chain spaces the icon, name, description and the rows below evenly over the card
    // height.
    iconImageParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
    addView(iconImage, iconImageParams);

    // The name colour is set again here because the size 13 and 18 layout in setSize turns it
    // white.
    nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
    nameText.getPaint().setFakeBoldText(true);
    nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_text_color_black_90alpha));
    ConstraintLayout.LayoutParams nameTextParams = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT);
    nameTextParams.leftToLeft = nameTextParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
    nameTextParams.topToBottom = R.id.qy_card_icon_img;
    nameTextParams.bottomToTop = R.id.qy_card_title_text;
    addView(nameText, nameTextParams);

    descText.setGravity(Gravity.CENTER_HORIZONTAL);
    descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

    ConstraintLayout.LayoutParams titleTextParams = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT);

    titleTextParams.rightMargin = titleTextParams.leftMargin = ViewUtils.dpToPx(activity, 40);
    titleTextParams.leftToLeft = titleTextParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
    titleTextParams.topToBottom = R.id.qy_card_name_text;
    // The description chains down to the stars when scores are shown, and otherwise to the button,
    // matching the button's topToBottom choice below.
    titleTextParams.bottomToTop = showScore ? R.id.qy_card_score_stars_bar
        : R.id.qy_card_download_btn;
    addView(descText, titleTextParams);

    if (showScore) {
      this.scoreBar.setMinimumWidth(ViewUtils.dpToPx(activity, 24));
      this.scoreBar.starSpacing = ViewUtils.dpToPx(activity, 10);
      this.scoreBar.requestLayout();
      ConstraintLayout.LayoutParams scoreBarParams = new ConstraintLayout.LayoutParams(
          ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
          ViewUtils.dpToPx(activity, 24));
      scoreBarParams.matchConstraintMaxWidth = ViewUtils.dpToPx(activity, 160);
      scoreBarParams.setMargins(ViewUtils.dpToPx(activity, 58), 0,
          ViewUtils.dpToPx(activity, 58), 0);
      scoreBarParams.rightToRight = scoreBarParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
      scoreBarParams.topToBottom = R.id.qy_card_title_text;
      scoreBarParams.bottomToTop = R.id.qy_card_download_counts_text;
      addView(scoreBar, scoreBarParams);

      downloadCountText.setTextColor(Color.GRAY);
      ConstraintLayout.LayoutParams downloadCountTextParams =
          new ConstraintLayout.LayoutParams(
              ConstraintLayout.LayoutParams.WRAP_CONTENT,
              ViewUtils.dpToPx(activity, 18));
      downloadCountTextParams.leftToLeft = downloadCountTextParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
      downloadCountTextParams.topToBottom = R.id.qy_card_score_stars_bar;
      downloadCountTextParams.bottomToTop = R.id.qy_card_download_btn;
      addView(downloadCountText, downloadCountTextParams);
    }
    // The first call creates the button, so the button exists before its layout params are added
    // here.
    setButtonSize(260, 50, 17);
    ConstraintLayout.LayoutParams downloadBtnParams = new ConstraintLayout.LayoutParams(
        ViewUtils.dpToPx(activity, 260),
        ViewUtils.dpToPx(activity, 50));
    downloadBtnParams.leftToLeft = downloadBtnParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

    downloadBtnParams.topToBottom = showScore ? R.id.qy_card_download_counts_text
        : R.id.qy_card_title_text;
    // The button's bottom goes to the compliance text first, then to the developer info, and
    // otherwise to the parent. The views below chain in the same order.
    if (complianceText != null) {
      downloadBtnParams.bottomToTop = R.id.qy_card_compliance_statement;
    } else if (developerInfo != null) {
      downloadBtnParams.bottomToTop = R.id.qy_card_app_developer_info;
    } else {
      downloadBtnParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
    }
    addView(downloadButton, downloadBtnParams);
    if (complianceText != null) {
      ConstraintLayout.LayoutParams complianceStatementParams =
          new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
              ConstraintLayout.LayoutParams.WRAP_CONTENT);
      complianceStatementParams.rightToRight = complianceStatementParams.leftToLeft = complianceStatementParams.topToBottom =
          R.id.qy_card_download_btn;
      if (developerInfo != null) {
        complianceStatementParams.bottomToTop = R.id.qy_card_app_developer_info;
      } else {
        complianceStatementParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
      }
      addView(complianceText, complianceStatementParams);
    }
    // Developer info is recoloured, including any nested text views, and spans the full width with
    // a 7dp margin on each side at the very bottom.
    if (developerInfo != null) {
      ViewUtils.setTextColorRecursive(developerInfo,
          getResources().getColor(R.color.qy_text_color_black_30alpha));
      ConstraintLayout.LayoutParams developerInfoParams =
          new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
              ConstraintLayout.LayoutParams.WRAP_CONTENT);

      developerInfoParams.bottomToBottom = developerInfoParams.leftToLeft = developerInfoParams.rightToRight =
          ConstraintLayout.LayoutParams.PARENT_ID;
      if (complianceText != null) {
        developerInfoParams.topToBottom = R.id.qy_card_compliance_statement;
      } else {
        developerInfoParams.topToBottom = R.id.qy_card_download_btn;
      }

      developerInfoParams.leftMargin = developerInfoParams.rightMargin =
          ViewUtils.dpToPx(activity, 7);
      addView(developerInfo, developerInfoParams);
    }
    // Only setSize type 8 passes true, so only that path adds the 30dp sensor logo here.
    if (needShowSensorLogo) {
      addSensorView(30);
    }
  }

  /** Shows a playback state's title on the card (nothing for a state the ad does not define). */
  public final void applyState(AdViewState state) {
    if (state == null) {
      return;
    }
    if (!android.text.TextUtils.isEmpty(state.titleText)) {
      descText.setText(state.titleText);
    }
    // State type 0 hides the whole card; any other type shows it.
    setVisibility(state.type == 0 ? View.GONE : View.VISIBLE);
  }
}
