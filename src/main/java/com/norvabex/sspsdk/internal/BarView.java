package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.component.interaction.QyTwistView;

/**
 * The splash's bar hint: a title, a subtitle and a sliding bar (or a twist icon for style 1).
 */
public class BarView extends ActionHintView {
    public TextView subtitleView;
    public ProgressView indicator;
    public QyTwistView twistView;
    public final int style;

    public BarView(Context context) {
        this(context, 0);
    }

    public BarView(Context context, int style) {
        super(context);
        this.style = style;
    }

    /** Builds the hint's views; style 1 adds the twist icon. */
    public void setupViews(int style) {
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        if (style == 1) {
            twistView = new QyTwistView(context);
            column.addView(twistView, new LinearLayout.LayoutParams(
                    ViewUtils.dpToPx(context, 60), ViewUtils.dpToPx(context, 60)));
        }
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setText("点击跳转详情页或第三方应用");
        column.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setTextSize(13);
        messageView = subtitleView;
        column.addView(subtitleView);
        indicator = new ProgressView(context);
        indicator.autoStart = true;
        column.addView(indicator, new LinearLayout.LayoutParams(
                ViewUtils.dpToPx(context, 200), ViewUtils.dpToPx(context, 40)));
        contentView = indicator;
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSubtitle(String text) {
        if (subtitleView != null) {
            subtitleView.setText(text);
        }
    }

    @Override
    public void onContentShow() {
        if (twistView != null) {
            twistView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onContentHide() {
    }
}
