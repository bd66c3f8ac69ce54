/*
 * Parses an ad's tracking JSON into URL lists keyed by event name and turns them into per-ad URLs.
 * The constructor stores impressionTracking and clickTracking third-party lists under "impression"
 * and "click", then merges each eventTracking entry under its event name. getUrls and buildUrls
 * look up a list by TrackingKeys.getKey(type). They treat a URL specially when getPbpValue(url,
 * "p") returns "qxt". getUrls returns a rewritten copy, and buildUrls passes each URL through
 * TrackingUrlBuilder.
 */
package com.norvabex.sspsdk.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报链接存储及生成
 */
public final class TrackingUrls implements TrackingUrlProvider {

    /** 跟踪数据存储 */
    public final HashMap trackingMap;

    public TrackingUrls(JSONObject jsonData) {
        trackingMap = new HashMap();

        JSONObject impression = jsonData.optJSONObject("impressionTracking");
        List urls = null;
        if (impression != null) {
            JSONArray array = impression.optJSONArray("thirdPartyTracking");
            // A missing or empty array stores no key at all, so later lookups for it get null.
            if (array != null && array.length() != 0) {
                int len = array.length();
                urls = new ArrayList(len);
                for (int i = 0; i < len; i++) {
                    urls.add(array.optString(i));
                }
            }
        }
        if (urls != null) {
            trackingMap.put("impression", urls);
        }
        JSONObject click = jsonData.optJSONObject("clickTracking");
        // Reset so the click section cannot reuse the impression list.
        urls = null;
        if (click != null) {
            JSONArray array = click.optJSONArray("thirdPartyTracking");
            if (array != null && array.length() != 0) {
                int len = array.length();
                urls = new ArrayList(len);
                for (int i = 0; i < len; i++) {
                    urls.add(array.optString(i));
                }
            }
        }
        if (urls != null) {
            trackingMap.put("click", urls);
        }
        // Entries sharing an event name, including "impression" or "click", are appended to the
        // existing list; e.g. two entries with 2 and 3 URLs yield one list of 5. An empty tracking
        // array still stores an empty list for a new key.
        JSONArray array = jsonData.optJSONArray("eventTracking");
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.optJSONObject(i);
                JSONArray arr = obj.optJSONArray("tracking");
                if (arr != null) {
                    urls = new ArrayList();
                    for (int j = 0; j < arr.length(); j++) {
                        urls.add(arr.optString(j));
                    }
                    String key = obj.optString("event");
                    List list = (List) trackingMap.get(key);
                    if (list == null) {
                        trackingMap.put(key, urls);
                    } else {
                        list.addAll(urls);
                    }
                }
            }
        }
    }

    @Override
    public List getUrls(int type, AdItem adItem) {
        List list = (List) trackingMap.get(TrackingKeys.getKey(type));
        if (list == null || list.isEmpty()) {
            return null;
        }

        // Entries are rewritten in a copy, so the stored list keeps its original URLs for later
        // calls.
        list = new ArrayList(list);
        // Without RequestParams the copy is returned with no changes.
        RequestParams requestParams = adItem.getRequestParams();
        if (requestParams != null) {
            for (int i = 0; i < list.size(); i++) {
                String url = (String) list.get(i);
                String value = requestParams.getPbpValue(url, "p");
                // Only URLs marked "qxt" are rewritten; the rest keep their stored text.
                if ("qxt".equals(value)) {
                    // 替换广告价格
                    if (adItem.getPrice() > 0) {
                        String price = AdUtils.encodeBase64(adItem.getPrice() + "");
                        price = AdUtils.urlEncode(price);
                        url = url.replace("SETTLEMENT_WATERFALL", price);
                    }

                    // 添加广告eti
                    if (adItem.settlementType != 1 &&
                            adItem.settlementType != 2) {
                        // For settlement types other than 1 and 2, eti plus the __CUPID_ETI__
                        // suffix is appended with & if the URL already has a query, else with ?;
                        // e.g. path "t" becomes "t?eti=..." .
                        String eti = "eti=" + AdUtils.urlEncode(adItem.eti) + "__CUPID_ETI__";
                        if (url == null) {
                            url = eti;
                        } else if (url.contains("?")) {
                            url = url + "&" + eti;
                        } else {
                            url = url + "?" + eti;
                        }
                    }

                    // Written into the copy only; trackingMap is unchanged.
                    list.set(i, url);
                }
            }
        }

        return list;
    }

    @Override
    public ArrayList buildUrls(int type, AdItem adItem) {
        List list = (List) trackingMap.get(TrackingKeys.getKey(type));
        // Unlike getUrls, an empty stored list yields an empty result, not null.
        if (list == null) {
            return null;
        }
        ArrayList buildList = new ArrayList();
        Iterator iterator = list.iterator();
        RequestParams requestParams = null;

        while (iterator.hasNext()) {
            String url = (String) iterator.next();

            requestParams = adItem.getRequestParams();
            boolean isQxt = false;
            if (requestParams != null) {
                String value = requestParams.getPbpValue(url, "p");
                isQxt = "qxt".equals(value);
            }

            // For type 2, a non-qxt URL on an item with 0 < rank < maxRank ends the loop and
            // returns only what was built so far; e.g. rank 1, maxRank 3 and a non-qxt first URL
            // gives an empty list.
            if (!isQxt && 2 == type && adItem.rank > 0 && adItem.rank < adItem.maxRank) {
                return buildList;
            }

            // Every URL goes through the four-argument build; qxt ones get a second pass through
            // the three-argument build, then each result is normalized.
            String result = TrackingUrlBuilder.build(type, url, adItem, requestParams);
            if (isQxt) {
                result = TrackingUrlBuilder.build(type, adItem, result);
            }

            buildList.add(TrackingUrlBuilder.normalize(result));
        }

        return buildList;
    }
}
