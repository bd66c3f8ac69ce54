package x6;

import android.content.Context;

/** dp to px for the challenge page's size. */
public final class ScreenUtil2 {
    private ScreenUtil2() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
