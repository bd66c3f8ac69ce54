/*
 * Collects one template-ad load result into a shared list and counts down a shared latch, so a
 * waiting caller can proceed once every slot has answered. Both success and failure report the
 * load time, measured from startTime, through TemplateAdLoader.reportResult.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiAdnAd;
import com.norvabex.unionsdk.QiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class LoadAdListener implements QiClient.AdListener {
	public final TemplateAdLoader owner;
	public final AdSlotConfig slot;
	public final CountDownLatch latch;
	public final long startTime;
	public final ArrayList<AdWrapper> results;

	public LoadAdListener(TemplateAdLoader owner, AdSlotConfig slot, CountDownLatch countDownLatch, long startTime, ArrayList<AdWrapper> results) {
		this.owner = owner;
		this.slot = slot;
		this.latch = countDownLatch;
		this.startTime = startTime;
		this.results = results;
	}

	@Override
	public final void onError(int code, String message) {
		long now = System.currentTimeMillis();
		String slotTag = slot.slotTag;
		// The latch is released before reporting, so a waiting caller is not held up by the
		// report.
		latch.countDown();
		TemplateAdLoader.reportResult(owner, slot, now - startTime, message, code, false);
	}

	@Override
	public final void onAdLoad(List<QiAdnAd> list) {
		long now = System.currentTimeMillis();
		try {
			// Only the first ad is used. An empty list or an unparsable creative string throws,
			// and the failure is rerouted to onError with code -999.
			QiAdnAd ad = list.get(0);
			JSONObject creative = new JSONObject(ad.getCreativeString());
			results.add(new AdWrapper(slot, ad, creative, now));
		} catch (Exception e) {
			Logger2.log("ssp_water_fs", "loadCodeId() error.", e);
			onError(-999, e.toString());
			// onError has already counted down the latch, so returning here stops the latch from
			// being released twice for this slot.
			return;
		}

		AdSlotConfig slotConfig = slot;
		String slotTag = slotConfig.slotTag;
		// A success is reported with an empty message and code 0.
		TemplateAdLoader.reportResult(owner, slotConfig, now - startTime, "", 0, true);
		latch.countDown();
	}
}
