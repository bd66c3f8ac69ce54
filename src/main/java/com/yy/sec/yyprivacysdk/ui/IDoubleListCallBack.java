package com.yy.sec.yyprivacysdk.ui;

/** Result of opening the personal-information lists page: 0 shown, -1 bad parameters, -2 not logged in. */
public interface IDoubleListCallBack {
    void onStatus(int code, String message);
}
