package com.yy.mobile.framework.revenuesdk.payapi;

/** The outcome of a withholding-agreement signing: the channel's code and its response. */
public interface ISignCallback {
    void onSignResult(int code, String signResponse);
}
