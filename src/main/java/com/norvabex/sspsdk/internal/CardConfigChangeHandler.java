package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Lays a reward card out again for a new configuration.
 */
public interface CardConfigChangeHandler {
    void onConfigurationChanged(ConstraintSet set, Configuration configuration, AdCardView card);
}
