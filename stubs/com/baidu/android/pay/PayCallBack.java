package com.baidu.android.pay;

/** Stand-in for the wallet SDK (outside code, no registry serves it): a payment's state (0 paid, 1 paying, 2 cancelled, other failed) and message. */
public interface PayCallBack {
    void a(int state, String msg);
}
