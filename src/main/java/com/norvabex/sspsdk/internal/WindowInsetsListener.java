package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowInsets;

import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final QyDetailPageActivityNew activity;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // The view is padded by the system window insets, with the top dropped in landscape.
        // Consuming them keeps child views from padding again.
        int left = insets.getSystemWindowInsetLeft();
        int top = insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();
        view.setPadding(left, (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 0 : top, right, bottom);
        return insets.consumeSystemWindowInsets();
    }

    public WindowInsetsListener(QyDetailPageActivityNew activity) {
      this.activity = activity;
    }
}
