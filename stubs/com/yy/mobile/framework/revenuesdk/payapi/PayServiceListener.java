/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi;

import charge.PayMessage;
import charge.PayStatusMessage;
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage;

/** Hears the server's charge broadcasts for one app. */
public interface PayServiceListener {
    void onCurrencyChargeMessage(CurrencyChargeMessage message);

    void onPayStatusMessage(PayStatusMessage message);

    void onPayMessageReceived(PayMessage message);
}
