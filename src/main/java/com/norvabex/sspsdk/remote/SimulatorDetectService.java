package com.norvabex.sspsdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.norvabex.sspsdk.internal.IRemoteStatus;

/**
 * Tells whether the device looks like an emulator, from its build properties. Bound by
 * SimulatorDetector; its binder's isReady() is the answer.
 */
public class SimulatorDetectService extends Service {
    public static final String DESCRIPTOR = "com.norvabex.sspsdk.remote.IRemoteStatus";

    private final StatusBinder binder = new StatusBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Whether the build properties are those of an emulator. */
    public static boolean isEmulator() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        String manufacturer = lower(Build.MANUFACTURER);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.contains("sdk_gphone") || product.contains("emulator")
                || manufacturer.contains("genymotion");
    }

    private static String lower(String value) {
        return value != null ? value.toLowerCase(java.util.Locale.ROOT) : "";
    }

    /** The service's answer, as an IRemoteStatus. */
    public static final class StatusBinder extends Binder implements IRemoteStatus {
        public StatusBinder() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean isReady() {
            return isEmulator();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
