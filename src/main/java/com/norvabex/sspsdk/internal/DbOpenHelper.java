package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's download database: table A holds one row a download (c key, a title, b icon, d app
 * name, e extra JSON, f status, g url, h version/package, i install type, j time, k mode, l md5).
 */
public final class DbOpenHelper extends SQLiteOpenHelper {
    public static final String NAME = "qy_ssp_download.db";

    public DbOpenHelper(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists A (c text primary key, a text, b text, d text, e text,"
                + " f integer, g text, h text, i integer, j integer, k integer, l text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists A");
        onCreate(db);
    }
}
