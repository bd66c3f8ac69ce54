/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi.payservice;

import android.app.Activity;

import com.yy.mobile.framework.revenuesdk.payapi.ISignCallback;

import signing.SignInfo;

/** A pay channel that signs withholding agreements. */
public interface IPaySignService {
    void requestSign(Activity activity, SignInfo signInfo, ISignCallback callback);

    boolean isSupported(Activity activity);
}
