package com.baidu.wallet.api;

import android.app.Activity;

import com.baidu.android.pay.PayCallBack;

/**
 * Stand-in for the wallet SDK (outside code, no registry serves it). Billing is not rebuilt: every
 * payment answers unpaid (state 3, failed).
 */
public class DxmWallet {
    public static final int UNPAID = 3;

    /** The SDK's result codes: one past the "cancelled" status code (2). */
    public static final class a_2 {
        public static final int d = 3;
    }

    public static void c(Activity activity, String orderInfo, PayCallBack callback) {
        if (callback != null) {
            callback.a(UNPAID, "wallet is not available");
        }
    }
}
