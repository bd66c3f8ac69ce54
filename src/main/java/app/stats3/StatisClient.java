package app.stats3;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;

import app.sly.SlyHost;

import q8.StatisOptions;

/**
 * The deprecated isEnabled and checkWithCallback take an int appKey, while the record and content
 * methods take a long.
 */
public interface StatisClient {
	void init(Context ctx, StatisOptions options);
	void setListener(int statisKey, SlyHost.Listener listener);

	@Deprecated
	boolean isEnabled(int appKey);

	@Deprecated
	void checkWithCallback(int appKey, BoolCallback boolCallback);

	void setSession(String session);
	String getSession();
	/**
	 * Returns a boxed Long, so unboxing a null result into a long throws NullPointerException.
	 */
	Long getUid();

	void record(long appKey, String event);

	void addRecordWithTime(long appKey, String event, long time);

	void addRecordWithValue(long appKey, String event, String extValue);

	void removeRecord(long appKey, String event);

	void removeRecordByTime(long appKey, String event);

	@Deprecated
	boolean hasRecord(long appKey);

	void addRecordPair(long appKey, String key, String event);

	void addRecordTriple(long appKey, String key, String value, String event);

	@Deprecated
	boolean addContentOld(long appKey, StatisContent content);

	void addContent(long appKey, String event, StatisContent content);

	void addContentWithCallback(long appKey, StatisContent content, BoolCallback callback);

	StatisOptions getOptions();

	StatisClient getClient();

	interface BoolCallback {
		void onComplete(boolean enabled);
	}
}
