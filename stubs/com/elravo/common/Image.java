// Stand-in for the huichuan ad SDK (outside code, not rebuilt): an ad image as the ad server describes it.
package com.elravo.common;

import org.json.JSONObject;

public class Image {
    private final String url;
    private final int width;
    private final int height;
    private final double scale;
    private final int radius;
    private final boolean autoFit;
    private final double verticalTypeDisplayRate;
    private final boolean gif;
    private final String tag;
    private final int gifLoopCount;

    public Image(JSONObject json) {
        url = json.isNull("url") ? null : json.optString("url", null);
        width = json.optInt("width");
        height = json.optInt("height");
        scale = json.optDouble("scale", 1.0);
        radius = json.optInt("radius");
        autoFit = json.optBoolean("autoFit");
        verticalTypeDisplayRate = json.optDouble("verticalTypeDisplayRate", 0.0);
        gif = json.optBoolean("gif");
        tag = json.isNull("tag") ? null : json.optString("tag", null);
        gifLoopCount = json.optInt("gifLoopCount");
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getScale() {
        return scale;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public double getVerticalTypeDisplayRate() {
        return verticalTypeDisplayRate;
    }

    public boolean isGif() {
        return gif;
    }

    public String getTag() {
        return tag;
    }

    public int getGifLoopCount() {
        return gifLoopCount;
    }
}
