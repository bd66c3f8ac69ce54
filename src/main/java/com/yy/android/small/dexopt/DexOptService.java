/*
 * Runs dex optimization of a plugin APK in a background IntentService and marks completion with a
 * marker file. start posts a task to AsyncTask's shared executor, which sends an Intent carrying
 * id, version and APK path. onHandleIntent reads these back, wipes the plugin's whole output tree,
 * recreates the version directory, passes it to PluginDexLoader.install, then creates the marker.
 * isDexOpted only checks for that marker, so it reports true only after install has returned
 * without throwing.
 */
package com.yy.android.small.dexopt;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.yy.android.small.util.PluginDexLoader;

import java.io.File;

import fileutil.FileUtil;

public class DexOptService extends IntentService {


    private static final String DEXOPT_MARK_FILE = "dexopt";
    private static final String TAG = "DexOptService";

    private static final String PLUGIN_ID = "id";
    private static final String PLUGIN_VER = "ver";
    private static final String APK_PATH = "apk";

    public DexOptService() {
        super("DexOptService");
    }

    public static boolean isDexOpted(Context context, String pluginId, String version) {
        String dirFile = optDir(context, pluginId, version);
        File dexOptFile = new File(dirFile, DEXOPT_MARK_FILE);
        return dexOptFile.exists();
    }

    /**
     * Builds filesDir/plugin_opt/<pluginId>/<version>, creates it if absent and returns its
     * absolute path; if getFilesDir() is null it returns an empty string and creates nothing.
     * Every call, including the one from isDexOpted, creates the directory as a side effect.
     */
    public static String optDir(Context context, String pluginId, String version) {
        String dirFile = "";

        if (context.getFilesDir() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getFilesDir());
            sb.append(File.separator);
            sb.append("plugin_opt");
            sb.append(File.separator);
            sb.append(pluginId);
            sb.append(File.separator);
            sb.append(version);
            dirFile = sb.toString();
            File dexDir = new File(dirFile);
            if (!dexDir.exists()) {
                dexDir.mkdirs();
            }
            return dexDir.getAbsolutePath();
        }
        return dirFile;
    }

    /**
     * The static lock only serializes submitting the task; the service itself is started later on
     * an AsyncTask thread.
     */
    public static synchronized void start(Context context, String pluginId, String version, String apk) {
        Runnable task = new DexOptTask(context, pluginId, version, apk);
        AsyncTask.execute(task);


    }

    public static class DexOptTask implements Runnable {

        private final Context mContext;
        private final String mPid;
        private final String mVersion;
        private final String mApkFile;

        public DexOptTask(Context context, String pid, String version, String apkFile) {
            this.mContext = context;
            this.mPid = pid;
            this.mVersion = version;
            this.mApkFile = apkFile;
        }

        @Override
        public void run() {
            try {

                Intent intent = new Intent(mContext, DexOptService.class);
                intent.putExtra(PLUGIN_ID, mPid);
                intent.putExtra(PLUGIN_VER, mVersion);
                intent.putExtra(APK_PATH, mApkFile);
                // A failure to start is only logged, so the plugin stays un-optimized and
                // isDexOpted keeps returning false.
                mContext.startService(intent);
            } catch (Exception e) {
                Log.e(TAG, "DexOptService start failed: srcpath = " + mApkFile, e);
            }
        }
    }


    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            String pluginId = intent.getStringExtra(PLUGIN_ID);
            String version = intent.getStringExtra(PLUGIN_VER);
            String apkFile = intent.getStringExtra(APK_PATH);
            try {

                Log.e(TAG, "DexFile loadDex: srcpath = " + apkFile);

                // If the apk extra is missing this throws NullPointerException, which the catch
                // below only logs.
                File srcFile = new File(apkFile);

                String dexOpt = optDir(this, pluginId, version);
                File dexOptDir = new File(dexOpt);

                // remove previous optimized output of this plugin
                File parentDir = dexOptDir.getParentFile();
                // The parent is plugin_opt/<pluginId>, so the output and marker of every version
                // are deleted, not just this version's.
                if (parentDir != null && parentDir.exists()) {
                    FileUtil.deleteFiles(parentDir);

                }

                // The directory is recreated here because the delete above removed the one optDir
                // just made.
                if (!dexOptDir.exists()) {
                    dexOptDir.mkdirs();
                }

                PluginDexLoader.install(DexOptService.class.getClassLoader(),
                        srcFile, new File(dexOpt));

                //create mark file
                File dexOptMarkFile = new File(dexOpt, DEXOPT_MARK_FILE);
                // The marker is written only after install succeeds; any exception skips it, so a
                // failed run leaves no marker.
                dexOptMarkFile.createNewFile();
                Log.e(TAG, "DexFile loadDex: srcpath = " + apkFile + " finished!");

            } catch (Exception e) {
                Log.e(TAG, "DexFile loadDex fail: srcpath = " + apkFile, e);
            }
        }
    }
}
