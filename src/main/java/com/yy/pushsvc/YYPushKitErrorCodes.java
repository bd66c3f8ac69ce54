package com.yy.pushsvc;

/** The outcome of a push token request. */
public enum YYPushKitErrorCodes {
    YY_PUSH_KIT_SUCCESS,
    YY_PUSH_KIT_FAILED
}
