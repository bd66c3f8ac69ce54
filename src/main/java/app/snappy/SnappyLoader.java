/*
 * Loads the snappy-android native library once, then lazily creates one shared SnappyNative; every
 * method locks the class.
 */
package app.snappy;

import com.wellato.snappy.SnappyNative;

public class SnappyLoader {
    private static boolean libraryLoaded = false;
    private static volatile SnappyNative instance = null;

    private synchronized static void loadNativeLibrary() {
        if (!libraryLoaded) {
            System.loadLibrary("snappy-android");
            libraryLoaded = true;
        }
    }

    public synchronized static SnappyNative getInstance() {
        if (instance == null) {
            loadNativeLibrary();
            setInstance(new SnappyNative());
        }

        return instance;
    }

    /**
     * Setting null makes the next getInstance create a new instance without reloading the library.
     */
    public synchronized static void setInstance(SnappyNative instance) {
        SnappyLoader.instance = instance;
    }
}
