package com.yy.gslbsdk.control;

import com.yy.gslbsdk.util.IP;
import com.yy.gslbsdk.util.NetStackCheck;

/** The IP version lookups prefer: 6 on an IPv6-only network, else 4. */
public class IpVersionController {
    private static final IpVersionController INSTANCE = new IpVersionController();

    public static IpVersionController getInstance() {
        return INSTANCE;
    }

    public int getCurrIpVer() {
        return NetStackCheck.INSTANCE.getCurrentNetStack() == IP.IPV6_ONLY ? 6 : 4;
    }
}
