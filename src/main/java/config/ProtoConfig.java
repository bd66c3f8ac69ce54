package config;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/** Settings of the signalling SDK. */
public final class ProtoConfig {

    private ProtoConfig() {
    }

    /** What the app tells the signalling SDK at init (IProtoMgr.init). */
    public static class AppInfo2 {
        public String businessName;
        public int appId;
        public String appName;
        public String appVersion;
        public String channel;
        public String logPath;
        /** Where the native libraries are; null lets the SDK look it up. */
        public String libPath;
        public int appFaction;
        public int appType;
        public boolean isTestEnv;
        public boolean debug;
        public String bdCUid = "";
        /** Tail-light values by vendor id, sent with the login. */
        public Map<Integer, byte[]> tailLightMap = new HashMap<>();
        public boolean configEnabled;
        public boolean featureEnabled = true;
        public boolean allowed;
        public boolean ipv6;
        /** Whether the library hands broadcasts down to the app. */
        public boolean descendBroadcast;
        public String vendor = "";
        public int terminalType;
        public int logLevel;
        public long extraId;
        public SparseArray<byte[]> extraData;
        public String config = "";

        public boolean getTestEnv() {
            return isTestEnv;
        }

        public void setTestEnv(boolean testEnv) {
            isTestEnv = testEnv;
        }

        /** Whether the library writes its log (the config switch). */
        public boolean getWriteLog() {
            return configEnabled;
        }

        public void setWriteLog(boolean writeLog) {
            configEnabled = writeLog;
        }

        public boolean getUseIpV6() {
            return ipv6;
        }

        public void setUseIpV6(boolean useIpV6) {
            ipv6 = useIpV6;
        }

        /** The tail-light icons by type. */
        public Map<Integer, byte[]> getType2Icon() {
            return tailLightMap;
        }
    }
}
