package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Places a full-screen ad's views for an orientation (into set, applied by the caller).
 */
public interface LayoutApplier {
    void applyLayout(ConstraintSet set, Configuration configuration, FullScreenAdView view);
}
