package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.sec.yyprivacysdk.PrvControlManager;

import java.util.ArrayList;
import java.util.List;

/** The privacy records in SQLite (prv_record.db), per user and app. */
public class RecordDao extends SQLiteOpenHelper {
    private static final String TABLE = "privacy_record";
    private static volatile RecordDao instance;

    private RecordDao(Context context) {
        super(context, "prv_record.db", null, 1);
    }

    public static RecordDao getInstance() {
        if (instance == null) {
            synchronized (RecordDao.class) {
                if (instance == null) {
                    instance = new RecordDao(PrvControlManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, app_id TEXT,"
                + " info_name TEXT, content TEXT, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the record now and sets its id and time. */
    public synchronized void insert(PrivacyRecord record) {
        record.time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("uid", record.uid);
        values.put("app_id", record.appId);
        values.put("info_name", record.infoName);
        values.put("content", record.content);
        values.put("time", record.time);
        record.id = getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void delete(PrivacyRecord record) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(record.id)});
    }

    /** Drops the user's records of this app stored longer than PrvControlManager.EXPIRATION_TIME ago. */
    public synchronized void deleteExpired(PrivacyRecord key) {
        long oldest = System.currentTimeMillis() - PrvControlManager.EXPIRATION_TIME;
        getWritableDatabase().delete(TABLE, "uid = ? AND app_id = ? AND time < ?",
                new String[]{nonNull(key.uid), nonNull(key.appId), String.valueOf(oldest)});
    }

    /** The user's stored records of this app, oldest first. */
    public synchronized List<PrivacyRecord> queryPending(PrivacyRecord key) {
        List<PrivacyRecord> records = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id", "uid", "app_id", "info_name", "content", "time"},
                "uid = ? AND app_id = ?", new String[]{nonNull(key.uid), nonNull(key.appId)}, null, null, "id")) {
            while (c.moveToNext()) {
                PrivacyRecord r = new PrivacyRecord();
                r.id = c.getLong(0);
                r.uid = c.getString(1);
                r.appId = c.getString(2);
                r.infoName = c.getString(3);
                r.content = c.getString(4);
                r.time = c.getLong(5);
                records.add(r);
            }
        }
        return records;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
