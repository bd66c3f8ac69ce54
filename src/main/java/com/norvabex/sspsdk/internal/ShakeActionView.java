package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.QySharkView;

/**
 * A "shake your phone" hint: the shake icon listens while shown, and a shake counts as a click
 * on the ad (reported to the presenter).
 */
public class ShakeActionView extends ActionHintView {
    public QySharkView indicator;
    /** Set for template ads, which report SHAKE_TEMPLATE. */
    public boolean template;
    /** The view a shake click is reported on. */
    public View view;

    public ShakeActionView(Context context) {
        super(context);
        this.view = this;
    }

    public void setupViews(int style) {
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        indicator = new QySharkView(context);
        indicator.setImageResource(R.drawable.qy_lg_shark);
        indicator.setShakeListener(new ShakeClickTask(this));
        column.addView(indicator, new LinearLayout.LayoutParams(
                ViewUtils.dpToPx(context, 60), ViewUtils.dpToPx(context, 60)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setText("摇动手机");
        column.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(13);
        messageView.setText("跳转详情页或第三方应用");
        column.addView(messageView);
        contentView = indicator;
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onContentShow() {
        if (indicator != null) {
            indicator.prepare();
            indicator.start();
        }
    }

    @Override
    public void onContentHide() {
        if (indicator != null) {
            indicator.stop();
        }
    }
}
