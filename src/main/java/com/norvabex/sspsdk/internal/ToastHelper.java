/*
 * Static toast helpers: postToast queues a ToastTask on a shared executor, and showToast builds a
 * centered toast around a styled TextView. The most recent toast is kept in the static field and
 * reused when there is no application context.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;

public abstract class ToastHelper {
    public static Toast toast;

    public static void postToast(Context context, String text) {
        ExecutorHolder.executor.execute(new ToastTask(context, text));
    }

    public static void showToast(final Context context, final String text, final int duration) {
        try {
            final Context applicationContext = context.getApplicationContext();
            // Duration 1 (LENGTH_LONG) is replaced by setDuration below; a null application
            // context falls back to the previously stored toast.
            Toast makeText = applicationContext == null ? toast : Toast.makeText(applicationContext.getApplicationContext(), "", 1);
            toast = makeText;
            if (makeText != null) {
                makeText.setDuration(duration);
                TextView textView = new TextView(applicationContext);
                textView.setText(text);
                // 15dp horizontal padding and half that vertically, e.g. 45px and 22px after
                // integer division.
                int padding = ViewUtils.dpToPx(applicationContext, 15.0f);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                textView.setBackground(applicationContext.getDrawable(R.drawable.qy_bg_toast));
                textView.setTextColor(ContextCompat.getColor(applicationContext, R.color.qy_text_color_white_95alpha));
                toast.setView(textView);
                // Gravity 17 is Gravity.CENTER; the negative offset lifts the toast 120dp above
                // center.
                toast.setGravity(17, 0, -((int) ((applicationContext.getResources().getDisplayMetrics().density * 120.0f) + 0.5f)));
                toast.show();
            }
        } catch (Exception e) {
            // Any exception while building or showing the toast is swallowed here, so callers
            // never see a failure.
            e.getMessage();
        }
    }
}
