package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

import java.util.Collections;

/**
 * Stand-in for the MSA OAID SDK (outside code, no registry serves it). This machine has no
 * manufacturer id service: a certificate is taken when one is given, and every id request answers
 * "device not supported" (1008612); a permission request is denied.
 */
public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20230919;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    /** The stand-in answers at once, so no timeout applies. */
    public static void setGlobalTimeout(long millis) {
    }

    public static int InitSdk(Context context, boolean logEnabled, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        if (listener != null) {
            listener.onDenied(Collections.emptyList());
        }
    }
}
