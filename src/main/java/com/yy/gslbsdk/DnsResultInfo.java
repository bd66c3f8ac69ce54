package com.yy.gslbsdk;

/** The addresses of one host name, and where they came from. */
public class DnsResultInfo {
    /** Resolved now through the system resolver. */
    public static final int SOURCE_LOCAL_DNS = 1;
    /** Taken from the cache of earlier lookups. */
    public static final int SOURCE_CACHE = 2;
    /** Handed in by the app (HttpDnsService.setExternalIpData). */
    public static final int SOURCE_EXTERNAL = 3;
    /** From the built-in list (HttpDnsService.loadAssetsIp), after a failed lookup. */
    public static final int SOURCE_BUILT_IN = 4;

    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNRESOLVED = 1;
    public static final int ERROR_NOT_CACHED = 2;

    public int mErrorCode = ERROR_NONE;
    public int mDataSource;
    public String[] mIps = new String[0];
    public String[] mIpsV4 = new String[0];
    public String[] mIpsV6 = new String[0];

    @Override
    public String toString() {
        return "DnsResultInfo{errorCode=" + mErrorCode + ", source=" + mDataSource
                + ", ips=" + java.util.Arrays.toString(mIps) + "}";
    }
}
