package com.norvabex.sspsdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listens for apps being installed or removed (package broadcasts) and passes them to the
 * download manager's handler. registered is true while the receiver is registered.
 */
public final class BackgroundListeningController extends BroadcastReceiver {
    public PackageChangeHandler handler;
    public ReceiverCallback receiverCallback;
    public final AtomicBoolean registered = new AtomicBoolean(false);

    public void start() {
        register();
    }

    public void register() {
        if (!registered.compareAndSet(false, true)) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            AppEnv.appContext.registerReceiver(this, filter);
        } catch (Exception e) {
            registered.set(false);
            Logger2.e("ssp_server", "register install receiver:", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || handler == null) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName != null) {
            handler.handlePackageBroadcast(packageName, intent.getAction());
        }
    }
}
