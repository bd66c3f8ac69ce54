package com.norvabex.sspsdk.component.imageview;

import android.util.AttributeSet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.norvabex.sspsdk.internal.BitmapLruCache;
import com.norvabex.sspsdk.internal.ExecutorHolder;
import com.norvabex.sspsdk.internal.HttpUtils;
import com.norvabex.sspsdk.internal.Logger2;
import com.norvabex.sspsdk.internal.ResultCallback2;
import com.norvabex.sspsdk.internal.SharedInstanceHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Image view of ad material: loads its image from a URL or file (cached in memory), with
 * optional rounded corners. The load listener hears 1 when the image is shown and 0 when it failed.
 */
public class QYNiceImageView extends ImageView {
    private static final BitmapLruCache memory = new BitmapLruCache(8 * 1024 * 1024);

    private ResultCallback2 loadListener;
    private String url;
    private float radiusPx;

    public QYNiceImageView(Context context) {
        this(context, null);
    }

    public QYNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadListener(ResultCallback2 listener) {
        this.loadListener = listener;
    }

    public void setImageUrl(String url) {
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            notifyLoaded(null);
            return;
        }
        load(url, bitmap -> {
            if (TextUtils.equals(this.url, url)) {
                notifyLoaded(bitmap);
            }
        });
    }

    /** Same as setImageUrl. */
    public void loadImage(String url) {
        setImageUrl(url);
    }

    private void notifyLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
        if (loadListener != null) {
            loadListener.onResult(bitmap != null ? 1 : 0);
        }
    }

    /** The image shown now, or null. */
    public Drawable getImage() {
        return getDrawable();
    }

    /** Rounds the corners: radius in dp; the border arguments are not drawn. */
    public void setRoundParams(int radiusDp, int borderWidth, int borderColor) {
        this.radiusPx = radiusDp * getResources().getDisplayMetrics().density;
        applyStyle();
    }

    /** Applies the corner radius to the view's outline. */
    public void applyStyle() {
        if (radiusPx <= 0) {
            return;
        }
        final float radius = radiusPx;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** Receives a loaded bitmap (null on failure) on the main thread. */
    public interface BitmapTarget {
        void onBitmap(Bitmap bitmap);
    }

    /** Loads an image from memory, a file path or over HTTP; delivers on the main thread. */
    public static void load(final String url, final BitmapTarget target) {
        Bitmap cached = memory.get(url);
        if (cached != null) {
            SharedInstanceHolder.instance.runOnUiThread(() -> target.onBitmap(cached));
            return;
        }
        ExecutorHolder.executor.execute(() -> {
            Bitmap bitmap = fetch(url);
            if (bitmap != null) {
                memory.put(url, bitmap);
            }
            SharedInstanceHolder.instance.handler.post(() -> target.onBitmap(bitmap));
        });
    }

    /** The image at url (a path, file: or http(s) URL), decoded on the calling thread; null on failure. */
    public static Bitmap fetch(String url) {
        if (url.startsWith("/") || url.startsWith("file:")) {
            return BitmapFactory.decodeFile(url.startsWith("file:") ? url.substring(5) : url);
        }
        HttpURLConnection conn = null;
        try {
            conn = HttpUtils.openConnection(10000, url, null);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Logger2.log("ssp_image", "load failed", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Shows a bitmap decoded elsewhere. */
    public void showBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
    }
}
