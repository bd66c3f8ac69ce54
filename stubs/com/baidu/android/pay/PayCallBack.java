// Stand-in for the outside wallet pay SDK's callback type (com.baidu.android.pay): the app hands
// it to RemotePay and receives the pay result through it.
package com.baidu.android.pay;

public interface PayCallBack {
    /** The pay result: its status code (0 paid, 2 cancelled) and the order text. */
    void a(int statusCode, String result);
}
