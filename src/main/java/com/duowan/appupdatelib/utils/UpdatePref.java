package com.duowan.appupdatelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.appupdatelib.UpdateManager;
import com.duowan.appupdatelib.bean.UpdateEntity;

/**
 * What the update library keeps between runs: the download dir, the last found update (rule,
 * versions, apk name, force flag) and the upgrade type, in one SharedPreferences file.
 */
public class UpdatePref {
    private static final String NAME = "appupdate_pref";
    private static final String KEY_DIR = "download_dir";
    private static final String KEY_RULE_ID = "rule_id";
    private static final String KEY_TARGET_VERSION = "target_version";
    private static final String KEY_SOURCE_VERSION = "source_version";
    private static final String KEY_APK_FILE_NAME = "apk_file_name";
    private static final String KEY_FORCE = "force";
    private static final String KEY_FORCE_SHOWN = "force_shown";
    private static final String KEY_UPGRADE_TYPE = "upgrade_type";
    private static final String KEY_COUNT = "count";
    private static final String KEY_TIMESTAMP = "timestamp";

    private static volatile UpdatePref instance;

    public static UpdatePref instance() {
        if (instance == null) {
            synchronized (UpdatePref.class) {
                if (instance == null) {
                    instance = new UpdatePref();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return UpdateManager.INSTANCE.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getDownloadDir() {
        return prefs().getString(KEY_DIR, "");
    }

    public void setDownloadDir(String dir) {
        prefs().edit().putString(KEY_DIR, dir).apply();
    }

    /** The dir the apk and its patches are downloaded to (the download dir). */
    public String getCacheDir() {
        return getDownloadDir();
    }

    /** Keeps what the install-result report needs from the update that was found. */
    public void setUpdateEntity(UpdateEntity entity) {
        prefs().edit()
                .putInt(KEY_RULE_ID, entity.getRuleId())
                .putString(KEY_TARGET_VERSION, entity.getVer() == null ? "" : entity.getVer())
                .putString(KEY_APK_FILE_NAME, entity.getDownloadFileName())
                .putInt(KEY_FORCE, entity.isForce() ? 1 : 0)
                .apply();
    }

    public int getRuleId() {
        return prefs().getInt(KEY_RULE_ID, 0);
    }

    public String getTargetVersion() {
        return prefs().getString(KEY_TARGET_VERSION, "");
    }

    public String getSourceVersion() {
        return prefs().getString(KEY_SOURCE_VERSION, "");
    }

    public UpdatePref setSourceVersion(String version) {
        prefs().edit().putString(KEY_SOURCE_VERSION, version).apply();
        return this;
    }

    public String getApkFileName() {
        return prefs().getString(KEY_APK_FILE_NAME, "");
    }

    public int getForce() {
        return prefs().getInt(KEY_FORCE, 0);
    }

    public boolean isForceShown() {
        return prefs().getBoolean(KEY_FORCE_SHOWN, false);
    }

    public int getUpgradeType() {
        return prefs().getInt(KEY_UPGRADE_TYPE, 0);
    }

    public void setUpgradeType(int type) {
        prefs().edit().putInt(KEY_UPGRADE_TYPE, type).apply();
    }

    public int getCount() {
        return prefs().getInt(KEY_COUNT, 0);
    }

    public String getTimeStamp() {
        return prefs().getString(KEY_TIMESTAMP, "");
    }

    /** Forgets the last update; the download dir stays. */
    public void clear() {
        String dir = getDownloadDir();
        prefs().edit().clear().putString(KEY_DIR, dir).apply();
    }
}
