package com.yy.mediaframework.stat;

/** The faults the media framework reports. */
public enum YMFLiveExceptionType {
    AnchorStatus_CAPTURE_ERROR
}
