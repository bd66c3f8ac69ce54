/*
 * Statistics client contract. It is set up by init with an InitConfig, which getConfig returns.
 * After that it reports logs, records, errors, flows, page views, clicks, exposures and
 * StatisContent payloads, each keyed by an app key.
 */
package app.stats3;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;

import app.sly.DataRequester;

import app.core.InitConfig;

/**
 * The deprecated isEnabledFor and fetchConfig take an int appKey, while the record and content
 * methods take a long.
 */
public interface StatisClient {
	void init(Context ctx, InitConfig options);
	/**
	 * Delivers the requested data asynchronously through the DataRequester callback.
	 */
	void requestData(int statisKey, DataRequester.Callback listener);

	@Deprecated
	boolean isEnabledFor(int appKey);

	@Deprecated
	void fetchConfig(int appKey, BoolCallback boolCallback);

	void reportScreen(String session);
	String getSession();
	Long getUid();

	void reportLog(long appKey, String event);

	void addRecord(long appKey, String event, long time);

	void reportError(long appKey, String event, String extValue);

	void reportFlow(long appKey, String event);

	void reportPv(long appKey, String event);

	@Deprecated
	boolean isReportable(long appKey);

	void reportClick(long appKey, String key, String event);

	void reportExposure(long appKey, String key, String value, String event);

	@Deprecated
	boolean reportContentIfNeeded(long appKey, StatisContent content);

	void reportContentEvent(long appKey, String event, StatisContent content);

	void reportContentCallback(long appKey, StatisContent content, BoolCallback callback);

	InitConfig getConfig();

	StatisClient getSelf();

	/**
	 * Reports whether statistics are enabled when an asynchronous check finishes.
	 */
	interface BoolCallback {
		void onComplete(boolean enabled);
	}
}
