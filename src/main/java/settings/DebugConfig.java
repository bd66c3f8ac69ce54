package settings;

import env.DebugSwitch;

/** The pay SDK's debug log switch: the app's debug flag. */
public final class DebugConfig {
    public static final boolean debug = DebugSwitch.isDebug();

    private DebugConfig() {
    }
}
