package com.yy.transvod.player;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A media to play or download: its url, and the start tick and task id a request is stamped with. Travels between
 * the processes as JSON.
 */
public class DataSource {
    private static final Gson GSON = new Gson();

    private String mUrl;
    private long mStartPreMs;
    private long mTaskId;

    public DataSource(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public long getStartPreMs() {
        return mStartPreMs;
    }

    public void setStartPreMs(long startPreMs) {
        mStartPreMs = startPreMs;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(long taskId) {
        mTaskId = taskId;
    }

    public static String toJson(DataSource dataSource) {
        return dataSource == null ? null : GSON.toJson(dataSource);
    }

    /** A source read back from toJson's text; one with an empty url when the text holds none. */
    public static DataSource fromJson(String json) {
        DataSource source = null;
        try {
            source = GSON.fromJson(json, DataSource.class);
        } catch (JsonParseException e) {
            source = null;
        }
        if (source == null || source.mUrl == null) {
            return new DataSource("");
        }
        return source;
    }
}
