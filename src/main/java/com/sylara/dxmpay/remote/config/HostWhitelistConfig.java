package com.sylara.dxmpay.remote.config;

/** The remote host white list and statistics upload settings of the pay SDK. */
public class HostWhitelistConfig {

    /** Hosts the mini app web pages may load; sorted. */
    public String[] hosts;

    /** Where statistics are uploaded; empty for the default. */
    public String uploadUrl;

    public StatSettings statSettings;

    public static class StatSettings {
        public int uploadStrategy;
        public int uploadThreshold;
        public int uploadEnabled;
        /** Sorted in natural String order. */
        public String[] blockedHosts;
        /** Sorted in natural String order. */
        public String[] allowedHosts;
    }
}
