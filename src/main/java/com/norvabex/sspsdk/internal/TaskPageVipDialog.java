/*
 * Dialog on a task page with a title, an optional negative button, a positive button and optional
 * content, all filled from a DialogConfig. Content starting with "http" is loaded into a
 * transparent WebView 230 dp tall; any other content becomes centered 13 dp text. In both cases it
 * goes into the content frame, which is then made visible. A positive click dismisses the dialog;
 * a negative click finishes the task page held by config.host and then dismisses.
 */
package com.norvabex.sspsdk.internal;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

public final class TaskPageVipDialog extends TaskPageDialog implements View.OnClickListener {
    public final TextView positiveButton;
    /**
     * Stays null unless showNegative is set. The onClick comparison then never matches, because a
     * clicked view is never null.
     */
    public TextView negativeButton;
    /**
     * Always true, so both buttons always dismiss the dialog.
     */
    public final boolean dismissable = true;
    public final TaskPageHolder2 taskPageHolder2;

    public TaskPageVipDialog(QyTaskPageActivity taskPageActivity, DialogConfig config) {
        super(taskPageActivity);
        this.taskPageHolder2 = config.host;
        setContentView(R.layout.qy_layout_task_page_vip_dialog);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.qy_dialog_content);
        TextView titleTextView = (TextView) findViewById(R.id.qy_dialog_title);
        // A null title leaves the layout's own title text in place.
        if (config.title != null) {
            titleTextView.setText(config.title);
        }
        if (config.showNegative) {
            negativeButton = findViewById(R.id.qy_dialog_negative_btn);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(config.negativeText);
            negativeButton.setOnClickListener(this);
        }

        positiveButton = (TextView) findViewById(R.id.qy_dialog_positive_btn);
        positiveButton.setText(config.positiveText);
        positiveButton.setOnClickListener(this);

        String content = config.content;
        if (content != null) {
            // Web content is shown in a WebView, anything else as plain text
            if (content.startsWith("http")) {
                WebView webView = new WebView(getContext());
                // A fully transparent background lets the dialog's own background show behind the
                // page.
                webView.setBackgroundColor(0x00000000);
                webView.loadUrl(content);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        ViewUtils.dpToPx(getContext(), 230.0F));
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(webView, layoutParams);
            } else {
                TextView textView = new TextView(getContext());
                textView.setText(content);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // 0x99000000 is black at 0x99/0xFF, about 60% opacity.
                textView.setTextColor(0x99000000);
                textView.setGravity(Gravity.CENTER);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            if (dismissable) {
                dismiss();
            }
        } else if (v == negativeButton) {
            if (taskPageHolder2 != null) {
                // The task page is finished before the dialog is dismissed. A missing holder skips
                // only the finish.
                taskPageHolder2.taskPage.finish();
            }
            if (dismissable) {
                dismiss();
            }
        }
    }
}
