package com.norvabex.sspsdk;

/**
 * What the host allows and provides: which device identifiers the SDK may read, and user data it
 * hands over. The host subclasses it; every default is the permissive or empty one.
 */
public abstract class QyCustomMade {
    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }

    public boolean canListeningBackground() {
        return true;
    }

    public boolean canUseNotification() {
        return true;
    }

    /** Whether the SDK may read the list of installed apps. */
    public boolean alist() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public String getWifiSSID() {
        return null;
    }

    public QyLocation getQyLocation() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getDeviceFingerprint() {
        return null;
    }

    public String getChannelId() {
        return null;
    }

    /** The user's membership type; "-1" means unknown. */
    public String getUserType() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserCookie() {
        return null;
    }

    public int getAppMode() {
        return 0;
    }

    /** "1" when personalised ads are allowed; null for the default ("0"). */
    public String getPersonalAdSwitch() {
        return null;
    }

    /** "1" when ADX ads are allowed; null for the default ("1"). */
    public String getAdxAdSwitch() {
        return null;
    }

    /** Called when the user asks to register from a reward dialog; content is the dialog's target. */
    public void registration(String content) {
    }
}
