package com.alipay.sdk.app;

import h5pay.H5PayResult;

/** Stand-in for the Alipay SDK (outside code, no registry serves it): the answer to an intercepted pay page. */
public interface H5PayCallback {
    void onPayResult(H5PayResult result);
}
