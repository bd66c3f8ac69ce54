/*
 * Stand-in for the ad-network aggregation SDK ("union SDK"). No ad network is available, so every
 * network type is unsupported: getQiClient throws and no bidding token is made.
 */
package com.norvabex.unionsdk;

import android.content.Context;

public final class QiClientFactory {
    private QiClientFactory() {
    }

    /** The client of an ad network; throws, since no network is available. */
    public static QiClient getQiClient(int adnType, Context context) {
        throw new IllegalArgumentException("adn type not support: " + adnType);
    }

    /** A network's bidding token for the slot; none without networks. */
    public static String getToken(Context context, int adnType, QiSlot slot) {
        return null;
    }

    /** The buyer id of one network used in bidding; none without networks. */
    public static String getGDTBuyerId() {
        return "";
    }
}
