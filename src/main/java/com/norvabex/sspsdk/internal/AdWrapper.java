package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiAdnAd;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * An ad loaded from a union network for the full-screen waterfall: its price, the step it came
 * from, and what is reported with it.
 */
public final class AdWrapper {
    public final AdSlotConfig slot;
    public final QiAdnAd nativeAd;
    public final JSONObject creative;
    public final long loadTime;
    public final String key;
    public final String slotId;
    public final String adnId;
    public final double price;
    /** The waterfall priority it came from. */
    public final int step;
    /** Its level in that priority. */
    public final long callCount;
    public int floor;
    public String requestId;
    public final HashMap<String, Object> extras = new HashMap<>();

    public AdWrapper(AdSlotConfig slot, QiAdnAd nativeAd, JSONObject creative, long loadTime) {
        this.slot = slot;
        this.nativeAd = nativeAd;
        this.creative = creative;
        this.loadTime = loadTime;
        this.key = "fullscreen";
        this.slotId = slot.cid;
        this.adnId = String.valueOf(slot.adnType);
        this.price = creative.optDouble("price", 0d);
        this.step = slot.priority;
        this.callCount = slot.level;
        extras.put("price", price);
        extras.put("adnId", adnId);
    }

    /** "adn:..;cid:..;" for the load report. */
    public String getTypeKey() {
        return "adn:" + adnId + ";cid:" + slotId + ";";
    }

    public String describe() {
        return getTypeKey() + "p:" + price + ";f:" + floor + ";";
    }
}
