/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
