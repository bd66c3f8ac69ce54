/*
 * Decides which host names should go through DNS conversion, using a global switch plus an
 * exact-match blacklist and a substring whitelist set by init. needsConvertOnly is the check:
 * blacklisted hosts are rejected first, then with the switch on any non-IP host qualifies, and
 * with it off only hosts containing a whitelist entry do. hostConvertToIP returns its input
 * unchanged.
 */
package com.yy.gslbsdk;

import com.yy.gslbsdk.util.LogTools;

import java.util.ArrayList;
import java.util.HashSet;

public class DnsParser {

    private static String TAG = "DnsParser";

    /**
     * Volatile so a switch value set by init is seen by threads calling needsConvertOnly without
     * taking a lock.
     */
    private static volatile boolean sDnsSwitch = true;

    private static final HashSet<String> sWhiteHostSet = new HashSet<>();

    private static final HashSet<String> sBlackHostSet = new HashSet<>();

    private static final HashSet<String> sNeedConvertHostSet = new HashSet<>();

    private static void fillBlackHostList(ArrayList<String> hostList) {
        synchronized (sBlackHostSet) {
            sBlackHostSet.clear();
        }
        if (null != hostList && hostList.size() > 0) {
            synchronized (sBlackHostSet) {
                sBlackHostSet.addAll(hostList);
            }
        }
    }

    private static void fillWhiteHostList(ArrayList<String> hostList) {
        synchronized (sWhiteHostSet) {
            sWhiteHostSet.clear();
        }
        if (null != hostList && hostList.size() > 0) {
            synchronized (sWhiteHostSet) {
                sWhiteHostSet.addAll(hostList);
            }
        }
    }

    public static void init(boolean dnsSwitch, ArrayList<String> whiteList, ArrayList<String> blackList) {
        LogTools.printWarning(TAG, "init dnsSwitch:" + dnsSwitch + " whiteList:" + (whiteList != null ? whiteList.toString() : "") + " blackList:" + (blackList != null ? blackList.toString() : ""));
        sDnsSwitch = dnsSwitch;
        fillWhiteHostList(whiteList);
        fillBlackHostList(blackList);
        // Turning the switch off also empties sNeedConvertHostSet; turning it on leaves that set
        // as it is.
        if (!dnsSwitch) {
            synchronized (sNeedConvertHostSet) {
                sNeedConvertHostSet.clear();
            }
        }
    }

    private static boolean isNotIP(String s) {
        if (s.length() < 7 || s.length() > 15 || "".equals(s)) {
            return true;
        }
        boolean result = true;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            //遍历字符串，利用API判断字符是否为数字
            if (c != '.' && !Character.isDigit(c)) {
                result = false;
                break;
            }
        }
        return !result;
    }

    public static boolean needsConvertOnly(String host) {
        if (null == host || host.isEmpty()) {
            return false;
        }
        synchronized (sBlackHostSet) {
            if (sBlackHostSet.contains(host)) {
                return false;
            }
        }
        if (!sDnsSwitch) {
            synchronized (sWhiteHostSet) {
                for (String whiteHost : sWhiteHostSet) {
                    // Substring match, so whitelist entry "b.com" also accepts "web.com".
                    if (host.contains(whiteHost)) {
                        return true;
                    }
                }
            }
        } else {
            return isNotIP(host);
        }
        return false;
    }

    public static String hostConvertToIP(String host) {
        return host;
    }
}
