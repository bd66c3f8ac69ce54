/*
 * Repositions the full-screen ad card's views for the current orientation by rewriting a
 * ConstraintSet and applying it to the layout passed in. Both branches clone the layout's current
 * constraints, then clear and reconnect each card element: background, creative, app icon and
 * name, title, ad button, close and volume icons, badge, developer info and the optional action
 * view. The set is applied once at the end. Landscape builds a square 285dp card with a gradient
 * over the creative and the icon centered on screen. Portrait builds a 304x478dp card stacking
 * icon, name, title, creative and button. Sizes come from the adView's creativeAspectRatio and the
 * cornerRadius given at construction, and the close icon's side follows adView.adInfo.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.norvabex.sspsdk.R;

public final class AdLayoutApplier implements LayoutApplier {

    public final FullScreenAdView adView;
    /**
     * Outline radius for the card background in both orientations, and for the creative only in
     * landscape; portrait forces the creative's radius to 0.
     */
    public final int cornerRadius;

    public AdLayoutApplier(FullScreenAdView adView, int cornerRadius) {
        this.adView = adView;
        this.cornerRadius = cornerRadius;
    }

    // Constraint sides: 1 left, 2 right, 3 top, 4 bottom; 0 as target is the parent.
    @Override
    public final void applyLayout(ConstraintSet constraintSet, Configuration configuration, FullScreenAdView layout) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE; any other value, including undefined or
        // square, takes the portrait path.
        boolean landscape = configuration.orientation == 2;
        // The flag is set before either branch runs, although the constraints only reach the
        // layout at applyTo.
        this.adView.layoutApplied = true;
        if (landscape) {
            Context context = this.adView.getContext();
            // Cloning first copies every view's existing constraints, so views this method never
            // touches keep their layout when applyTo writes the set back.
            constraintSet.clone(layout);
            constraintSet.setVisibility(R.id.qy_full_screen_app_icon, View.VISIBLE);
            constraintSet.setVisibility(R.id.qy_full_screen_app_name, View.VISIBLE);
            constraintSet.setVisibility(R.id.qy_full_screen_background, View.VISIBLE);
            // The landscape card is square: both sides use this one pixel size, which also drives
            // the creative width and the icon size below.
            int cardSize = ViewUtils.dpToPx(context, 285.0f);
            // clear drops every constraint of the view in the set, so only the connections that
            // follow remain; the same pattern runs before each element.
            constraintSet.clear(R.id.qy_full_screen_background);
            constraintSet.constrainWidth(R.id.qy_full_screen_background, cardSize);
            constraintSet.constrainHeight(R.id.qy_full_screen_background, cardSize);
            // With a fixed size, connecting all four sides to the parent centers the card on
            // screen.
            constraintSet.connect(R.id.qy_full_screen_background, 1, 0, 1);
            constraintSet.connect(R.id.qy_full_screen_background, 2, 0, 2);
            constraintSet.connect(R.id.qy_full_screen_background, 3, 0, 3);
            constraintSet.connect(R.id.qy_full_screen_background, 4, 0, 4);
            float radius = this.cornerRadius;
            ViewUtils.setRoundOutlineRadius((View) this.adView.backgroundView, radius);
            constraintSet.clear(R.id.qy_full_screen_main_creative);
            constraintSet.constrainWidth(R.id.qy_full_screen_main_creative, cardSize);
            // The creative fills the card's width, with height = width / aspect ratio, e.g. 855px
            // / 1.5 gives 570px; a ratio of 0 gives Infinity, which the int cast turns into
            // Integer.MAX_VALUE.
            constraintSet.constrainHeight(R.id.qy_full_screen_main_creative, (int) (((float) cardSize) / this.adView.creativeAspectRatio));
            constraintSet.connect(R.id.qy_full_screen_main_creative, 1, R.id.qy_full_screen_background, 1);
            constraintSet.connect(R.id.qy_full_screen_main_creative, 2, R.id.qy_full_screen_background, 2);
            // Only the top is tied to the card, so the creative sits flush with the card's top and
            // its bottom is left free.
            constraintSet.connect(R.id.qy_full_screen_main_creative, 3, R.id.qy_full_screen_background, 3);
            ViewUtils.setRoundOutlineRadiusColor(this.adView.creativeView, this.cornerRadius, 3);
            constraintSet.clear(R.id.qy_full_screen_gradient);
            constraintSet.setVisibility(R.id.qy_full_screen_gradient, View.VISIBLE);
            // 0 is MATCH_CONSTRAINT, so the gradient stretches between the creative's left and
            // right edges; with only its bottom tied, the 60dp strip overlays the creative's lower
            // part.
            constraintSet.constrainWidth(R.id.qy_full_screen_gradient, 0);
            // density * dp + 0.5 rounds to the nearest pixel, e.g. density 2.75 and 60dp give
            // 165.5, cast to 165.
            constraintSet.constrainHeight(R.id.qy_full_screen_gradient, (int) ((context.getResources().getDisplayMetrics().density * 60.0f) + 0.5f));
            constraintSet.connect(R.id.qy_full_screen_gradient, 1, R.id.qy_full_screen_main_creative, 1);
            constraintSet.connect(R.id.qy_full_screen_gradient, 2, R.id.qy_full_screen_main_creative, 2);
            constraintSet.connect(R.id.qy_full_screen_gradient, 4, R.id.qy_full_screen_main_creative, 4);
            constraintSet.clear(R.id.qy_full_screen_app_icon);
            // The icon is a fifth of the card, e.g. an 855px card gives a 171px square.
            int iconSize = (int) (cardSize * 0.2f);
            constraintSet.constrainWidth(R.id.qy_full_screen_app_icon, iconSize);
            constraintSet.constrainHeight(R.id.qy_full_screen_app_icon, iconSize);
            constraintSet.connect(R.id.qy_full_screen_app_icon, 1, R.id.qy_full_screen_background, 1);
            constraintSet.connect(R.id.qy_full_screen_app_icon, 2, R.id.qy_full_screen_background, 2);
            // Tying both top and bottom to the parent centers the icon vertically on screen, while
            // left and right center it on the card horizontally.
            constraintSet.connect(R.id.qy_full_screen_app_icon, 4, 0, 4);
            constraintSet.connect(R.id.qy_full_screen_app_icon, 3, 0, 3);
            constraintSet.clear(R.id.qy_full_screen_app_name);
            // Width 0 (MATCH_CONSTRAINT) with height -2 (WRAP_CONTENT) makes the name span the ad
            // button's width. The button is constrained further down, but the set is only resolved
            // at applyTo, so the order of these calls does not matter.
            constraintSet.constrainWidth(R.id.qy_full_screen_app_name, 0);
            constraintSet.constrainHeight(R.id.qy_full_screen_app_name, -2);
            constraintSet.connect(R.id.qy_full_screen_app_name, 1, R.id.qy_full_screen_ad_button, 1);
            constraintSet.connect(R.id.qy_full_screen_app_name, 2, R.id.qy_full_screen_ad_button, 2);
            constraintSet.connect(R.id.qy_full_screen_app_name, 3, R.id.qy_full_screen_app_icon, 4, (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f));
            TextView titleView = this.adView.titleView;
            constraintSet.clear(R.id.qy_full_screen_ad_title);
            constraintSet.constrainWidth(R.id.qy_full_screen_ad_title, 0);
            constraintSet.constrainHeight(R.id.qy_full_screen_ad_title, -2);
            constraintSet.connect(R.id.qy_full_screen_ad_title, 1, R.id.qy_full_screen_ad_button, 1);
            constraintSet.connect(R.id.qy_full_screen_ad_title, 2, R.id.qy_full_screen_ad_button, 2);
            constraintSet.connect(R.id.qy_full_screen_ad_title, 3, R.id.qy_full_screen_app_name, 4, (int) ((context.getResources().getDisplayMetrics().density * 6.0f) + 0.5f));
            // Landscape title styling goes straight onto the view: transparent background, one
            // centered line, no padding, and size 12 in unit 1 (TypedValue.COMPLEX_UNIT_DIP).
            titleView.setBackgroundColor(0);
            titleView.setMaxLines(1);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, 0);
            titleView.setTextSize(1, 12.0f);
            titleView.setVisibility(View.VISIBLE);
            // The button spans the card minus 20dp on each side, is 36dp tall, and sits 17dp above
            // the card's bottom; with no top constraint it hugs that bottom edge.
            constraintSet.clear(R.id.qy_full_screen_ad_button);
            constraintSet.constrainWidth(R.id.qy_full_screen_ad_button, 0);
            constraintSet.constrainHeight(R.id.qy_full_screen_ad_button, (int) ((context.getResources().getDisplayMetrics().density * 36.0f) + 0.5f));
            constraintSet.connect(R.id.qy_full_screen_ad_button, 1, R.id.qy_full_screen_background, 1, (int) ((context.getResources().getDisplayMetrics().density * 20.0f) + 0.5f));
            constraintSet.connect(R.id.qy_full_screen_ad_button, 2, R.id.qy_full_screen_background, 2, (int) ((context.getResources().getDisplayMetrics().density * 20.0f) + 0.5f));
            constraintSet.connect(R.id.qy_full_screen_ad_button, 4, R.id.qy_full_screen_background, 4, (int) ((context.getResources().getDisplayMetrics().density * 17.0f) + 0.5f));
            FullScreenAdView view = this.adView;
            AdInfo adInfo = view.adInfo;
            int closeMargin = ViewUtils.dpToPx(view.getContext(), 12.0f);
            // A missing adInfo puts the close icon on the right; otherwise only closePosition 2
            // means right, and any other value puts it on the left.
            boolean closeOnRight = adInfo == null || adInfo.closePosition == 2;
            // Both horizontal sides are cleared because the cloned set may still hold the opposite
            // side from an earlier call; keeping both would center the icon between them.
            constraintSet.clear(R.id.qy_full_screen_ad_close_icon, 2);
            constraintSet.clear(R.id.qy_full_screen_ad_close_icon, 1);
            constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 3, R.id.qy_full_screen_main_creative, 3, closeMargin);
            if (closeOnRight) {
                constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 2, R.id.qy_full_screen_main_creative, 2, closeMargin);
            } else {
                constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 1, R.id.qy_full_screen_main_creative, 1, closeMargin);
            }
            constraintSet.clear(R.id.qy_full_screen_ad_video_volume, 2);
            constraintSet.clear(R.id.qy_full_screen_ad_video_volume, 1);
            // The volume icon shares the close icon's top and takes the creative's opposite top
            // corner, e.g. close on the right puts volume on the left.
            constraintSet.connect(R.id.qy_full_screen_ad_video_volume, 3, R.id.qy_full_screen_ad_close_icon, 3, 0);
            if (closeOnRight) {
                constraintSet.connect(R.id.qy_full_screen_ad_video_volume, 1, R.id.qy_full_screen_main_creative, 1, closeMargin);
            } else {
                constraintSet.connect(R.id.qy_full_screen_ad_video_volume, 2, R.id.qy_full_screen_main_creative, 2, closeMargin);
            }
            // Developer info is centered horizontally 20dp above the parent's bottom; the badge
            // sits 4dp in from the parent's bottom-left corner.
            constraintSet.connect(R.id.qy_card_app_developer_info, 1, 0, 1, 0);
            constraintSet.connect(R.id.qy_card_app_developer_info, 2, 0, 2, 0);
            constraintSet.connect(R.id.qy_card_app_developer_info, 4, 0, 4, (int) ((context.getResources().getDisplayMetrics().density * 20.0f) + 0.5f));
            constraintSet.connect(R.id.qy_full_screen_ad_badge, 4, 0, 4, (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f));
            constraintSet.connect(R.id.qy_full_screen_ad_badge, 1, 0, 1, (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f));
            // When present, the action view is switched to full-screen mode and laid exactly over
            // the ad button: all four edges match the button and both sizes are 0
            // (MATCH_CONSTRAINT).
            if (this.adView.actionView != null) {
                this.adView.actionController.setFullScreen(true);
                constraintSet.clear(R.id.qy_full_screen_action);
                constraintSet.constrainWidth(R.id.qy_full_screen_action, 0);
                constraintSet.constrainHeight(R.id.qy_full_screen_action, 0);
                constraintSet.connect(R.id.qy_full_screen_action, 4, R.id.qy_full_screen_ad_button, 4);
                constraintSet.connect(R.id.qy_full_screen_action, 3, R.id.qy_full_screen_ad_button, 3);
                constraintSet.connect(R.id.qy_full_screen_action, 1, R.id.qy_full_screen_ad_button, 1);
                constraintSet.connect(R.id.qy_full_screen_action, 2, R.id.qy_full_screen_ad_button, 2);
            }
            // The return keeps the portrait steps below from overwriting the landscape set.
            constraintSet.applyTo(layout);
            return;
        }
        Context context = this.adView.getContext();
        constraintSet.clone(layout);
        // Portrait hides the gradient that landscape shows over the creative.
        constraintSet.setVisibility(R.id.qy_full_screen_gradient, View.GONE);
        int cardWidth = ViewUtils.dpToPx(context, 304.0f);
        // The height uses inline rounding, e.g. density 2 gives 956px; the width comes from
        // dpToPx.
        int cardHeight = (int) ((context.getResources().getDisplayMetrics().density * 478.0f) + 0.5f);
        constraintSet.clear(R.id.qy_full_screen_background);
        constraintSet.constrainWidth(R.id.qy_full_screen_background, cardWidth);
        constraintSet.constrainHeight(R.id.qy_full_screen_background, cardHeight);
        constraintSet.connect(R.id.qy_full_screen_background, 1, 0, 1);
        constraintSet.connect(R.id.qy_full_screen_background, 2, 0, 2);
        constraintSet.connect(R.id.qy_full_screen_background, 3, 0, 3);
        constraintSet.connect(R.id.qy_full_screen_background, 4, 0, 4);
        float radius = this.cornerRadius;
        ViewUtils.setRoundOutlineRadius((View) this.adView.backgroundView, radius);
        constraintSet.clear(R.id.qy_full_screen_app_icon);
        constraintSet.constrainWidth(R.id.qy_full_screen_app_icon, (int) ((context.getResources().getDisplayMetrics().density * 58.0f) + 0.5f));
        constraintSet.constrainHeight(R.id.qy_full_screen_app_icon, (int) ((context.getResources().getDisplayMetrics().density * 58.0f) + 0.5f));
        constraintSet.connect(R.id.qy_full_screen_app_icon, 1, R.id.qy_full_screen_background, 1, 0);
        constraintSet.connect(R.id.qy_full_screen_app_icon, 2, R.id.qy_full_screen_background, 2, 0);
        // The icon's top sits 15% of the card height below the card's top, e.g. 956px gives a
        // 143px margin (truncated from 143.4).
        constraintSet.connect(R.id.qy_full_screen_app_icon, 3, R.id.qy_full_screen_background, 3, (int) (cardHeight * 0.15d));
        constraintSet.clear(R.id.qy_full_screen_app_name);
        constraintSet.constrainWidth(R.id.qy_full_screen_app_name, 0);
        constraintSet.constrainHeight(R.id.qy_full_screen_app_name, -2);
        constraintSet.connect(R.id.qy_full_screen_app_name, 1, R.id.qy_full_screen_ad_button, 1, 0);
        constraintSet.connect(R.id.qy_full_screen_app_name, 2, R.id.qy_full_screen_ad_button, 2, 0);
        constraintSet.connect(R.id.qy_full_screen_app_name, 3, R.id.qy_full_screen_app_icon, 4, (int) ((context.getResources().getDisplayMetrics().density * 12.0f) + 0.5f));
        TextView titleView = this.adView.titleView;
        titleView.setVisibility(View.VISIBLE);
        constraintSet.clear(R.id.qy_full_screen_ad_title);
        constraintSet.constrainHeight(R.id.qy_full_screen_ad_title, -2);
        constraintSet.constrainWidth(R.id.qy_full_screen_ad_title, 0);
        constraintSet.connect(R.id.qy_full_screen_ad_title, 1, R.id.qy_full_screen_ad_button, 1);
        constraintSet.connect(R.id.qy_full_screen_ad_title, 2, R.id.qy_full_screen_ad_button, 2);
        constraintSet.connect(R.id.qy_full_screen_ad_title, 3, R.id.qy_full_screen_app_name, 4, (int) ((context.getResources().getDisplayMetrics().density * 6.0f) + 0.5f));
        // The portrait title allows two centered lines of 12dip text; its visibility is set
        // directly on the view rather than through the set.
        titleView.setMaxLines(2);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(1, 12.0f);
        constraintSet.clear(R.id.qy_full_screen_main_creative);
        constraintSet.constrainWidth(R.id.qy_full_screen_main_creative, cardWidth);
        constraintSet.constrainHeight(R.id.qy_full_screen_main_creative, (int) (cardWidth / this.adView.creativeAspectRatio));
        constraintSet.connect(R.id.qy_full_screen_main_creative, 1, R.id.qy_full_screen_background, 1);
        constraintSet.connect(R.id.qy_full_screen_main_creative, 2, R.id.qy_full_screen_background, 2);
        // The creative sits 23dp under the title at full card width, with height cardWidth /
        // creativeAspectRatio, e.g. 608px / 1.6 gives 380px; radius 0 leaves its corners square.
        constraintSet.connect(R.id.qy_full_screen_main_creative, 3, R.id.qy_full_screen_ad_title, 4, (int) ((context.getResources().getDisplayMetrics().density * 23.0f) + 0.5f));
        ViewUtils.setRoundOutlineRadius(this.adView.creativeView, 0.0f);
        constraintSet.clear(R.id.qy_full_screen_ad_button);
        constraintSet.constrainWidth(R.id.qy_full_screen_ad_button, 0);
        constraintSet.constrainHeight(R.id.qy_full_screen_ad_button, (int) ((context.getResources().getDisplayMetrics().density * 36.0f) + 0.5f));
        // The button's top is tied to the creative's bottom and its bottom to the card's bottom;
        // with a fixed 36dp height, ConstraintLayout centers it vertically between the two.
        constraintSet.connect(R.id.qy_full_screen_ad_button, 3, R.id.qy_full_screen_main_creative, 4, 0);
        constraintSet.connect(R.id.qy_full_screen_ad_button, 1, R.id.qy_full_screen_background, 1, (int) ((context.getResources().getDisplayMetrics().density * 24.0f) + 0.5f));
        constraintSet.connect(R.id.qy_full_screen_ad_button, 2, R.id.qy_full_screen_background, 2, (int) ((context.getResources().getDisplayMetrics().density * 24.0f) + 0.5f));
        constraintSet.connect(R.id.qy_full_screen_ad_button, 4, R.id.qy_full_screen_background, 4, 0);
        constraintSet.connect(R.id.qy_full_screen_ad_badge, 4, 0, 4, (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f));
        constraintSet.connect(R.id.qy_full_screen_ad_badge, 1, 0, 1, (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f));
        AdInfo adInfo = this.adView.adInfo;
        int closeMargin = (int) ((context.getResources().getDisplayMetrics().density * 12.0f) + 0.5f);
        // With no adInfo, the close icon anchors to the card (1) on the right (2).
        int closeAnchor = adInfo == null ? 1 : adInfo.closeAnchor;
        int closePosition;
        if (adInfo == null) {
            closePosition = 2;
        } else {
            closePosition = adInfo.closePosition;
        }
        // Anchor 1 puts the close icon in one top corner of the card and the volume icon in the
        // other, both 12dp from the edges.
        if (closeAnchor == 1) {
            boolean closeOnRight = closePosition == 2;
            constraintSet.clear(R.id.qy_full_screen_ad_close_icon, 2);
            constraintSet.clear(R.id.qy_full_screen_ad_close_icon, 1);
            constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 3, R.id.qy_full_screen_background, 3, closeMargin);
            if (closeOnRight) {
                constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 2, R.id.qy_full_screen_background, 2, closeMargin);
            } else {
                constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 1, R.id.qy_full_screen_background, 1, closeMargin);
            }
            constraintSet.clear(R.id.qy_full_screen_ad_video_volume, 2);
            constraintSet.clear(R.id.qy_full_screen_ad_video_volume, 1);
            constraintSet.connect(R.id.qy_full_screen_ad_video_volume, 3, R.id.qy_full_screen_ad_close_icon, 3, 0);
            if (closeOnRight) {
                constraintSet.connect(R.id.qy_full_screen_ad_video_volume, 1, R.id.qy_full_screen_background, 1, closeMargin);
            } else {
                constraintSet.connect(R.id.qy_full_screen_ad_video_volume, 2, R.id.qy_full_screen_background, 2, closeMargin);
            }
        } else {
            // Any other anchor puts the close icon on a top corner of the creative instead. Here
            // only closePosition 1 means left and every other value means right, unlike the card
            // branch, where only 2 means right.
            constraintSet.clear(R.id.qy_full_screen_ad_close_icon, 2);
            constraintSet.clear(R.id.qy_full_screen_ad_close_icon, 1);
            constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 3, R.id.qy_full_screen_main_creative, 3, closeMargin);
            if (closePosition == 1) {
                constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 1, R.id.qy_full_screen_main_creative, 1, closeMargin);
            } else {
                constraintSet.connect(R.id.qy_full_screen_ad_close_icon, 2, R.id.qy_full_screen_main_creative, 2, closeMargin);
            }
            constraintSet.clear(R.id.qy_full_screen_ad_video_volume, 2);
            // In this branch the volume icon stays in the card's top-left corner, wherever the
            // close icon goes.
            constraintSet.connect(R.id.qy_full_screen_ad_video_volume, 3, R.id.qy_full_screen_background, 3, closeMargin);
            constraintSet.connect(R.id.qy_full_screen_ad_video_volume, 1, R.id.qy_full_screen_background, 1, closeMargin);
        }
        constraintSet.connect(R.id.qy_card_app_developer_info, 1, 0, 1, 0);
        constraintSet.connect(R.id.qy_card_app_developer_info, 2, 0, 2, 0);
        constraintSet.connect(R.id.qy_card_app_developer_info, 4, 0, 4, (int) ((context.getResources().getDisplayMetrics().density * 20.0f) + 0.5f));
        // The same action-view overlay on the ad button as in landscape.
        if (this.adView.actionView != null) {
            this.adView.actionController.setFullScreen(true);
            constraintSet.clear(R.id.qy_full_screen_action);
            constraintSet.constrainWidth(R.id.qy_full_screen_action, 0);
            constraintSet.constrainHeight(R.id.qy_full_screen_action, 0);
            constraintSet.connect(R.id.qy_full_screen_action, 4, R.id.qy_full_screen_ad_button, 4);
            constraintSet.connect(R.id.qy_full_screen_action, 3, R.id.qy_full_screen_ad_button, 3);
            constraintSet.connect(R.id.qy_full_screen_action, 1, R.id.qy_full_screen_ad_button, 1);
            constraintSet.connect(R.id.qy_full_screen_action, 2, R.id.qy_full_screen_ad_button, 2);
        }
        // Writes every change back to the layout in one pass.
        constraintSet.applyTo(layout);
    }
}
