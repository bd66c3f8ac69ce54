/*
 * Runnable that makes the given ImageView visible when run.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class ShowViewRunnable implements Runnable {
    public final ImageView view;

    public ShowViewRunnable(@NonNull ImageView view) {
        this.view = view;
    }

    @Override public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
