package com.norvabex.sspsdk;

/**
 * A location the host may hand to the SDK for ad targeting.
 */
public class QyLocation {
    public double mLatitude;
    public double mLongitude;

    public QyLocation(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }
}
