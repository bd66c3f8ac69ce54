package com.yy.sec.yyprivacysdk.callback;

/** Hands the privacy pages' requests to the host's IPrvCallback, once one is set. */
public enum PrvHandleProxy {
    Instance;

    private volatile IPrvCallback callback;

    public void setCallback(IPrvCallback callback) {
        this.callback = callback;
    }

    public void onAuthRes(IPrvCallback.AuthType type, String parameters, Object source) {
        IPrvCallback cb = callback;
        if (cb != null) {
            cb.onAuthRes(type, parameters, source);
        }
    }
}
