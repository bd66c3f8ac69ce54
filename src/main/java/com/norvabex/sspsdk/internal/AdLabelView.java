package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * The "ad" badge of an ad: the label text, optionally with the DSP's logo before it.
 */
public final class AdLabelView extends TextView {
    public Drawable iconDrawable;
    private String label = "广告";

    public AdLabelView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0x66, 0, 0, 0));
        bg.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        setBackground(bg);
        int pad = (int) (3 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setText(label);
    }

    /** Shows the DSP's name (or "广告"), and its logo when needIcon is 1 and a URL is given. */
    public void bind(int needIcon, String dspName, String dspIconUrl) {
        label = TextUtils.isEmpty(dspName) ? "广告" : dspName + " 广告";
        refreshLabel();
        if (needIcon == 1 && !TextUtils.isEmpty(dspIconUrl)) {
            final AdLogoCallback callback = new AdLogoCallback(this);
            QYNiceImageView.load(dspIconUrl, callback::onLogoBitmap);
        }
    }

    /** The badge text: title and subtitle joined. */
    public void setLabel(int needIcon, String title, String subtitle) {
        String text = TextUtils.isEmpty(title) ? "广告" : title;
        if (!TextUtils.isEmpty(subtitle)) {
            text = text + " " + subtitle;
        }
        label = text;
        refreshLabel();
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTextSize(int unit, int size) {
        super.setTextSize(unit, size);
    }

    /** Shows the label, with the icon when one is loaded. */
    public void refreshLabel() {
        setText(label);
        if (iconDrawable != null) {
            int size = (int) getTextSize();
            iconDrawable.setBounds(0, 0, size, size);
            setCompoundDrawables(iconDrawable, null, null, null);
            setCompoundDrawablePadding(size / 4);
        }
    }
}
