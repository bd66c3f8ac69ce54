/*
 * Pads the view by the system window insets so its content stays clear of system bars, dropping
 * the top inset in landscape. It then returns consumed insets, so the system-window part is no
 * longer seen further down the hierarchy.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowInsets;

import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final QyTrueViewActivity activity;

    public InsetsPaddingListener(QyTrueViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int left = insets.getSystemWindowInsetLeft();
        int top = insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the top inset is ignored, so content starts at the view's top edge.
            top = 0;
        }
        view.setPadding(left, top, right, bottom);

        return insets.consumeSystemWindowInsets();
    }
}
