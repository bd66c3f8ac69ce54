package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a video player host (AdStateMachine) shows: it is told the player's states.
 */
public abstract class BasePlayerView extends FrameLayout implements StateObserver {
    public BasePlayerView(Context context) {
        super(context);
    }
}
