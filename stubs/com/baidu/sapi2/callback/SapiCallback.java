package com.baidu.sapi2.callback;

/** Stand-in (Baidu passport SDK): the answer of one passport request. */
public interface SapiCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
