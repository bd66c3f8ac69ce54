package com.yy.gslbsdk.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Addresses the host app hands in (host -> network type name -> IPs), answered before any lookup
 * while enabled and not expired; the entry for the current network type applies.
 */
public class ExternalCache {
    /** The network the external addresses are chosen for; the data's keys are these names. */
    public enum NetType {
        WIFI,
        MOBILE
    }

    private volatile Map<String, Map<String, List<String>>> data = Collections.emptyMap();
    private volatile long expiresAt = Long.MAX_VALUE;
    private volatile boolean enabled = true;
    private volatile int scene;
    private volatile NetType netType = NetType.WIFI;

    /** expireSeconds <= 0: the data never expires. */
    public void setData(Map<String, Map<String, List<String>>> data, int expireSeconds) {
        Map<String, Map<String, List<String>>> copy = new HashMap<>();
        for (Map.Entry<String, Map<String, List<String>>> host : data.entrySet()) {
            Map<String, List<String>> byType = new HashMap<>();
            for (Map.Entry<String, List<String>> type : host.getValue().entrySet()) {
                byType.put(type.getKey().toUpperCase(Locale.ROOT), type.getValue());
            }
            copy.put(host.getKey(), byType);
        }
        this.data = copy;
        this.expiresAt = expireSeconds > 0 ? System.currentTimeMillis() + expireSeconds * 1000L : Long.MAX_VALUE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    public void setNetType(NetType netType) {
        this.netType = netType;
    }

    /** The IPs for host, or null when there are none to use now. */
    public List<String> get(String host) {
        if (!enabled || System.currentTimeMillis() >= expiresAt) {
            return null;
        }
        Map<String, List<String>> byType = data.get(host);
        List<String> ips = byType == null ? null : byType.get(netType.name());
        return ips == null || ips.isEmpty() ? null : ips;
    }
}
