/*
 * Supplies the etx tracking URL and its payloads. The URL comes from the custom URL if set,
 * otherwise from the global config, otherwise from a fixed default, and it always ends up holding
 * a "?".
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class EtxUrlProvider extends AbstractTrackingUrls {
    @Override
    public final String getTrackingUrl() {
        String url;
        if (TextUtils.isEmpty(super.customUrl)) {
            // A blank global value is replaced by the default, which is also written back into
            // ConfigHolder so later calls reuse it.
            if (ByteStrings.isBlank(ConfigHolder.etxUrl)) {
                url = ConfigHolder.etxUrl = "https://tracking.example/etx";
            } else {
                url = ConfigHolder.etxUrl;
            }
        } else {
            url = super.customUrl;
        }
        // A URL that already contains "?" is returned unchanged; otherwise "?" is appended so
        // parameters can follow.
        if (url.contains("?")) {
            return url;
        }
        return url + "?";
    }

    @Override
    public final ArrayList buildPayloads(int eventId, AdItem ad) {
        HashMap paramMap = buildParams(eventId, ad);
        // Without parameters there are no payloads, and null is returned rather than an empty
        // list.
        if (paramMap == null || paramMap.isEmpty()) {
            return null;
        }
        return assemblePayloads(eventId, ad, paramMap);
    }

    @Override
    public final String encodeParams(String str) {
        return TrackingMacroReplacer.replace(str);
    }
}
