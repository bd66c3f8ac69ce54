package com.norvabex.sspsdk.internal;

/**
 * Runs a full-screen ad's action hint (shake or twist): active while shown, full-screen sizing.
 */
public final class ActionController {
    public final FullScreenActionView view;
    public boolean active;
    public boolean fullScreen;

    public ActionController(FullScreenActionView view) {
        this.view = view;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            view.onContentShow();
        } else {
            view.onContentHide();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
