package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyAdSlot;

/**
 * Starts splash-type requests (type 3), using a response fetched ahead of time for the same code
 * id when there is one, and fetches such responses ahead (preRequest).
 */
public final class PreRequestHelper {

    /** Asks for ads for slot and hands the result to loader (a waiting pre-fetched one first). */
    public void start(QyAdSlot slot, int adLoadCount, AdLoadCallback loader) {
        if (slot == null || loader == null) {
            return;
        }
        AdResponse ready;
        synchronized (AdProvider.requestMap) {
            ready = AdProvider.requestMap.remove(slot.getCodeId());
        }
        if (ready != null && ready.ads != null && !ready.ads.isEmpty()) {
            loader.onAdResponse(ready);
            return;
        }
        new AdProvider(params(slot, adLoadCount, loader)).fetchAd();
    }

    /** Fetches a response for slot now and keeps it for the next start() with its code id. */
    public static void preRequest(final QyAdSlot slot, int adLoadCount) {
        if (slot == null) {
            return;
        }
        AdRequestParams params = params(slot, adLoadCount, new AdLoadCallback() {
            @Override
            public void onAdResponse(AdResponse response) {
                if (response != null && response.ads != null && !response.ads.isEmpty()) {
                    synchronized (AdProvider.requestMap) {
                        AdProvider.requestMap.put(slot.getCodeId(), response);
                    }
                }
            }

            @Override
            public void onAdError(AdResponse response, int code, String message) {
                Logger2.log("ssp_pre_request", "pre request failed: " + code + " " + message, null);
            }
        });
        params.preload = true;
        new AdProvider(params).fetchAd();
    }

    private static AdRequestParams params(QyAdSlot slot, int adLoadCount, AdLoadCallback loader) {
        AdRequestParams params = new AdRequestParams();
        params.slot = slot;
        params.adType = 3;
        params.adLoadCount = adLoadCount;
        params.extraParams = AdUtils.jsonToMap(slot.getExtInfo());
        params.loader = loader;
        return params;
    }
}
