package com.norvabex.sspsdk.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.norvabex.sspsdk.remote.SimulatorDetectService;

/**
 * Receives the emulator check: keeps the answer in SimulatorDetector, stores the time of the
 * check ("simlt") and unbinds.
 */
public final class SimulatorServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            IInterface local = service.queryLocalInterface(SimulatorDetectService.DESCRIPTOR);
            if (local instanceof IRemoteStatus) {
                SimulatorDetector.getInstance().checked = ((IRemoteStatus) local).isReady();
            }
            Context context = AppEnv.appContext;
            if (context != null) {
                PreferenceStore.getInstance(context).put("iad_dev", "simlt", String.valueOf(System.currentTimeMillis()));
                context.unbindService(this);
            }
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "simulator check", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
