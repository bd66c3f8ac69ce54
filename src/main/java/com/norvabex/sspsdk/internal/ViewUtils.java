/*
 * Static view helpers for unit conversion, screen metrics, finding the Activity behind a Context,
 * immersive full-screen setup, outline clipping, view cleanup and text recoloring. statusBarHeight
 * is the only shared state, a cache kept for the whole process.
 */
package com.norvabex.sspsdk.internal;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public abstract class ViewUtils {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 6dp at density
     * 2.75 gives 16.5 + 0.5 = 17 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of dpToPx with the same rounding; for example, 100 px at density 3 gives 33.3 +
     * 0.5, truncated to 33dp.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * True for the large and xlarge size classes, found by comparing the masked size bits against
     * SCREENLAYOUT_SIZE_LARGE.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Real metrics cover the whole display, including system bars; the result is (0, 0) when no
     * WindowManager is available.
     */
    public static Pair getScreenSize(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            final DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
            return new Pair<>(metrics.widthPixels, metrics.heightPixels);
        }
        return new Pair<>(0, 0);
    }

    public static int getDensityDpi(Context context) {
        try {
            return context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            Log.e("ssp_sdk", "getDensityDpi ex:", e);
        }

        return 0;
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null for a null context or when the chain ends at a non-wrapper.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Hide statusBar + navigationBar.
     */
    public static void setFullScreen(AppCompatActivity activity, boolean fullScreen) {
        final Window window = activity.getWindow();

        // These layout flags are always set, so content lays out behind the status and navigation
        // bars; only fullScreen adds the flags that hide the bars.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
        // setStatusBarColor and setNavigationBarColor take effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent flags are cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Mode 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets the window extend
            // into a cutout on the short edges.
            attributes.layoutInDisplayCutoutMode = 1;
            window.setAttributes(attributes);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                // On Android 11 and up, a swipe at the screen edge shows hidden bars for a short
                // time.
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
    }

    /**
     * Cached in pixels by getStatusBarHeight; 0 means not yet computed, and every activity in the
     * process shares the value.
     */
    public static int statusBarHeight;

    public static int getStatusBarHeight(AppCompatActivity activity) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        int resourceId = activity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        // Reads the platform status_bar_height dimen when it exists. A missing or non-positive
        // value falls back to 25dp, for example 75 px at density 3 (75 + 0.5, truncated).
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight <= 0) {
            float defaultHeight = 25f;
            float density = activity.getResources().getDisplayMetrics().density;
            statusBarHeight = (int) (defaultHeight * density + 0.5f);
        }
        return statusBarHeight;
    }

    /**
     * setClipToOutline makes the content clip to the outline just set; the three variants differ
     * only in the outline provider.
     */
    public static void setRoundOutline(View view) {
        view.setOutlineProvider(new RoundOutlineProvider());
        view.setClipToOutline(true);
    }

    public static void setRoundOutlineRadius(View view, float radius) {
        view.setOutlineProvider(new RadiusOutlineProvider(radius));
        view.setClipToOutline(true);
    }

    public static void setRoundOutlineRadiusColor(View view, float radius, int color) {
        view.setOutlineProvider(new ColorRadiusOutlineProvider(color, radius));
        view.setClipToOutline(true);
    }

    /**
     * Cancels running tag animators and detaches the views from their parents.
     */
    public static void cancelAndRemoveViews(ArrayList<View> views) {
        // Null or empty lists do nothing and null entries are skipped; a running AnimatorSet
        // stored as a view's tag is cancelled before the view is removed.
        if (views != null && !views.isEmpty()) {
            for (View view : views) {
                if (view != null && view.getTag() instanceof AnimatorSet) {
                    AnimatorSet set = (AnimatorSet) view.getTag();
                    if (set.isRunning()) {
                        set.cancel();
                    }
                }

                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }
    }

    /**
     * Set the view tree text color to the specified color.
     */
    public static void setTextColorRecursive(View view, int textColor) {
        // Depth-first: groups recurse into every child, and TextView leaves, including subclasses
        // such as Button and EditText, take the color; other views stay as they are.
        if (view instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) view;
            int len = p.getChildCount();
            for (int i = 0; i < len; ++i) {
                setTextColorRecursive(p.getChildAt(i), textColor);
            }
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextColor(textColor);
        }
    }
}
