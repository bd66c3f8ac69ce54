package com.renvaza._internal;

import android.content.Context;
import android.util.Log;

/** Loads a native library by name; false when it is not there. */
public class LoadLibraryUtils {
    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.w("LoadLibraryUtils", "load " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
