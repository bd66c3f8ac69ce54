// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by a registry): the answer that the
// WeChat app sends back to the app's entry activity, read from the intent by IWXAPI.handleIntent.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
