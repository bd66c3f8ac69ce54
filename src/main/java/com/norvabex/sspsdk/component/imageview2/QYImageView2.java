package com.norvabex.sspsdk.component.imageview2;

import android.util.AttributeSet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.internal.ResultCallback2;

/**
 * Image view of splash and dialog material: loads from a file or URL; can be styled as a dimmed
 * background or a round-cornered icon.
 */
public class QYImageView2 extends ImageView {
    private ResultCallback2 loadListener;

    public QYImageView2(Context context) {
        this(context, null);
    }

    public QYImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadListener(ResultCallback2 listener) {
        this.loadListener = listener;
    }

    public void loadFile(String path) {
        loadUrl(path);
    }

    public void loadUrl(String url) {
        if (url == null || url.isEmpty()) {
            if (loadListener != null) {
                loadListener.onResult(0);
            }
            return;
        }
        QYNiceImageView.load(url, bitmap -> {
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
            if (loadListener != null) {
                loadListener.onResult(bitmap != null ? 1 : 0);
            }
        });
    }

    /** Loads url into this view. */
    public void displayUrl(String url) {
        loadUrl(url);
    }

    /** Styles the view as a background: cropped to fill and dimmed. */
    public void styleAsBackground() {
        setScaleType(ScaleType.CENTER_CROP);
        setColorFilter(Color.argb(0x66, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    /** Styles the view as an icon: rounded corners (a quarter of its size). */
    public void styleAsIcon() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Math.min(view.getWidth(), view.getHeight()) / 4f);
            }
        });
        setClipToOutline(true);
    }
}
