/*
 * Gives reference-counted access to one shared writable SQLite database. getInstance lazily builds
 * the singleton, whose constructor creates the open helper from the app context. Callers must pair
 * each openDatabase with a closeDatabase: the first open creates the handle, and the close that
 * brings the count back to zero closes it. Both methods lock the instance, while the count itself
 * is a static AtomicInteger.
 */
package com.norvabex.sspsdk.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseHelper {
    // Number of callers currently holding the database open
    public static final AtomicInteger openCount = new AtomicInteger(0);

    public volatile static DatabaseHelper instance = null;

    public SQLiteDatabase database = null;

    public static DbOpenHelper openHelper = null;

    public DatabaseHelper() {
        openHelper = new DbOpenHelper(AppEnv.appContext);
    }

    public synchronized static DatabaseHelper getInstance() {
        if (instance == null) {
            try {
                // If construction throws, instance stays null, so the next call retries and
                // callers must handle a null result.
                instance = new DatabaseHelper();
            } catch (Exception ignore) {
                instance = null;
                Logger2.error("ssp_sdk", "DBHelper", ignore);
            }
        }

        return instance;
    }


    public synchronized void closeDatabase() {
        if (openHelper == null) {
            Logger2.error("DBHelper", "t4 is not initialized, call initialize(..) method first.", null);
            return;
        }

        // Only the close matching the last outstanding open sees 0; for example, two opens
        // followed by one close leave the database open at count 1.
        int counter = openCount.decrementAndGet();
        try {
            if (counter == 0 && database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "DBHelper", e);
        }
    }


    public synchronized SQLiteDatabase openDatabase() {
        if (openHelper == null) {
            Logger2.error("DBHelper", "t4 is not initialized, call initialize(..) method first.", null);
            return null;
        }

        // Only the 0→1 step opens the database; later callers get the same shared handle.
        int counter = openCount.incrementAndGet();
        if (counter == 1) {
            try {
                database = openHelper.getWritableDatabase();
            } catch (Exception e) {
                database = null;
                Logger2.error("ssp_sdk", "DBHelper", e);
                // Undoing the increment lets the next call retry the 0→1 open instead of reusing
                // the null handle.
                openCount.decrementAndGet();
            }
        }
        return database;
    }
}
