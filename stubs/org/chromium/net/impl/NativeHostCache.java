/* Stand-in for the host cache inside Cronet's native library (not served): each CronetHostResolver gets a
 * table of host -> addresses, filled by its onLookupSuccess calls (JSON {"results":[{"ip","port"}]}) and read
 * by the engine stand-in's lookups. */
package org.chromium.net.impl;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeHostCache {
    private static final String TAG = "CronetNativeHostCache";
    private static final AtomicLong sNextPtr = new AtomicLong(1);
    private static final Map<Long, Map<String, List<InetAddress>>> sTables = new ConcurrentHashMap<>();

    private NativeHostCache() {
    }

    public static long create(Object resolver) {
        long ptr = sNextPtr.getAndIncrement();
        sTables.put(ptr, new ConcurrentHashMap<>());
        return ptr;
    }

    public static void put(long ptr, String host, String json) {
        List<InetAddress> addresses = parse(json);
        Map<String, List<InetAddress>> table = sTables.get(ptr);
        if (table != null && host != null && !addresses.isEmpty()) {
            table.put(host, addresses);
        }
    }

    public static void lookupFailed(long ptr, long requestId, int error) {
        Log.i(TAG, "lookup " + requestId + " failed: " + error);
    }

    public static List<InetAddress> get(long ptr, String host) {
        Map<String, List<InetAddress>> table = sTables.get(ptr);
        List<InetAddress> addresses = table == null ? null : table.get(host);
        return addresses == null ? Collections.emptyList() : addresses;
    }

    /** The addresses of a lookup answer; "" or a broken answer gives none. */
    public static List<InetAddress> parse(String json) {
        List<InetAddress> addresses = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return addresses;
        }
        try {
            JSONArray results = new JSONObject(json).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                addresses.add(InetAddress.getByName(results.getJSONObject(i).getString("ip")));
            }
        } catch (Exception e) {
            Log.w(TAG, "bad lookup answer " + json, e);
        }
        return addresses;
    }
}
