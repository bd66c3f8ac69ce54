/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.umeng.message.api;

public class UPushMessageNotifyApi {
    public interface Callback {
        void onNotified();

        void onNotifying();
    }

    private static final UPushMessageNotifyApi INSTANCE = new UPushMessageNotifyApi();
    private volatile Callback callback;

    public static UPushMessageNotifyApi getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
