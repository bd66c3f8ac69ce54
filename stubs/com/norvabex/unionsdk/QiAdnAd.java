/*
 * Stand-in for the ad-network aggregation SDK ("union SDK"): a network ad given as creative JSON.
 */
package com.norvabex.unionsdk;

public interface QiAdnAd {
    String getCreativeString();
}
