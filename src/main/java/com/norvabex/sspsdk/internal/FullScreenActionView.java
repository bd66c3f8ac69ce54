package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.QySharkView;

/**
 * A full-screen ad's action hint: an icon with a main and a sub text ("摇一摇" ...). A shake counts
 * as a click on the ad (the click handler is told through onClick(null view)).
 */
public final class FullScreenActionView extends ActionHintView {
    public final QySharkView sharkView;

    public FullScreenActionView(Context context, FullScreenAdClickHandler clickHandler) {
        super(context);
        setId(R.id.qy_full_screen_action);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        sharkView = new QySharkView(context);
        sharkView.setImageResource(R.drawable.qy_lg_shark);
        sharkView.setShakeListener(new WeakViewBase(this) {
            @Override
            public void onAction() {
                if (clickHandler != null) {
                    clickHandler.onClick(FullScreenActionView.this);
                }
            }
        });
        iconView = sharkView;
        int size = ViewUtils.dpToPx(context, 36);
        row.addView(sharkView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        mainText = new TextView(context);
        mainText.setTextColor(Color.WHITE);
        mainText.setText("摇一摇");
        subText = new TextView(context);
        subText.setTextColor(Color.WHITE);
        subText.setText("跳转详情页或第三方应用");
        texts.addView(mainText);
        texts.addView(subText);
        row.addView(texts);
        titleView = mainText;
        messageView = subText;
        contentView = sharkView;
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onContentShow() {
        sharkView.prepare();
        sharkView.start();
    }

    @Override
    public void onContentHide() {
        sharkView.stop();
    }
}
