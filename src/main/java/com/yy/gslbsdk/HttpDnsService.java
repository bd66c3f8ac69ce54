package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.cache.ExternalCache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The process's host name resolver: lookups go to the system resolver and are cached for a
 * minute; the async lookup answers from the cache at once and refreshes it in the background.
 * getService() gives null until getService(context, ...) has made the service.
 */
public class HttpDnsService {
    /** Receives one statistics record (host, uip, rsIp ...) of each lookup. */
    public interface GslbStatistic {
        void onStatistic(Map<String, String> record);
    }

    /** Receives a line for each lookup that fails. */
    public interface GslbEventMessager {
        void onMessage(String message);
    }

    static final long TTL_MILLIS = 60_000;

    private static volatile HttpDnsService sService;

    private final Context context;
    private final String appId;
    private final String deviceId;
    private final Executor executor;
    private final Map<String, Entry> cache = new ConcurrentHashMap<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gslb-resolve");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean logEnabled;
    private volatile boolean agreePrivacyPolicy = true;
    private volatile GslbStatistic statistic;
    private volatile GslbEventMessager eventMessager;
    /** The network's IP stack (1 IPv4 only, 2 IPv6 only, 3 both): answers keep the addresses it can reach. */
    private volatile int networkStatus = 3;
    private final ExternalCache externalCache = new ExternalCache();
    /** Built-in addresses from an assets file (loadAssetsIp), used when a lookup fails. */
    private final Map<String, String[]> builtInIps = new ConcurrentHashMap<>();

    private static final class Entry {
        final DnsResultInfo info;
        final long time;

        Entry(DnsResultInfo info, long time) {
            this.info = info;
            this.time = time;
        }
    }

    private HttpDnsService(Context context, String appId, Executor executor, String deviceId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.deviceId = deviceId;
        this.executor = executor;
    }

    public static HttpDnsService getService() {
        return sService;
    }

    public static HttpDnsService getService(Context context, String appId, Executor executor, String deviceId) {
        return getService(context, appId, executor, deviceId, false);
    }

