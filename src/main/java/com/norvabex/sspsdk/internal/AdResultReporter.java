/*
 * Joins two asynchronous results for one full-screen ad request and decides which one reaches the
 * loader's callback: the slot's own ad item, or an optional bidding wrapper. Each source calls
 * report once after filling its fields. The first call only counts down; the second makes the
 * decision, may cache the wrapper in AdManager, and sends a tracking event describing the outcome.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdResultReporter {
    public final FullScreenAdLoader adSlotHolder;
    /**
     * Starts at 2, one per expected result; report acts only when it reaches zero.
     */
    public final AtomicInteger pendingCount;
    public int adType;
    public AdResponse response;
    public AdWrapper wrapper;
    public QyAdSlot adSlot;
    public AdItem adInfo;
    public boolean bidding = false;
    public int errorCode;
    public String errorMessage;
    public String requestId;
    /**
     * Outcome is 1 when adInfo is loaded, 2 when the wrapper is delivered and 3 when an error is
     * reported; it is -1 until decided. reason is set alongside it.
     */
    public int resultState = -1;
    public int reason = -1;

    public AdResultReporter(FullScreenAdLoader holder) {
        this.adSlotHolder = holder;
        this.pendingCount = new AtomicInteger(2);
    }

    public final void report() {
        pendingCount.get();
        if (pendingCount.decrementAndGet() != 0) {
            return;
        }
        // With no own ad, a bidding wrapper still wins by default; without one, the stored error
        // code and message are passed on.
        if (adInfo == null) {
            String errMsg = errorMessage;
            if (bidding && wrapper != null) {
                resultState = 2;
                reason = 3;
                wrapper.requestId = requestId;
                FullScreenAdLoader holder = adSlotHolder;
                holder.callback.onAdLoaded(new FullScreenAdImpl(wrapper, response));
            } else {
                resultState = 3;
                reason = bidding ? 3 : 2;
                adSlotHolder.callback.onError(errorCode, errMsg);
            }
        } else {
            AdWrapper adWrapper = wrapper;
            if (adWrapper != null && bidding) {
                // bidMode 0 gives the wrapper the slot without a price comparison; its floor is
                // taken from the item's bidFloor, and the wrapper's price is reported through
                // notifyBid.
                if (adInfo.bidMode == 0) {
                    int floor = adInfo.bidFloor;
                    reason = 2;
                    resultState = 2;
                    adWrapper.floor = floor;
                    adWrapper.requestId = requestId;
                    adSlotHolder.callback.onAdLoaded(new FullScreenAdImpl(adWrapper, response));
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("price", wrapper.price);
                    eventData.put("adnId", wrapper.adnId);
                    adInfo.notifyBid(eventData);
                } else {
                    adInfo.getPrice();
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("price", wrapper.price);
                    eventData.put("adnId", wrapper.adnId);
                    reason = 1;
                    // Ties go to the own ad: with item price 5.0 and wrapper price 5.0 the compare
                    // returns 0, so the item wins, is notified with the wrapper's price, and its
                    // creative is loaded.
                    if (Double.compare(adInfo.getPrice(), wrapper.price) >= 0) {
                        resultState = 1;
                        adInfo.notifyWin(eventData);
                        AdImageLoader.load(adSlotHolder.slot, adInfo, adSlotHolder.context, adSlotHolder.callback);
                    } else {
                        resultState = 2;
                        int floor = adInfo.bidFloor;
                        adWrapper.floor = floor;
                        adWrapper.requestId = requestId;
                        adSlotHolder.callback.onAdLoaded(new FullScreenAdImpl(adWrapper, response));
                        adInfo.notifyBid(eventData);
                    }
                }
            } else {
                // Without a wrapper, or outside bidding, the own ad is loaded directly.
                boolean isBidding = bidding;
                resultState = 1;
                reason = isBidding ? 3 : 2;
                AdImageLoader.load(adSlotHolder.slot, adInfo, adSlotHolder.context, adSlotHolder.callback);
            }
        }
        int statusType = resultState;
        if (statusType != -1) {
            // Any wrapper that was not handed to the callback is kept in the AdManager cache under
            // its key.
            if (statusType != 2 && wrapper != null) {
                AdManager manager = AdManager.getInstance();
                AdWrapper adWrapper = wrapper;
                manager.cache.put(adWrapper.key, adWrapper);
            }
            // Builds the details string, for example
            // reason:1;azId:<slot>;adt:<code>;impi:<id>;np:5.0;no:<order>;nName:<name>; followed
            // by the wrapper's own description. Sections for a missing slot, item or wrapper are
            // left out.
            StringBuilder report = new StringBuilder();
            report.append("reason:");
            report.append(reason);
            report.append(";");
            if (adSlot != null) {
                report.append("azId:");
                report.append(adSlot.getCodeId());
                report.append(";adt:");
                report.append(AdCodeMapper.adTypeCode(adType));
                report.append(";");
            }
            if (adInfo != null) {
                report.append("impi:");
                report.append(adInfo.impressionId);
                report.append(";np:");
                // One decimal place, so a price of 12.345 is written as 12.3; the fixed locale
                // keeps the decimal separator a dot.
                report.append(String.format(Locale.CHINA, "%.1f", adInfo.getPrice()));
                report.append(";no:");
                report.append(adInfo.orderNo);
                report.append(";nName:");
                report.append(adInfo.networkName);
                report.append(";");
            }
            AdWrapper adWrapper = wrapper;
            if (adWrapper != null) {
                String description = adWrapper.describe();
                report.append(description);
            }
            int finalType = resultState;
            // States 1, 2 and 3 are tracked as events 57, 58 and 59 respectively.
            if (finalType == 1) {
                AdReporter reporter = AdReporter.getInstance();
                AdItem adInfo4 = adInfo;
                String reqId = requestId;
                String details = report.toString();
                reporter.getClass();
                AdReporter.track(57, adInfo4, reqId, "", details);
            } else if (finalType == 2) {
                AdReporter reporter2 = AdReporter.getInstance();
                AdItem adInfo5 = adInfo;
                String reqId2 = requestId;
                String details2 = report.toString();
                reporter2.getClass();
                AdReporter.track(58, adInfo5, reqId2, "", details2);
            } else if (finalType == 3) {
                AdReporter reporter3 = AdReporter.getInstance();
                AdItem adInfo6 = adInfo;
                String reqId3 = requestId;
                String details3 = report.toString();
                reporter3.getClass();
                AdReporter.track(59, adInfo6, reqId3, "", details3);
            }
        }
    }
}
