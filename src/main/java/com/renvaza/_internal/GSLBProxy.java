package com.renvaza._internal;

import android.content.Context;

import com.yy.gslbsdk.HttpDnsService;

/** Starts the HTTP-DNS service that Hydra resolves its access points through. */
public class GSLBProxy {
    private static HttpDnsService service;

    public static synchronized void init(Context context, String gslbAppId, String deviceId) {
        if (service == null) {
            service = HttpDnsService.getService(context, gslbAppId == null ? "" : gslbAppId, null, deviceId == null ? "" : deviceId);
        }
    }

    public static synchronized HttpDnsService getService() {
        return service;
    }
}
