/*
 * Contract for sending events keyed by product id. It has variants for mapped extra values, log
 * events, counts and return codes. needCache flags whether an event may be held back for later
 * sending. ReportCallback delivers an int result.
 */
package app.stats3;

import java.util.Map;

public interface StatisReporter {
    void reportEventWithMap(int productId, String appKey, String eventId, long extDuration, Map<String, String> extValues, boolean needCache);

    void reportEvent(int productId, String eventId, long times, String extVal, Map<String, String> extValues, boolean needCache);

    void reportLogEvent(int productId, String eventId, String extVal, long times, int logType, boolean needCache);

    public void reportCount(int productId, String eventId, final String extVal, long times);

    public void reportCount(int productId, String eventId, final String extVal, long times, int code);

    public void reportReturnCode(int productId, String eId, long extValue, String code);

    public void reportReturnCode(int productId, String eId, long extValue, String code, Map<String, String> extMap);

    public void reportSrcData(int productId, String appKey, String eId, long result, Map<String, String> extValues) ;

    interface ReportCallback {
        void onResult(int result);
    }
}
