package com.yy.pushsvc.msg;

/** One push message as the database records it. */
public class PushMessage {
    public long msgID;
    public byte[] msgBody;
    public int appKey;
}
