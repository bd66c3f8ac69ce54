/*
 * Builds the user-agent string for pay requests. It starts from a static base string ending in the
 * channel, then appends underscore-separated fields for screen width, height, device name, SDK, OS
 * release, and the host app's version name and code. A masked form hides letters and digits while
 * keeping the separators. setChannel must run before the getters for a new channel to appear.
 */
package com.sylara.dxmpay.remotepay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * 支付渠道配置
 */
public abstract class PayUserAgent {
	private static String channel = "partner";
	/**
	 * Base prefix shared by every built string; it always contains "-Android-", which the masking
	 * code relies on.
	 */
	private static String userAgent = "BaiduWalletSimple" + '-' + "2.4" + '.' + "0" + '.'
			+ "11" + '-' + "Android" + '-' + channel;
	
	/**
	 * An empty or null id keeps the previous channel, but the base string is rebuilt either way.
	 */
	public static void setChannel(String channelId) {
		if (!TextUtils.isEmpty(channelId)) {
			channel = channelId;
		}
		userAgent = "BaiduWalletSimple" + '-' + "2.4" + '.' + "0" + '.'
				+ "11" + '-' + "Android" + '-' + channel;
	}
	
    public static String getUserAgent(Context context) {
    	return buildUserAgent(context);
    }
    
    public static String getMaskedUserAgent(Context context) {
    	String ua = buildUserAgent(context);
    	int posDash = ua.indexOf("-Android-");
    	String suffix = "-Android-";
    	String prefix = ua.substring(0, posDash);
    	// Only letters in the prefix become x; digits and dots stay, so the version numbers remain
    	// readable.
    	prefix = prefix.replaceAll("[a-zA-Z]", "x");
    	posDash = ua.indexOf("-Android-");
    	String payload = ua.substring(posDash + suffix.length());
    	// Every letter and digit after "-Android-" becomes x, so a field like 1080_2340 turns into
    	// xxxx_xxxx.
    	payload = payload.replaceAll("[a-zA-Z\\d]", "x");
    	return prefix + suffix + payload;
    }
    
    private static String buildUserAgent(Context context) {
    	String versionName = "";
		String versionCode = "";
		try {
			PackageManager pmgr = context.getPackageManager();
			PackageInfo info = pmgr != null ? pmgr.getPackageInfo(context.getPackageName(), 0) : null;
			if (info != null) {
				versionName = info.versionName;
				versionCode = "" + info.versionCode;
			}
		} catch (Exception e) {
			// A failed package lookup leaves empty fields, so the separator count stays the same.
			versionName = versionName != null ? versionName : "";
			versionCode = versionCode != null ? versionCode : "";
			e.printStackTrace();
		}
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		StringBuilder builder = new StringBuilder();
        builder.append(userAgent);
        builder.append('_') //标识device
                .append(dm.widthPixels) //width
                .append('_')
                .append(dm.heightPixels) //height
                .append('_')
                .append((Build.MODEL + "-" + Build.DEVICE).replace(' ', '-').replace('_', '-')) //name
                .append('_')
                .append(Build.VERSION.SDK) // sdk version
                .append('_');
        String release = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(release)) {
			release = release.replace(' ', '-').replace('_', '-');
		}
        builder.append(release)
                .append('_')
                .append(versionName)
                .append('_')
                .append(versionCode); //包的versionCode
		return builder.toString();
    }


}
