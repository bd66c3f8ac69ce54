package com.yy.transvod.preference.subprocess;

import android.content.Context;

import com.yy.render.RenderEngine;

/** Whether the player SDK's work can run in the render process (RenderServices), and its start. */
public final class PreferenceSubProcess {
    private static final PreferenceSubProcess INSTANCE = new PreferenceSubProcess();

    private PreferenceSubProcess() {
    }

    public static PreferenceSubProcess getInstance() {
        return INSTANCE;
    }

    /** The render process's service ships with the app. */
    public boolean isSubProcessSupport() {
        return true;
    }

    /** Binds the render service; false when it cannot be bound. */
    public boolean initSubProcess(Context context) {
        return RenderEngine.Companion.getInstance().init(context);
    }

    /** Nothing in this app moves the work back to the main process once the render process is chosen. */
    public boolean failOver2MainProcess() {
        return false;
    }
}
