package com.yy.mediaframework.extra;

/** SEI bytes to attach to an encoded frame. */
public class YYSeiData {
    public byte[] data;
}
