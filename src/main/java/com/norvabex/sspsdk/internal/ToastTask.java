package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast on the main thread.
 */
public final class ToastTask implements Runnable {
    public final Context context;
    public final String text;

    public ToastTask(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        SharedInstanceHolder.instance.runOnUiThread(() -> {
            try {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Logger2.log("ssp_sdk", "toast: " + text, e);
            }
        });
    }
}
