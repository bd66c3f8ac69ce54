/*
 * Lays out an ad card's child views for the current orientation by editing a ConstraintSet: it
 * copies the parent's present constraints, rewrites the entries for each view by resource id, and
 * commits them with applyTo at the end of either branch. The landscape branch builds a fixed-size
 * card. The creative sits on its left, and the icon, name, title and button stack on its right.
 * The portrait branch hides the card background, icon and name, sizes the creative to the screen
 * and puts the button below it. Both branches read aspectRatio, adConfig, actionView and the child
 * views from cardView, set its isLandscape flag and restyle the title and action views directly.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;

public final class AdCardLayoutApplier
  implements LayoutApplier
{
  /**
   * Card whose child views are restyled; its getContext() supplies the density and screen size
   * used for every dp conversion below.
   */
  public final FullScreenAdView cardView;
  /**
   * Corner radius handed to the outline helpers; it is separate from the local variable of the
   * same name inside applyLayout.
   */
  public final int radius;
  
  public AdCardLayoutApplier(FullScreenAdView cardView, int radius)
  {
    this.cardView = cardView;
    this.radius = radius;
  }
  
  /**
   * ConstraintSet side values used below are LEFT 1, RIGHT 2, TOP 3 and BOTTOM 4, with 0 as the
   * parent id; a width or height of 0 means match constraints, -2 means wrap content, and chain
   * style 2 is packed.
   */
  @Override
  public final void applyLayout(ConstraintSet constraintSet, Configuration configure, FullScreenAdView parent)
  {
    // 2 is Configuration.ORIENTATION_LANDSCAPE, so type is 1 only in landscape; portrait and
    // undefined orientations take the second branch.
    int type = configure.orientation == 2 ? 1 : 0;
    
    int resId;
    // Set before branching; the portrait branch overwrites it with false, so it ends true only in
    // landscape.
    this.cardView.isLandscape = true;
    int width;
    int radius;
    int mainButtonMarginBottom;
    AdConfig ad;
    boolean isCompactClose;
    int inset;
    TextView titleView;
    ActionHintView actionView;
    if (type != 0)
    {
      Context context = this.cardView.getContext();
      // Cloning starts from the parent's current constraints, so views that are only connected
      // below and never cleared (close icon, volume, badge, developer info) keep their other
      // sides.
      constraintSet.clone(parent);
      resId = R.id.qy_full_screen_app_icon;
      constraintSet.setVisibility(resId, View.VISIBLE);
      resId = R.id.qy_full_screen_app_name;
      constraintSet.setVisibility(resId, View.VISIBLE);
      resId = R.id.qy_full_screen_background;
      constraintSet.setVisibility(resId, View.VISIBLE);
      // The card background is 335.5dp wide and 285dp tall. The local named radius holds that
      // height in pixels: at density 2 it is (int)(570.0+0.5) = 570 px. It later sizes the
      // creative, the button margin and the action view.
      width = ViewUtils.dpToPx(context, 335.5F);
      radius = (int)(285.0F * context.getResources().getDisplayMetrics().density + 0.5F);
      // resId still names the background here; tying all four sides to the parent centres the
      // card.
      constraintSet.clear(resId);
      constraintSet.constrainWidth(resId, width);
      constraintSet.constrainHeight(resId, radius);
      constraintSet.connect(resId, 1, 0, 1);
      constraintSet.connect(resId, 2, 0, 2);
      constraintSet.connect(resId, 3, 0, 3);
      constraintSet.connect(resId, 4, 0, 4);
      ViewUtils.setRoundOutlineRadius(this.cardView.backgroundView, this.radius);
      resId = R.id.qy_full_screen_main_creative;
      constraintSet.clear(resId);
      // The creative spans the card's full height, and its width follows the aspect ratio, e.g.
      // 570 px tall at 0.75 gives (int)427.5 = 427 px; it is pinned to the card's left, top and
      // bottom.
      constraintSet.constrainWidth(resId, (int)(radius * this.cardView.aspectRatio));
      constraintSet.constrainHeight(resId, radius);
      constraintSet.connect(resId, 1, R.id.qy_full_screen_background, 1);
      constraintSet.connect(resId, 4, R.id.qy_full_screen_background, 4);
      constraintSet.connect(resId, 3, R.id.qy_full_screen_background, 3);
      ViewUtils.setRoundOutlineRadiusColor(this.cardView.mainCreativeView, this.radius, 2);
      resId = R.id.qy_full_screen_app_icon;
      constraintSet.clear(resId);
      // App icon, name and title form a packed vertical chain headed by the icon, running from the
      // creative's top to the button's top, so the three sit together above the button; all three
      // take their horizontal bounds from the button.
      constraintSet.constrainWidth(resId, (int)(context.getResources().getDisplayMetrics().density * 50.0F + 0.5F));
      constraintSet.constrainHeight(resId, (int)(50.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      constraintSet.connect(resId, 1, R.id.qy_full_screen_ad_button, 1);
      constraintSet.connect(resId, 2, R.id.qy_full_screen_ad_button, 2);
      constraintSet.connect(resId, 3, R.id.qy_full_screen_main_creative, 3);
      constraintSet.connect(resId, 4, R.id.qy_full_screen_app_name, 3);
      constraintSet.setVerticalChainStyle(resId, 2);
      resId = R.id.qy_full_screen_app_name;
      constraintSet.clear(resId);
      constraintSet.constrainWidth(resId, 0);
      constraintSet.constrainHeight(resId, -2);
      constraintSet.connect(resId, 1, R.id.qy_full_screen_ad_button, 1);
      constraintSet.connect(resId, 2, R.id.qy_full_screen_ad_button, 2);
      // 7dp gaps separate the name from the icon above and the title below.
      constraintSet.connect(resId, 3, R.id.qy_full_screen_app_icon, 4, (int)(7.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      constraintSet.connect(resId, 4, R.id.qy_full_screen_ad_title, 3, (int)(7.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      constraintSet.setVerticalChainStyle(resId, 2);
      resId = R.id.qy_full_screen_ad_title;
      titleView = this.cardView.titleView;
      constraintSet.clear(resId);
      constraintSet.constrainWidth(resId, 0);
      constraintSet.constrainHeight(resId, -2);
      constraintSet.connect(resId, 1, R.id.qy_full_screen_ad_button, 1);
      constraintSet.connect(resId, 2, R.id.qy_full_screen_ad_button, 2);
      constraintSet.connect(resId, 4, R.id.qy_full_screen_ad_button, 3);
      constraintSet.connect(resId, 3, R.id.qy_full_screen_app_name, 4);
      constraintSet.setVerticalChainStyle(resId, 2);
      // Unlike the portrait overlay, the title here is transparent, up to two centred lines,
      // unpadded, 12dp, in the black text colour resource.
      titleView.setBackgroundColor(0);
      titleView.setMaxLines(2);
      titleView.setGravity(Gravity.CENTER);
      titleView.setPadding(0, 0, 0, 0);
      titleView.setTextSize(1, 12.0F);
      titleView.setVisibility(View.VISIBLE);
      titleView.setTextColor(ContextCompat.getColor(context, R.color.qy_text_color_black_65alpha));
      resId = R.id.qy_full_screen_ad_button;
      constraintSet.clear(resId);
      // The button fills the gap from the creative's right edge plus 20dp to the card's right edge
      // minus 20dp and is 36dp tall. Its bottom is raised by 18% of the card height, e.g.
      // (int)(570*0.18) = 102 px.
      constraintSet.constrainWidth(resId, 0);
      constraintSet.constrainHeight(resId, (int)(context.getResources().getDisplayMetrics().density * 36.0F + 0.5F));
      constraintSet.connect(resId, 1, R.id.qy_full_screen_main_creative, 2, (int)(20.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      constraintSet.connect(resId, 2, R.id.qy_full_screen_background, 2, (int)(20.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      constraintSet.connect(resId, 4, R.id.qy_full_screen_background, 4, (int)(radius * 0.18D));
      ad = this.cardView.adConfig;
      inset = (int)(context.getResources().getDisplayMetrics().density * 12.0F + 0.5F);
      int adCloseShowPosition;
      // With no adConfig the close icon falls back to anchor 1 (the card background) and side 2.
      if (ad == null) {
        adCloseShowPosition = 1;
      } else {
        adCloseShowPosition = ad.closeAnchor;
      }
      int adCloseShowLeft;
      if (ad == null) {
        adCloseShowLeft = 2;
      } else {
        adCloseShowLeft = ad.closeSide;
      }
      // Anchor 2 places the close icon inside the creative; any other value uses the card
      // background.
      if (adCloseShowPosition == 2) {
        adCloseShowPosition = R.id.qy_full_screen_main_creative;
      } else {
        adCloseShowPosition = R.id.qy_full_screen_background;
      }
      if (adCloseShowLeft == 2) {
        isCompactClose = true;
      } else {
        isCompactClose = false;
      }
      adCloseShowLeft = R.id.qy_full_screen_ad_close_icon;
      constraintSet.connect(adCloseShowLeft, 3, adCloseShowPosition, 3, inset);
      // Side 2 pins the close icon to the anchor's right edge and the volume to the card's left
      // edge; any other side swaps them. Both sit 12dp in, and the volume's top matches the close
      // icon's top.
      if (isCompactClose) {
        constraintSet.connect(adCloseShowLeft, 2, adCloseShowPosition, 2, inset);
      } else {
        constraintSet.connect(adCloseShowLeft, 1, adCloseShowPosition, 1, inset);
      }
      adCloseShowLeft = R.id.qy_full_screen_ad_video_volume;
      constraintSet.connect(adCloseShowLeft, 3, R.id.qy_full_screen_ad_close_icon, 3, 0);
      if (isCompactClose) {
        constraintSet.connect(adCloseShowLeft, 1, R.id.qy_full_screen_background, 1, inset);
      } else {
        constraintSet.connect(adCloseShowLeft, 2, R.id.qy_full_screen_background, 2, inset);
      }
      // Developer info sits 20dp above the parent bottom with 4dp side margins; the badge sits 4dp
      // from the parent's bottom-left corner.
      resId = R.id.qy_card_app_developer_info;
      constraintSet.connect(resId, 1, 0, 1, (int)(4.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      constraintSet.connect(resId, 2, 0, 2, (int)(context.getResources().getDisplayMetrics().density * 4.0F + 0.5F));
      constraintSet.connect(resId, 4, 0, 4, (int)(20.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      resId = R.id.qy_full_screen_ad_badge;
      constraintSet.connect(resId, 4, 0, 4, (int)(4.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      constraintSet.connect(resId, 1, 0, 1, (int)(context.getResources().getDisplayMetrics().density * 4.0F + 0.5F));
      // The action view overlays the creative's bottom, matching its width at half the card
      // height, e.g. 570 px gives 285 px tall with 570/8 = 71 px top padding.
      if (this.cardView.actionView != null)
      {
        actionView = this.cardView.actionView;
        resId = R.id.qy_full_screen_action;
        constraintSet.clear(resId);
        constraintSet.constrainHeight(resId, radius / 2);
        constraintSet.constrainWidth(resId, 0);
        constraintSet.connect(resId, 1, R.id.qy_full_screen_main_creative, 1, 0);
        constraintSet.connect(resId, 2, R.id.qy_full_screen_main_creative, 2, 0);
        constraintSet.connect(resId, 4, R.id.qy_full_screen_main_creative, 4, 0);
        ViewUtils.setRoundOutlineRadiusColor(actionView, this.radius, 2);
        actionView.setPadding(0, radius / 8, 0, 0);
        if (actionView.subText != null) {
          actionView.subText.setTextSize(1, 10.0F);
        }
        if (actionView.mainText != null) {
          actionView.mainText.setTextSize(1, 12.0F);
        }
        // Both locals are reused to hold a 39dp square size for the action icon.
        adCloseShowPosition = (int)(context.getResources().getDisplayMetrics().density * 39.0F + 0.5F);
        adCloseShowLeft = (int)(context.getResources().getDisplayMetrics().density * 39.0F + 0.5F);
        if (actionView.iconView != null)
        {
          ViewGroup.LayoutParams iconParams = actionView.iconView.getLayoutParams();
          // The icon is resized only when it already has layout params; requestLayout on the
          // action view makes the new size take effect.
          if (iconParams != null)
          {
            iconParams.width = adCloseShowPosition;
            iconParams.height = adCloseShowLeft;
            actionView.iconView.setLayoutParams(iconParams);
            actionView.requestLayout();
          }
        }
      }
      // Nothing reaches the parent until applyTo; returning here skips the portrait branch.
      constraintSet.applyTo(parent);
      return;
    }
    Context context = this.cardView.getContext();
    this.cardView.isLandscape = false;
    constraintSet.clone(parent);
    resId = R.id.qy_full_screen_app_icon;
    // In portrait the card background, app icon and app name are GONE, leaving the creative, title
    // overlay and button.
    constraintSet.setVisibility(resId, View.GONE);
    resId = R.id.qy_full_screen_app_name;
    constraintSet.setVisibility(resId, View.GONE);
    resId = R.id.qy_full_screen_background;
    constraintSet.setVisibility(resId, View.GONE);
    // The creative fits into 87.2% of the screen width and 70% of the screen height
    float maxWidth = context.getResources().getDisplayMetrics().widthPixels * 0.872F;
    float maxHeight = ViewUtils.getScreenHeight(context) * 0.7F;
    // Height is the smaller of the width-limited and height-limited sizes, and width is derived
    // back from it. On a 1080 px wide, 2340 px tall screen at 16:9: 941.76/1.7778 = 529.74 is
    // under 1638, giving 942x530 px. At 9:16, 941.76/0.5625 = 1674.24 exceeds 1638, so height is
    // 1638 and width round(0.5625*1638) = 921.
    float creativeHeight = Math.min(maxWidth / this.cardView.aspectRatio, maxHeight);
    width = Math.round(this.cardView.aspectRatio * creativeHeight);
    int creativeHeightPx = Math.round(creativeHeight);
    mainButtonMarginBottom = R.id.qy_full_screen_main_creative;
    constraintSet.clear(mainButtonMarginBottom);
    constraintSet.constrainWidth(mainButtonMarginBottom, width);
    constraintSet.constrainHeight(mainButtonMarginBottom, creativeHeightPx);
    // The creative is centred horizontally and forms a packed vertical chain with the button 12dp
    // below it, so the pair is centred vertically.
    constraintSet.connect(mainButtonMarginBottom, 1, 0, 1);
    constraintSet.connect(mainButtonMarginBottom, 2, 0, 2);
    constraintSet.connect(mainButtonMarginBottom, 3, 0, 3);
    constraintSet.connect(mainButtonMarginBottom, 4, R.id.qy_full_screen_ad_button, 3, (int)(12.0F * context.getResources().getDisplayMetrics().density + 0.5F));
    constraintSet.setVerticalChainStyle(mainButtonMarginBottom, 2);
    ViewUtils.setRoundOutlineRadius(this.cardView.mainCreativeView, this.radius);
    titleView = this.cardView.titleView;
    // A visible title lies over the bottom of the creative across its width. Without an action
    // view it is a fixed 60dp on a gradient; with one it wraps its text on a transparent
    // background.
    if (!this.cardView.titleHidden)
    {
      mainButtonMarginBottom = R.id.qy_full_screen_ad_title;
      constraintSet.clear(mainButtonMarginBottom);
      if (this.cardView.actionView == null)
      {
        titleView.setBackgroundResource(R.drawable.qy_gradient_black_100_to_0_bg);
        constraintSet.constrainHeight(mainButtonMarginBottom, (int)(60.0F * context.getResources().getDisplayMetrics().density + 0.5F));
      }
      else
      {
        constraintSet.constrainHeight(mainButtonMarginBottom, -2);
        titleView.setBackgroundColor(0);
      }
      constraintSet.constrainWidth(mainButtonMarginBottom, 0);
      constraintSet.connect(mainButtonMarginBottom, 1, R.id.qy_full_screen_main_creative, 1);
      constraintSet.connect(mainButtonMarginBottom, 2, R.id.qy_full_screen_main_creative, 2);
      constraintSet.connect(mainButtonMarginBottom, 4, R.id.qy_full_screen_main_creative, 4);
      // inset, radius and mainButtonMarginBottom are reused as the 7dp left, 12dp top and 40dp
      // right padding. The title is one white line at 15dp, bottom-aligned (gravity 80 is BOTTOM).
      inset = (int)(7.0F * context.getResources().getDisplayMetrics().density + 0.5F);
      radius = (int)(12.0F * context.getResources().getDisplayMetrics().density + 0.5F);
      mainButtonMarginBottom = (int)(40.0F * context.getResources().getDisplayMetrics().density + 0.5F);
      int paddingBottom = (int)(7.0F * context.getResources().getDisplayMetrics().density + 0.5F);
      titleView.setPadding(inset, radius, mainButtonMarginBottom, paddingBottom);
      titleView.setMaxLines(1);
      titleView.setGravity(80);
      titleView.setTextSize(1, 15.0F);
      titleView.setTextColor(-1);
      ViewUtils.setRoundOutlineRadius(titleView, this.radius);
    }
    else
    {
      resId = R.id.qy_full_screen_ad_title;
      // A hidden title is made INVISIBLE rather than GONE and keeps whatever constraints the
      // cloned set gave it.
      constraintSet.setVisibility(resId, View.INVISIBLE);
    }
    resId = R.id.qy_full_screen_ad_button;
    // Only the left anchor is cleared before reconnecting. The button is as wide as the creative
    // and 36dp tall, its top tied to the creative's bottom and its other sides to the parent.
    constraintSet.clear(resId, 1);
    constraintSet.constrainWidth(resId, width);
    constraintSet.constrainHeight(resId, (int)(context.getResources().getDisplayMetrics().density * 36.0F + 0.5F));
    constraintSet.connect(resId, 3, R.id.qy_full_screen_main_creative, 4, 0);
    constraintSet.connect(resId, 1, 0, 1, 0);
    constraintSet.connect(resId, 2, 0, 2, 0);
    constraintSet.connect(resId, 4, 0, 4, 0);
    constraintSet.setVerticalChainStyle(resId, 2);
    ad = this.cardView.adConfig;
    inset = ViewUtils.dpToPx(this.cardView.getContext(), 12.0F);
    // Portrait ignores closeAnchor and always anchors to the creative. Side 2 or a missing
    // adConfig puts the close icon top-right and the volume top-left; any other side mirrors them,
    // 12dp in.
    isCompactClose = (ad == null) || (ad.closeSide == 2);
    resId = R.id.qy_full_screen_ad_close_icon;
    constraintSet.connect(resId, 3, R.id.qy_full_screen_main_creative, 3, inset);
    if (isCompactClose) {
      constraintSet.connect(resId, 2, R.id.qy_full_screen_main_creative, 2, inset);
    } else {
      constraintSet.connect(resId, 1, R.id.qy_full_screen_main_creative, 1, inset);
    }
    int volumeId = R.id.qy_full_screen_ad_video_volume;
    constraintSet.connect(volumeId, 3, resId, 3, 0);
    if (isCompactClose) {
      constraintSet.connect(volumeId, 1, R.id.qy_full_screen_main_creative, 1, inset);
    } else {
      constraintSet.connect(volumeId, 2, R.id.qy_full_screen_main_creative, 2, inset);
    }
    resId = R.id.qy_full_screen_ad_badge;
    constraintSet.connect(resId, 4, 0, 4, (int)(4.0F * context.getResources().getDisplayMetrics().density + 0.5F));
    constraintSet.connect(resId, 1, 0, 1, (int)(context.getResources().getDisplayMetrics().density * 4.0F + 0.5F));
    // Unlike landscape, the developer info has no side margins.
    resId = R.id.qy_card_app_developer_info;
    constraintSet.connect(resId, 1, 0, 1, 0);
    constraintSet.connect(resId, 2, 0, 2, 0);
    constraintSet.connect(resId, 4, 0, 4, (int)(20.0F * context.getResources().getDisplayMetrics().density + 0.5F));
    if (this.cardView.actionView != null)
    {
      actionView = this.cardView.actionView;
      resId = R.id.qy_full_screen_action;
      constraintSet.clear(resId);
      // The action view sits on the creative's bottom edge between its sides at half the creative
      // height, e.g. 530 px gives 265 px with 530/7 = 75 px top padding; its texts are larger than
      // in landscape.
      constraintSet.constrainHeight(resId, creativeHeightPx / 2);
      constraintSet.connect(resId, 1, R.id.qy_full_screen_main_creative, 1, 0);
      constraintSet.connect(resId, 2, R.id.qy_full_screen_main_creative, 2, 0);
      constraintSet.connect(resId, 4, R.id.qy_full_screen_main_creative, 4, 0);
      ViewUtils.setRoundOutlineRadius(actionView, this.radius);
      actionView.setPadding(0, creativeHeightPx / 7, 0, 0);
      if (actionView.subText != null) {
        actionView.subText.setTextSize(1, 12.0F);
      }
      if (actionView.mainText != null) {
        actionView.mainText.setTextSize(1, 16.0F);
      }
      // creativeHeightPx is reused here as the icon width, 80dp.
      creativeHeightPx = (int)(context.getResources().getDisplayMetrics().density * 80.0F + 0.5F);
      // The action icon becomes an 80dp square, again only when its layout params exist.
      int iconHeight = (int)(context.getResources().getDisplayMetrics().density * 80.0F + 0.5F);
      if (actionView.iconView != null)
      {
        ViewGroup.LayoutParams iconParams = actionView.iconView.getLayoutParams();
        if (iconParams != null)
        {
          iconParams.width = creativeHeightPx;
          iconParams.height = iconHeight;
          actionView.iconView.setLayoutParams(iconParams);
          actionView.requestLayout();
        }
      }
    }
    // Commits the portrait constraints to the parent.
    constraintSet.applyTo(parent);
  }
}
