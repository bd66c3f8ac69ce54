/*
 * Load callback that, on a successful response, reports event 12 through the StatsReporter
 * singleton once for each ad in response.ads; errors are ignored.
 */
package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

public final class AdTrackingSender implements AdLoadCallback {

    @Override
    public void onAdError(AdResponse response, int responseCode, String message) {}

    @Override
    public void onAdResponse(AdResponse response) {
       // Any exception, such as a null ads list or a failing report, ends the loop silently, so
       // later ads in the list go unreported.
       try {
           // 逐条上报事件 12
           ArrayList<AdItem> adList = response.ads;
           for (AdItem adItem : adList) {
               StatsReporter.getInstance().report(12, adItem, null);
           }
       } catch (Exception e) {
           // ignore
       }
    }
}
