package parser;

import channel.AppKeyCredentials;

/** Reads a metrics app key, "authKey" or "authKey:authToken", into its credentials. */
public final class AppKeyCredentialsParser {
    private AppKeyCredentialsParser() {
    }

    public static AppKeyCredentials parse(String key) {
        if (key == null) {
            return new AppKeyCredentials(null, null);
        }
        int colon = key.indexOf(':');
        return colon < 0 ? new AppKeyCredentials(key, null)
                : new AppKeyCredentials(key.substring(0, colon), key.substring(colon + 1));
    }
}
