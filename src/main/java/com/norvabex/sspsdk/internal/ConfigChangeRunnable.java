/*
 * Deferred task that hands a configuration change to an AdCardView's handler, passing it a new
 * empty ConstraintSet to fill, the new Configuration and the view itself.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;

public final class ConfigChangeRunnable implements Runnable {
    public final Configuration config;
    public final AdCardView owner;

    @Override // java.lang.Runnable
    public final void run() {
        AdCardView cardView = this.owner;
        Configuration configuration = this.config;
        // The handler is checked when the task runs, not when it is built, so a handler cleared in
        // between means nothing happens.
        if (cardView.configChangeHandler != null) {
            androidx.constraintlayout.widget.ConstraintSet constraints = new androidx.constraintlayout.widget.ConstraintSet();
            cardView.configChangeHandler.onConfigurationChanged(constraints, configuration, cardView);
        }
    }

    public ConfigChangeRunnable(AdCardView adCardView, Configuration configuration) {
        this.owner = adCardView;
        this.config = configuration;
    }
}
