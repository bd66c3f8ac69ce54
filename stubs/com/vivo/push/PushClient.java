/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.vivo.push;

import android.content.Context;

/** The vivo push client: no vivo push service runs here, so isSupport is false and turnOnPush fails. */
public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(101);
    }
}
