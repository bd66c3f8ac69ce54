/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
