/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

/** Huawei push switch: no HMS runs here, so turnOnPush fails. */
public class HmsMessaging {
    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return new Task<>(null, new Exception("HMS not available"));
    }

    public void setAutoInitEnabled(boolean enabled) {
    }
}
