package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The swipe-up area of a reward card ("上滑查看详情").
 */
public final class CardSlideView extends FrameLayout {
    public final TextView hintView;

    public CardSlideView(Context context) {
        super(context);
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(14);
        hintView.setText("上滑查看详情");
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
