/*
 * Builds the action bar of a splash ad inside a ConstraintLayout: a square twist icon with a bold
 * white title beside it, and a dimmer subtitle below that stays hidden until setSubtitle gives it
 * text. setupViews creates all three children and ties their constraints to each other's resource
 * ids, so each child gets its id before the constraints are relied on.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.QyTwistView;

public final class SplashActionView extends BarView {

    public SplashActionView(Context context) {
        super(context, 0);
    }

    @Override // com.norvabex.sspsdk.internal.BarView
    public final void setSubtitle(String str) {
        // Any call makes the subtitle visible, even with empty text; it starts out GONE.
        this.subtitleView.setText(str);
        this.subtitleView.setVisibility(View.VISIBLE);
    }

    @Override // com.norvabex.sspsdk.internal.BarView
    public final void setupViews(int i) {
        this.twistView = new QyTwistView(getContext());
        int iconId = R.id.qy_splash_action_icon;
        this.twistView.setId(iconId);
        this.twistView.setStyle(i);
        // Width is 27 dp and height is 0, so the 1:1 ratio makes the height follow the width,
        // giving a 27 dp square.
        ConstraintLayout.LayoutParams twistViewParams = new Constraints.LayoutParams(ViewUtils.dpToPx(getContext(), 27.0f), 0);
        twistViewParams.dimensionRatio = "1:1";
        twistViewParams.leftToLeft = 0;
        twistViewParams.rightToLeft = R.id.qy_splash_action_title;
        twistViewParams.topToTop = 0;
        twistViewParams.bottomToTop = R.id.qy_splash_action_sub_title;
        // The icon chains horizontally with the title and vertically with the subtitle, both with
        // chain style 2.
        twistViewParams.horizontalChainStyle = 2;
        twistViewParams.verticalChainStyle = 2;
        addView(this.twistView, twistViewParams);
        TextView title = new TextView(getContext());
        this.titleView = title;
        title.setId(R.id.qy_splash_action_title);
        this.titleView.setSingleLine(true);
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
        // Unit 1 is dp, so the title is 12 dp, white (-1) and bold (style 1).
        this.titleView.setTextSize(1, 12.0f);
        this.titleView.setTextColor(-1);
        this.titleView.setTypeface(null, 1);
        // Width wraps the text; height 0 stretches the title between the icon's top and bottom, so
        // it matches the icon's height.
        Constraints.LayoutParams titleParams = new Constraints.LayoutParams(-2, 0);
        titleParams.leftMargin = ViewUtils.dpToPx(getContext(), 6.0f);
        titleParams.leftToRight = iconId;
        titleParams.rightToRight = 0;
        titleParams.topToTop = iconId;
        titleParams.bottomToBottom = iconId;
        titleParams.horizontalChainStyle = 2;
        addView(this.titleView, titleParams);
        TextView subtitle = new TextView(getContext());
        this.subtitleView = subtitle;
        subtitle.setId(R.id.qy_splash_action_sub_title);
        this.subtitleView.setSingleLine(true);
        this.subtitleView.setGravity(Gravity.CENTER);
        this.subtitleView.setTextSize(1, 12.0f);
        // Same size and weight as the title, but in a 60 percent alpha white colour resource.
        this.subtitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_text_color_white_60alpha));
        this.subtitleView.setTypeface(null, 1);
        this.subtitleView.setVisibility(View.GONE);
        // The subtitle spans the full width below the icon, 4 dp lower, and is anchored to the
        // parent's bottom.
        Constraints.LayoutParams subtitleParams = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.WRAP_CONTENT);
        subtitleParams.topToBottom = iconId;
        subtitleParams.bottomToBottom = 0;
        subtitleParams.verticalChainStyle = 2;
        subtitleParams.topMargin = ViewUtils.dpToPx(getContext(), 4.0f);
        addView(this.subtitleView, subtitleParams);
    }
}