    public static synchronized HttpDnsService getService(Context context, String appId, Executor executor,
                                                         String deviceId, boolean isOverseas) {
        if (sService == null) sService = new HttpDnsService(context, appId, executor, deviceId);
        return sService;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public void setGslbEventMessager(GslbEventMessager messager) {
        this.eventMessager = messager;
    }

    public void setNetworkStatus(int status) {
        this.networkStatus = status;
    }

    /** The scheme of the HTTP-DNS queries: lookups here go through the system resolver, which has none to set. */
    public void setHttpsEnable(boolean enable) {
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        setPreResolveHosts(hosts, 0);
    }

    public void setGslbStatistic(GslbStatistic statistic) {
        this.statistic = statistic;
    }

    /** Without the user's agreement nothing is resolved and every lookup fails. */
    public void setAgreePrivacyPolicy(boolean agree) {
        this.agreePrivacyPolicy = agree;
    }

    /** Resolves the hosts in the background after delayMillis, so later lookups hit the cache. */
    public void setPreResolveHosts(ArrayList<String> hosts, long delayMillis) {
        if (hosts == null) return;
        final List<String> copy = new ArrayList<>(hosts);
        scheduler.schedule(() -> {
            for (String h : copy) resolveAndCache(h);
        }, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    /** Host -> network type name (ExternalCache.NetType) -> IPs; answered first while enabled. */
    public void setExternalIpData(Map<String, Map<String, List<String>>> data, int expireSeconds) {
        externalCache.setData(data, expireSeconds);
    }

    public void setExternalIpData(Map<String, Map<String, List<String>>> data) {
        externalCache.setData(data, 0);
    }

    public void setExternalIpEnable(boolean enable) {
        externalCache.setEnabled(enable);
    }

    /** The app's scene number, sent with each statistics record. */
    public void setExternalIpScene(int scene) {
        externalCache.setScene(scene);
    }

    public void setExternalIpNetType(ExternalCache.NetType netType) {
        externalCache.setNetType(netType);
    }

    /** Reads the assets file name: a JSON object of host -> array of IPs. */
    public void loadAssetsIp(String name) {
        if (context == null) return;
        try (InputStream in = context.getAssets().open(name)) {
            JSONObject hosts = new JSONObject(new String(readAll(in), "UTF-8"));
            for (java.util.Iterator<String> it = hosts.keys(); it.hasNext(); ) {
                String host = it.next();
                JSONArray ips = hosts.getJSONArray(host);
                String[] list = new String[ips.length()];
                for (int i = 0; i < list.length; i++) list[i] = ips.getString(i);
                builtInIps.put(host, list);
            }
        } catch (Exception e) {
            if (logEnabled) android.util.Log.w("HttpDnsService", "loadAssetsIp " + name, e);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private DnsResultInfo external(String host) {
        List<String> ips = externalCache.get(host);
        return ips == null ? null : fromIps(ips.toArray(new String[0]), DnsResultInfo.SOURCE_EXTERNAL);
    }

    private static DnsResultInfo fromIps(String[] ips, int source) {
        DnsResultInfo info = new DnsResultInfo();
        info.mDataSource = source;
        List<String> v4 = new ArrayList<>(), v6 = new ArrayList<>();
        for (String ip : ips) (ip.indexOf(':') >= 0 ? v6 : v4).add(ip);
        info.mIps = ips.clone();
        info.mIpsV4 = v4.toArray(new String[0]);
        info.mIpsV6 = v6.toArray(new String[0]);
        return info;
    }

    /** Resolves now unless a fresh cached answer exists. */
    public DnsResultInfo getIpsByHost(String host) {
        DnsResultInfo ext = external(host);
        if (ext != null) return ext;
        Entry e = cache.get(host);
        if (e != null && System.currentTimeMillis() - e.time < TTL_MILLIS) return cached(e.info);
        return resolveAndCache(host);
    }

    /** Always resolves now. */
    public DnsResultInfo getIpsByHostWait(String host) {
        DnsResultInfo ext = external(host);
        if (ext != null) return ext;
        return resolveAndCache(host);
    }

    public DnsResultInfo getIpsByHostAsync(String host) {
        return getIpsByHostAsync(host, false);
    }

    /**
     * Answers from the cache (even a stale answer) and refreshes it in the background when it is
     * missing or stale; a host never resolved gives ERROR_NOT_CACHED with no addresses.
     */
    public DnsResultInfo getIpsByHostAsync(final String host, boolean useHttp) {
        DnsResultInfo ext = external(host);
        if (ext != null) return ext;
        Entry e = cache.get(host);
        if (e == null || System.currentTimeMillis() - e.time >= TTL_MILLIS) {
            Runnable refresh = () -> resolveAndCache(host);
            if (executor != null) executor.execute(refresh); else scheduler.execute(refresh);
        }
        if (e == null) {
            DnsResultInfo info = new DnsResultInfo();
            info.mErrorCode = DnsResultInfo.ERROR_NOT_CACHED;
            return info;
        }
        return cached(e.info);
    }

    private static DnsResultInfo cached(DnsResultInfo src) {
        DnsResultInfo info = new DnsResultInfo();
        info.mErrorCode = src.mErrorCode;
        info.mDataSource = DnsResultInfo.SOURCE_CACHE;
        info.mIps = src.mIps.clone();
        info.mIpsV4 = src.mIpsV4.clone();
        info.mIpsV6 = src.mIpsV6.clone();
        return info;
    }

    private DnsResultInfo resolveAndCache(String host) {
        DnsResultInfo info = new DnsResultInfo();
        info.mDataSource = DnsResultInfo.SOURCE_LOCAL_DNS;
        if (host == null || host.isEmpty() || !agreePrivacyPolicy) {
            info.mErrorCode = DnsResultInfo.ERROR_UNRESOLVED;
            return info;
        }
        try {
            List<String> all = new ArrayList<>(), v4 = new ArrayList<>(), v6 = new ArrayList<>();
            for (InetAddress a : InetAddress.getAllByName(host)) {
                String ip = a.getHostAddress();
                boolean isV6 = a instanceof Inet6Address;
                if (networkStatus == (isV6 ? 1 : 2)) continue;
                all.add(ip);
                (isV6 ? v6 : v4).add(ip);
            }
            info.mIps = all.toArray(new String[0]);
            info.mIpsV4 = v4.toArray(new String[0]);
            info.mIpsV6 = v6.toArray(new String[0]);
            cache.put(host, new Entry(info, System.currentTimeMillis()));
        } catch (Exception ex) {
            String[] builtIn = builtInIps.get(host);
            if (builtIn != null) {
                info = fromIps(builtIn, DnsResultInfo.SOURCE_BUILT_IN);
            } else {
                info.mErrorCode = DnsResultInfo.ERROR_UNRESOLVED;
            }
            GslbEventMessager m = eventMessager;
            if (m != null) m.onMessage("resolve " + host + " failed: " + ex);
        }
        GslbStatistic s = statistic;
        if (s != null) {
            Map<String, String> record = new HashMap<>();
            record.put("host", host);
            record.put("uip", deviceId == null ? "" : deviceId);
            record.put("rsIp", String.join(",", info.mIps));
            record.put("errorCode", String.valueOf(info.mErrorCode));
            record.put("scene", String.valueOf(externalCache.getScene()));
            s.onStatistic(record);
        }
        return info;
    }
}
