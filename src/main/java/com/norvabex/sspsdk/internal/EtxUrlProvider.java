package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class EtxUrlProvider extends TrackingUrlProvider {
    @Override
    public final String getUrl() {
        String url;
        // Uses the instance base URL first, then the shared configured URL. If both are missing, a
        // fixed default is used and stored into ConfigHolder.
        if (TextUtils.isEmpty(super.baseUrl)) {
            if (ByteStrings.isBlank(ConfigHolder.etxUrl)) {
                url = ConfigHolder.etxUrl = "https://tracking.example/etx";
            } else {
                url = ConfigHolder.etxUrl;
            }
        } else {
            url = super.baseUrl;
        }
        // Adds the query separator so parameters can be appended directly; a URL that already
        // contains ? is returned unchanged.
        if (url.contains("?")) {
            return url;
        }
        return url + "?";
    }

    @Override
    public final ArrayList buildParams(int eventId, AdItem ad) {
        HashMap paramMap = buildParamMap(eventId, ad);
        // Null tells the caller there is nothing to send for this event.
        if (paramMap == null || paramMap.isEmpty()) {
            return null;
        }
        return buildParamList(eventId, ad, paramMap);
    }

    @Override
    public final String replaceMacros(String str) {
        return TrackingMacroReplacer.replace(str);
    }
}
