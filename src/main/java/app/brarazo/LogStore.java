package app.brarazo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The encrypted log records waiting for upload, in SQLite. getPendingLogs hands out the waiting
 * records and marks them as sending; a sent record is removed, a failed one is retained (waits
 * again), and one still sending when the store is next opened waits again.
 */
public class LogStore extends SQLiteOpenHelper {
    private static final String TABLE = "pending_log";

    public static class PendingLog {
        public final long id;
        public final String content;

        PendingLog(long id, String content) {
            this.id = id;
            this.content = content;
        }
    }

    public LogStore(Context context) {
        super(context, "mivero_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL, sending INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Records still marked as sending were handed out by a process that ended before their
        // upload did; they wait again.
        ContentValues waiting = new ContentValues();
        waiting.put("sending", 0);
        db.update(TABLE, waiting, "sending = 1", null);
    }

    public synchronized void saveLog(String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized List<PendingLog> getPendingLogs() {
        List<PendingLog> logs = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor c = db.query(TABLE, new String[]{"id", "content"}, "sending = 0", null, null, null, "id")) {
            while (c.moveToNext()) {
                logs.add(new PendingLog(c.getLong(0), c.getString(1)));
            }
        }
        ContentValues sending = new ContentValues();
        sending.put("sending", 1);
        for (PendingLog log : logs) {
            db.update(TABLE, sending, "id = ?", new String[]{String.valueOf(log.id)});
        }
        return logs;
    }

    public synchronized void remove(long id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void retain(long id) {
        ContentValues waiting = new ContentValues();
        waiting.put("sending", 0);
        getWritableDatabase().update(TABLE, waiting, "id = ?", new String[]{String.valueOf(id)});
    }
}
