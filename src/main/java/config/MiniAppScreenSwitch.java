package config;

import android.app.Activity;

/**
 * The mini-app screen's switch: init turns it on when MiniAppMainActivity opens, and clearing the
 * bridge's JS handlers (HandlerRegistry.clearHandlers) turns it off.
 */
public final class MiniAppScreenSwitch {
    public static boolean enabled;

    private MiniAppScreenSwitch() {
    }

    public static void init(Activity activity) {
        enabled = true;
    }
}
