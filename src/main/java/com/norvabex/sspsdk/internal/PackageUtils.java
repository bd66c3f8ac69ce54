package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installed apps and APK files: look-ups, launching, opening links in apps, installing.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The installed package's info, or null. */
    public static PackageInfo getPackageInfo(String packageName) {
        Context context = AppEnv.appContext;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    /** Whether path is an APK file the system can read. */
    public static boolean isValidApk(String path) {
        Context context = AppEnv.appContext;
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** Starts the app's launcher activity; false when it has none. */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "launch app", e);
            return false;
        }
    }

    /**
     * Opens target (a link) in the app packageName when it is given, else in whatever app takes it;
     * a blank target launches the app. newTask starts it in a new task.
     */
    public static boolean openPackage(boolean newTask, Context context, String target, String packageName) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(target) || !target.contains(":")) {
            return launchApp(context, packageName);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (newTask || !(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "open package", e);
            return false;
        }
    }

    /** Asks the system to install the APK at path (shared through the SDK's file provider). */
    public static boolean installApk(String path) {
        Context context = AppEnv.appContext;
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, fileProviderAuthority(context), file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.error("ssp_downloader", "install apk", e);
            return false;
        }
    }

    /** Authority of the SDK's file provider (declared in the manifest). */
    public static String fileProviderAuthority(Context context) {
        return context.getPackageName() + ".ssp.fileprovider";
    }
}
