/*
 * Pads the reward activity's view by the system window insets and consumes them, so they are
 * applied once here and not passed further.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;
import android.view.WindowInsets;

import com.norvabex.sspsdk.ssp.activity.QyRewardActivity;

public final class RewardInsetsListener implements View.OnApplyWindowInsetsListener {
    public final QyRewardActivity activity;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int left = windowInsets.getSystemWindowInsetLeft();
        int top = windowInsets.getSystemWindowInsetTop();
        int right = windowInsets.getSystemWindowInsetRight();
        int bottom = windowInsets.getSystemWindowInsetBottom();
        // Orientation 2 is landscape, where the top padding is dropped; portrait keeps the top
        // inset.
        view.setPadding(left, (activity.getResources().getConfiguration().orientation == 2) ? 0 : top, right, bottom);
        return windowInsets.consumeSystemWindowInsets();
    }

    public RewardInsetsListener(QyRewardActivity activity) {
        this.activity = activity;
    }
}
