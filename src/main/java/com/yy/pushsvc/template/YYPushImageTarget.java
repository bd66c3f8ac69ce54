package com.yy.pushsvc.template;

/** One image of a template notification, loaded once the notification is built. */
public class YYPushImageTarget {
    public String type;
    public String imageUrl;
    public int colorvalue;
    public int width;
    public int height;
    public int cornerradius;
    public int id;
    public int defaultImgId;
    public ViewEntity remoteViews;
}
