/*
 * Serializable snapshot of one push message, carried in the NotificationActivity intent and
 * written to disk by ScreenCache. msgId acts as its identity: ScreenCache treats saving the same
 * msgId as a duplicate, and every report event carries msgId and pushId. All fields are public and
 * set once through the constructor.
 */
package com.yy.pushsvc.facknotification;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing these fields changes the serialized form; a file
 * written before such a change then fails to load, and ScreenCache returns null.
 */
public class NotificationEntity implements Serializable {
    public String pushModel;
    /**
     * Sent as the payload bytes of the click broadcast built by ScreenClickListener.
     */
    public String payload;
    public String largePushModel;
    public int notificationId;
    public boolean hasLarge;
    public long msgId;
    public int pushType;
    public String channelType;
    public String title;
    public String desc;
    public String pushId;

    public NotificationEntity(String pushModel, String payload, String largePushModel, int notificationId, boolean hasLarge, long msgId, int pushType, String channelType, String title, String desc, String pushId) {
        this.pushModel = pushModel;
        this.payload = payload;
        this.largePushModel = largePushModel;
        this.notificationId = notificationId;
        this.hasLarge = hasLarge;
        this.msgId = msgId;
        this.pushType = pushType;
        this.channelType = channelType;
        this.title = title;
        this.desc = desc;
        this.pushId = pushId;
    }

    @Override
    public String toString() {
        return "NotificationEntity{pushModel=" + pushModel
                + ", payload=" + payload
                + ", largePushModel=" + largePushModel
                + ", notificationId=" + notificationId
                + ", hasLarge=" + hasLarge
                + ", msgId=" + msgId
                + ", pushType=" + pushType
                + ", channelType=" + channelType
                + ", title=" + title
                + ", desc=" + desc
                + ", pushId=" + pushId + '}';
    }
}
