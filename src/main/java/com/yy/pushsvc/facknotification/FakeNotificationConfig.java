/*
 * Serializable value object of banner settings read by FackManager and NotificationActivity; every
 * field has a setter, so changing an instance already passed to setFackConfig changes what later
 * reads see.
 */
package com.yy.pushsvc.facknotification;

import java.io.Serializable;

public class FakeNotificationConfig implements Serializable {
    private boolean fakeNotificationEnble;
    /**
     * When true, FackManager caches fresh entities instead of showing them, and only entities
     * replayed with isFromCache true can be shown.
     */
    private boolean onlyUnlockShow;
    private boolean landscapeEnable;
    /**
     * Milliseconds NotificationActivity keeps a banner on screen after it is added, passed
     * straight to postDelayed; zero finishes the activity right after the banner appears.
     */
    private int showTime;

    public FakeNotificationConfig(boolean fakeNotificationEnble, boolean onlyUnlockShow, boolean landscapeEnable, int showTime) {
        this.fakeNotificationEnble = fakeNotificationEnble;
        this.onlyUnlockShow = onlyUnlockShow;
        this.landscapeEnable = landscapeEnable;
        this.showTime = showTime;
    }
    /**
     * Sets the same values as getDefault.
     */
    public FakeNotificationConfig() {
        this.fakeNotificationEnble = true;
        this.onlyUnlockShow = false;
        this.landscapeEnable = true;
        this.showTime = 3000;
    }

    /**
     * Returns a new instance on each call, so mutating one default does not affect others.
     */
    public static FakeNotificationConfig getDefault(){
        return new FakeNotificationConfig(true,false,true,3000);
    }

    @Override
    public String toString() {
        return "FakeNotificationConfig{fakeNotificationEnble=" + fakeNotificationEnble
                + ", onlyUnlockShow=" + onlyUnlockShow
                + ", landscapeEnable=" + landscapeEnable
                + ", showTime=" + showTime + '}';
    }

    public int getShowTime() {
        return showTime;
    }

    public boolean isFakeNotificationEnble() {
        return fakeNotificationEnble;
    }

    public boolean isLandscapeEnable() {
        return landscapeEnable;
    }

    public boolean isOnlyUnlockShow() {
        return onlyUnlockShow;
    }

    public void setFakeNotificationEnble(boolean fakeNotificationEnble) {
        this.fakeNotificationEnble = fakeNotificationEnble;
    }

    public void setLandscapeEnable(boolean landscapeEnable) {
        this.landscapeEnable = landscapeEnable;
    }

    public void setOnlyUnlockShow(boolean onlyUnlockShow) {
        this.onlyUnlockShow = onlyUnlockShow;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
