/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.hihonor.push.sdk;

import android.content.Context;

/** The Honor push client: no Honor push service runs here, so its requests fail. */
public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        callback.onFailure(8002, "honor push service not available");
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        callback.onFailure(8002, "honor push service not available");
    }
}
