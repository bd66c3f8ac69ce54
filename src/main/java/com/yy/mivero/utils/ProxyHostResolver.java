package com.yy.mivero.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class responsible for resolving the proxy host to use for the current
 * application package.
 */
public class ProxyHostResolver {

	/**
	 * Map used to store {@code HOST} mappings, where the {@code key} corresponds to the
	 * product's package name and {@code value} corresponds to its proxy host.
	 */
	static final Map<String, String> HOST_MAP = new HashMap<>();

	/**
	 * Key of the fallback proxy host used when the package has no own mapping.
	 */
	private static final String DEFAULT_KEY = "default";

	static {
		HOST_MAP.put("com.duowan.mobile", "app1-risk-proxy.example");
		HOST_MAP.put("com.yy.yomi", "app2-risk-proxy.example");
		HOST_MAP.put("com.baidu.baizhan.client", "app3-risk-proxy.example");
		HOST_MAP.put("com.bdgame.assist", "app4-risk-proxy.example");
		HOST_MAP.put("com.baidu.searchbox", "union-risk-proxy.example");
		HOST_MAP.put("com.baidu.tieba", "union-risk-proxy.example");
		HOST_MAP.put("com.baidu.minivideo", "union-risk-proxy.example");
		HOST_MAP.put("com.baidu.searchbox.lite", "union-risk-proxy.example");
		HOST_MAP.put("com.baidu.baijia", "union-risk-proxy.example");
		HOST_MAP.put("com.baidu.hkvideo", "union-risk-proxy.example");
		HOST_MAP.put("com.baidu.searchbox.tomas", "union-risk-proxy.example");
		HOST_MAP.put("com.hihonor.baidu.browser", "union-risk-proxy.example");

		HOST_MAP.put("com.yy.dreamer", "app5-risk-proxy.example");
		HOST_MAP.put("com.yy.android.udbsec", "app6-risk-proxy.example");
		HOST_MAP.put("com.yy.mshowpro", "app7-risk-proxy.example");
		HOST_MAP.put("com.yy.caltenia", "app8-risk-proxy.example");

		// Every fallback path reads this entry, so it must stay in the map.
		HOST_MAP.put(DEFAULT_KEY, "risk-proxy.example");
	}

	/**
	 * Empty means not resolved yet. Only a host mapped to this package is cached; the default is
	 * never cached, so later calls look it up again.
	 */
	private static volatile String cachedHost = "";

	private static String processName = "";

	/**
	 * Computed once and kept; text before the first ":" is used, so "a.b:remote" and "a.b" resolve
	 * to the same key "a.b".
	 */
	private static String getProcessName(Context context) {
		if (TextUtils.isEmpty(processName)) {
			processName = context.getPackageName();
			if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
				String[] processNameString = processName.split(":");
				processName = processNameString[0];
			}
		}
		return processName;
	}

	/**
	 * Resolves the proxy host based on the current context.
	 *
	 * @param context The context used to retrieve the package name.
	 * @return The appropriate proxy host, or fallback to default.
	 */
	public static String getProxyHost(Context context) {
		if (!TextUtils.isEmpty(cachedHost)) {
			return cachedHost;
		}
		// Returns the default without caching, so a later call that has a context can still find
		// the package's own host.
		if (context == null) {
			return HOST_MAP.get(DEFAULT_KEY);
		}
		String packageName = getProcessName(context);
		if (TextUtils.isEmpty(packageName)) {
			return HOST_MAP.get(DEFAULT_KEY);
		}
		String host = HOST_MAP.get(packageName);
		if (TextUtils.isEmpty(host)) {
			host = HOST_MAP.get(DEFAULT_KEY);
		} else {
			cachedHost = host;
		}
		return host;
	}
}
