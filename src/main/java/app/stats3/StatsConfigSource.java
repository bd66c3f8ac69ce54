/*
 * Supplies base, extended and per-event JSON for statistics, each with a test-mode flag.
 */
package app.stats3;

import android.content.Context;

import org.json.JSONObject;

public interface StatsConfigSource {
    JSONObject getBaseInfo(Context ctx, boolean isTest);

    JSONObject getExtInfo(Context ctx, boolean isTest);

    JSONObject getDataJson(Context ctx, String eventID, boolean isTest);

    String getStatsString(Context ctx, String key);
}
