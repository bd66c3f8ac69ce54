/*
 * Stand-in for the ad-network aggregation SDK ("union SDK"): an ad a network returned.
 */
package com.norvabex.unionsdk;

public interface QiAdnAd {
    /** The ad's creative as JSON text (price, title, urls ...). */
    String getCreativeString();

    boolean isValid();

    void destroy();
}
