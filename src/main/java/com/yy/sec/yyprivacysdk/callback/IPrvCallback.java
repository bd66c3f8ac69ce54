package com.yy.sec.yyprivacysdk.callback;

/** The host's handler of requests the privacy pages make. */
public interface IPrvCallback {
    enum AuthType {
        /** The page asks to open one of its sub pages; the parameters name it. */
        onH5GotoSubPageEvent
    }

    void onAuthRes(AuthType type, String parameters, Object source);
}
