package com.yy.gslbsdk.control;

import com.yy.gslbsdk.util.NetStackCheck;

/**
 * The IP stack of the current network as a number: 1 IPv4 only, 2 IPv6 only, 3 both, 0 none.
 * getInstance() follows NetStackCheck; getInstanceClone() keeps the value of the moment.
 */
public class NetworkStatus {
    private static final NetworkStatus LIVE = new NetworkStatus(-1);

    private final int fixedStatus;

    private NetworkStatus(int fixedStatus) {
        this.fixedStatus = fixedStatus;
    }

    public static NetworkStatus getInstance() {
        return LIVE;
    }

    public static NetworkStatus getInstanceClone() {
        return new NetworkStatus(LIVE.getStatus());
    }

    public int getStatus() {
        if (fixedStatus >= 0) {
            return fixedStatus;
        }
        switch (NetStackCheck.INSTANCE.getCurrentNetStack()) {
            case IPV4_ONLY:
                return 1;
            case IPV6_ONLY:
                return 2;
            case IPV6_V4:
                return 3;
            default:
                return 0;
        }
    }
}
