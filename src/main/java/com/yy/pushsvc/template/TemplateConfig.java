package com.yy.pushsvc.template;

/** The host's defaults for template notifications: images and background colour (-1: none). */
public class TemplateConfig {
    public int defaultBigImgId;
    public int defaultSmallImgId;
    public int defaultBgColor = -1;
}
