/*
 * Builds the A/B test value map: a copy of the business test map plus keys 5000 and 5001, logged
 * and then returned.
 */
package app.abtest;

import app.live.log.Logger2;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.abtest.BusinessAbTest;
import tv.athena.live.streambase.abtest.YLKAbTest;
import tv.athena.live.streambase.config.ipv6.IPv6Manager;

public class AbTestMapper {
    private static final String TAG = "AbTestUtil";

    public static Map<Integer, String> getAbTestExtendMap() {
        // A new HashMap is filled, so the puts below never go into the BusinessAbTest map, and
        // they overwrite any copied 5000 or 5001 entries.
        HashMap<Integer, String> extendMap = new HashMap<>(BusinessAbTest.getInstance().getAbTestMap());
        extendMap.put(5000, String.valueOf(IPv6Manager.getInstance().getIpStack()));
        extendMap.put(5001, getIpV6AbTestValue());
        Logger2.infoFormat(TAG, "getAbTestExtendMap called: %s", extendMap);
        return extendMap;
    }

    private static String getIpV6AbTestValue() {
        Integer intValue = YLKAbTest.getAbValue(YLKAbTest.IPV6);
        String strValue;
        // A missing IPv6 test value becomes "-1". Otherwise the integer's decimal text is used, so
        // 2 gives "2".
        if (intValue != null) {
            strValue = "" + intValue;
        } else {
            strValue = "-1";
        }
        Logger2.infoFormat(TAG, "getIpV6AbTestValue called, intValue: %d, strValue: %s", intValue, strValue);
        return strValue;
    }
}
