/*
 * Loads the nativeanr library and registers a trace directory with it. From then on, the native
 * side calls javaTraceCallback with a temporary trace file each time it writes a dump. The
 * callback turns the first such file into traces.txt in the same directory, or deletes the file
 * when traces.txt already exists. It records the resulting path and a renamed flag, which
 * ANRDetector polls and ANRInfo attaches to reports. All state is static and shared process-wide.
 */
package com.yy.sdk.crashreport.anr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class AnrTracesInfo {
    private static final String TAG = "CrashReport";
    private static String tracesPath = null;
    private static String packageName = null;
    /**
     * Set once a first dump is found with no traces.txt beside it; nothing here clears it again.
     */
    private static boolean tracesRenamed = false;

    /**
     * The load result is discarded, so a failed load or nativeInit only shows up in the log and no
     * callbacks will arrive.
     */
    public static void init(Context context, String path) {
        loadNativeLibrary(context, path, true, true, true);
        packageName = context.getPackageName();
    }

    /**
     * Returns 0 on success and -1 when either loading the library or nativeInit fails; nativeInit
     * also counts as failed when it returns anything other than 0.
     */
    private static int loadNativeLibrary(Context context, String libraryPath, boolean enableSigquitForJava, boolean enableSigquitFormNative, boolean isFinalReleaseBuilds) {
        int sdkInt = Build.VERSION.SDK_INT;

        try {
            System.loadLibrary("nativeanr");
        } catch (Throwable e) {
            Log.e(TAG, "NativeHandler System.loadLibrary failed", e);
            return -1;
        }

        try {
            if(nativeInit(sdkInt, libraryPath, enableSigquitForJava, enableSigquitFormNative, isFinalReleaseBuilds) != 0){
                Log.e(TAG, "nativeInit init failed");
                return -1;
            }
        } catch (Throwable e) {
            Log.e(TAG, "nativeInit init failed", e);
            return -1;
        }
        return 0;
    }

    private static native int nativeInit(int sdkIntVersion, String tracePath, boolean enableJavaDump, boolean enableNativeDump, boolean releaseBuild);

    /**
     * Appends the whole of filePath onto the end of allPath. The source is deleted in the finally
     * block whether or not the copy worked, and true comes back only when the transfer and both
     * forces finished.
     */
    private static boolean appendFile(String filePath, String allPath) {
        if(filePath == null || TextUtils.isEmpty(allPath)) {
            return false;
        }
        File tracesFile = new File(filePath);
        if(!tracesFile.exists()) {
            return false;
        }

        File allTracesFile = new File(allPath);
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(allTracesFile, true).getChannel();
            inChannel = new FileInputStream(tracesFile).getChannel();
            // Passing the output's current size as the position makes transferFrom write at the
            // end of the file, where the append-mode stream already sits.
            outChannel.transferFrom(inChannel, outChannel.size(), inChannel.size());
            inChannel.force(true);
            outChannel.force(true);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outChannel != null) {
                    outChannel.close();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
            tracesFile.delete();
        }

        return false;
    }

    // Called from native code when a trace dump has been written.
    private static void javaTraceCallback(String tmpTracePath, String extraTrace) {
        // Only the first dump becomes traces.txt; later dumps find it already there and their
        // temporary file is deleted without being merged. extraTrace, when present, is appended to
        // traces.txt in both cases.
        if (TextUtils.isEmpty(tmpTracePath)) {
            return;
        }
        FileWriter writer = null;
        try {
            File tmpTraceFile = new File(tmpTracePath);
            String allPath = tmpTraceFile.getParent() + File.separator + "traces.txt";
            File allTracesFile = new File(allPath);
            if (!allTracesFile.exists()) {
                String absolutePath = allTracesFile.getAbsolutePath();
                // Set before renameTo is attempted, so the flag is true even if the rename fails
                // and the method returns early.
                tracesRenamed = true;
                if(!tmpTraceFile.renameTo(allTracesFile)) {
                    // This early return skips the tracesPath fallback at the end, because that
                    // code sits after the finally block.
                    return;
                }
                tracesPath = absolutePath;
            } else {
                tracesPath = allTracesFile.getAbsolutePath();
                tmpTraceFile.delete();
            }

            if(extraTrace != null) {
                writer = new FileWriter(allTracesFile, true);
                writer.write(extraTrace);
            }

        } catch (Exception e) {
            Log.e(TAG, "NullPointerException!", e);
        } finally {
            try {
                if(null != writer) {
                    writer.close();
                }
            } catch (Exception e2) {
                Log.e(TAG, "javaTraceCallback: ", e2);
            }
        }

        // Reached only after the try block finishes or throws; it keeps the temporary path when no
        // traces.txt path was recorded.
        if(tracesPath == null) {
            tracesPath = tmpTracePath;
        }
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getTracesPath() {
        return tracesPath;
    }

    public static boolean isTracesRenamed() {
        return tracesRenamed;
    }
}
