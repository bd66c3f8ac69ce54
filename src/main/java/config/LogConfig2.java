package config;

import android.app.Activity;

/**
 * The mini-app screen's switch: init turns it on when MiniAppMainActivity opens, and clearing the
 * bridge's JS handlers (HandlerRegistry.clearHandlers) turns it off.
 */
public final class LogConfig2 {
    public static boolean enabled;

    private LogConfig2() {
    }

    public static void init(Activity activity) {
        enabled = true;
    }
}
