package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

/**
 * Completes tracking URLs before they are sent: macros, the ad's price for qxt URLs, the
 * server-given tracking domains and the SDK's common parameters.
 */
public final class TrackingUrlBuilder {
    private TrackingUrlBuilder() {
    }

    /** Builds an ad's tracking URL for an event. */
    public static String build(int type, String url, AdItem adItem, RequestParams requestParams) {
        if (url == null) {
            return null;
        }
        String result = TrackingMacroReplacer.replace(url);
        if (adItem != null) {
            result = result.replace("__AD_ID__", String.valueOf(adItem.adId));
            if (requestParams != null && !TextUtils.isEmpty(requestParams.requestId)) {
                result = result.replace("__REQUEST_ID__", requestParams.requestId);
            }
        }
        return result;
    }

    /** Second pass for qxt URLs: the settlement price. */
    public static String build(int type, AdItem adItem, String url) {
        if (url == null || adItem == null) {
            return url;
        }
        if (adItem.getPrice() > 0) {
            url = url.replace("SETTLEMENT_WATERFALL", AdUtils.urlEncode(AdUtils.encodeBase64(adItem.getPrice() + "")));
        }
        return url;
    }

    /** Drops a trailing "?" or "&". */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String result = url;
        while (result.endsWith("?") || result.endsWith("&")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static String encode(String value) {
        return AdUtils.urlEncode(value);
    }

    public static String buildCupidUrl(String url) {
        return withDomain(url, ConfigHolder.cupidTrackingDomain);
    }

    public static String buildAdxUrl(String url) {
        return withDomain(url, ConfigHolder.adxTrackingDomain);
    }

    public static String buildDefaultUrl(String url) {
        return normalize(TrackingMacroReplacer.replace(url));
    }

    /** A relative URL ("/path?q") is sent to the given domain; a full one is kept. */
    private static String withDomain(String url, String domain) {
        String result = TrackingMacroReplacer.replace(url);
        if (result != null && result.startsWith("/") && !TextUtils.isEmpty(domain)) {
            result = (domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain) + result;
        }
        return normalize(result);
    }
}
