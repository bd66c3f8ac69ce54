/*
 * Thin wrapper that creates a ConfigDownloaderImpl bound to the application context and forwards
 * query and release to it, logging each call. The context must be non-null, because the
 * constructor calls getApplicationContext on it.
 */
package com.yy.transvod.downloader;

import android.content.Context;

import com.yy.transvod.downloader.impl.ConfigDownloaderImpl;
import com.yy.transvod.player.UserProfile;
import com.yy.transvod.player.log.TLog;

public class ConfigDownloader {
    private final String tag = "ConfigDownloader";
    private ConfigDownloaderImpl mConfigLoader = null;
    public ConfigDownloader(Context context, OnConfigDownLoaderListener listener) {
        TLog.warn(tag, this, "new ConfigDownloader");
        mConfigLoader = new ConfigDownloaderImpl(context.getApplicationContext(), listener);
    }

    public String query(UserProfile userProfile) {
        TLog.warn(tag, this, "ConfigDownloader::query, " + userProfile.toString());
        return mConfigLoader.query(userProfile);
    }

    /**
     * Queries with a freshly built default UserProfile.
     */
    public String query() {
        UserProfile userProfile = new UserProfile();
        return query(userProfile);
    }

    public void release() {
        TLog.warn(tag, this, "release ConfigDownloader");
        mConfigLoader.release();
    }
}
