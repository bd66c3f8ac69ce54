package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One waterfall walk: the next priority to try (lastErrorCode), the last priority allowed (index)
 * and the level that ends it there (total). requestTemplateAd loads one code id and waits for it.
 */
public final class TemplateAdLoader {
    public int lastErrorCode;
    public final int index;
    public final int total;

    public TemplateAdLoader(int index, int total) {
        this.index = index;
        this.total = total;
    }

    /** Loads slot's code id from its network; the ad, or null when none came in time. */
    public static AdWrapper requestTemplateAd(TemplateAdLoader loader, AdSlotConfig slot) throws Exception {
        QiClient client = QiClientFactory.getQiClient(slot.adnType, AppEnv.appContext);
        CountDownLatch latch = new CountDownLatch(1);
        ArrayList<AdWrapper> results = new ArrayList<>();
        QiSlot qiSlot = new QiSlot.Builder().codeId(slot.cid).count(1).adType(8).build();
        client.loadAd(qiSlot, new LoadAdListener(loader, slot, latch, System.currentTimeMillis(), results));
        latch.await(slot.timeout, TimeUnit.MILLISECONDS);
        synchronized (results) {
            return results.isEmpty() ? null : results.get(0);
        }
    }

    public static void reportResult(TemplateAdLoader loader, AdSlotConfig slot, long cost, String message,
                                    int code, boolean success) {
        String details = "tag:" + slot.slotTag + ";cost:" + cost + ";code:" + code + ";msg:" + message + ";";
        AdReporter.track(success ? 55 : 56, null, "", slot.cid, details);
    }
}
