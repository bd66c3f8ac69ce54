// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by a registry): a request to the
// WeChat app. There is no WeChat app here, so requests are never delivered (IWXAPI.sendReq answers false).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(type=" + getType() + ", transaction=" + transaction + ")";
    }
}
