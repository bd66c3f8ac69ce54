/*
 * Keeps download records (DownloadTask2) in SQLite table A through the shared DatabaseHelper, with
 * static insert, update, query and delete. Each method gets the helper and opens the database. It
 * runs one statement and closes the helper in finally. If the helper or database is null it
 * returns at once, with null for query. Errors are logged under "ssp_downloader" and swallowed, so
 * callers see no difference between a failed and a successful write. Rows are keyed by column c,
 * which insert and update fill from getKey().
 */
package com.norvabex.sspsdk.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 下载记录数据库操作
 */
public final class DownloadDao {

    /** 单例 */
    public static volatile DownloadDao instance;

    /**
     * Double-checked locking; the volatile field makes the instance built by one thread visible to
     * others.
     */
    public static DownloadDao getInstance() {
        if (instance == null) {
            synchronized (DownloadDao.class) {
                if (instance == null) {
                    instance = new DownloadDao();
                }
            }
        }
        return instance;
    }

    /**
     * 更新下载数据
     *
     * @param cacheEntry 下载数据
     */
    public static void update(DownloadTask2 cacheEntry) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        if (helper == null) {
            return;
        }
        SQLiteDatabase database = helper.openDatabase();
        if (database == null) {
            return;
        }

        try {
            // refresh runs before any field is read, so whatever it updates on the entry is what
            // gets written.
            cacheEntry.refresh();
            // The order must match the placeholders: b,d,f,j,e,h,k,i,l take iconUrl, appName,
            // status, timestamp, json, version, downloadMode, installType, md5, and the last
            // value, getKey(), feeds where c=?. Columns a and g are not touched, so title and URL
            // keep their inserted values.
            Object[] elements = {
                    cacheEntry.iconUrl,
                    cacheEntry.appName,
                    cacheEntry.status,
                    cacheEntry.timestamp,
                    cacheEntry.json,
                    cacheEntry.version,
                    cacheEntry.downloadMode,
                    cacheEntry.installType,
                    cacheEntry.md5,
                    cacheEntry.getKey()
            };
            // Only the row whose c equals getKey() changes; when no row matches, nothing is
            // written and no error is raised.
            database.execSQL("update A set b=?, d=?, f=?, j=?,e=?,h=?,k=?,i=?,l=? where c=?", elements);
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "ssp_downloader", e);
        } finally {
            helper.closeDatabase();
        }
    }

    /**
     * 插入下载数据
     *
     * @param cacheEntry 下载数据
     */
    public static void insert(DownloadTask2 cacheEntry) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        if (helper == null) {
            return;
        }
        SQLiteDatabase database = helper.openDatabase();
        if (database == null) {
            return;
        }

        cacheEntry.refresh();
        try {
            // Mapped to the column list below in order: c=getKey(), a=title, b=iconUrl, d=appName,
            // f=status, e=json, j=timestamp, h=version, g=getUrl(), k=downloadMode, l=md5,
            // i=installType.
            Object[] elements = {
                    cacheEntry.getKey(),
                    cacheEntry.title,
                    cacheEntry.iconUrl,
                    cacheEntry.appName,
                    cacheEntry.status,
                    cacheEntry.json,
                    cacheEntry.timestamp,
                    cacheEntry.version,
                    cacheEntry.getUrl(),
                    cacheEntry.downloadMode,
                    cacheEntry.md5,
                    cacheEntry.installType
            };
            database.execSQL("insert into A (c,a, b,d,f,e,j,h,g,k,l,i) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", elements);
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "ssp_downloader", e);
        } finally {
            helper.closeDatabase();
        }
    }

    /**
     * 查询下载数据
     *
     * @param url 按 c 或 h 列匹配的值
     * @return 下载数据
     */
    public static DownloadTask2 query(String url) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }
        SQLiteDatabase database = helper.openDatabase();
        if (database == null) {
            return null;
        }

        DownloadTask2 result = null;
        try {
            // The same value is bound to both c and h, so a lookup by key or by the version stored
            // in h finds the row; only the first match is read.
            String selection = "c=? or h=?";
            Cursor cursor = database.rawQuery("select * from A where " + selection, new String[]{url, url});
            if (cursor.moveToFirst()) {
                DownloadInfo2 downloadInfo = new DownloadInfo2();
                // Columns are looked up by name, so the table's column order does not matter here.
                downloadInfo.description = cursor.getString(cursor.getColumnIndex("c"));
                downloadInfo.iconUrl = cursor.getString(cursor.getColumnIndex("b"));
                downloadInfo.appName = cursor.getString(cursor.getColumnIndex("d"));
                downloadInfo.title = cursor.getString(cursor.getColumnIndex("a"));
                downloadInfo.url = cursor.getString(cursor.getColumnIndex("g"));
                downloadInfo.status = cursor.getInt(cursor.getColumnIndex("f"));

                // downloadInfo is replaced by parseJson's return value, so the fields from here on
                // are set on the returned object.
                downloadInfo = downloadInfo.parseJson(cursor.getString(cursor.getColumnIndex("e")));

                downloadInfo.timestamp = cursor.getInt(cursor.getColumnIndex("j"));
                downloadInfo.version = cursor.getString(cursor.getColumnIndex("h"));
                downloadInfo.downloadMode = cursor.getInt(cursor.getColumnIndex("k"));
                downloadInfo.installType = cursor.getInt(cursor.getColumnIndex("i"));
                downloadInfo.md5 = cursor.getString(cursor.getColumnIndex("l"));

                // result stays null when no row matches or an exception is thrown.
                result = new DownloadTask2(downloadInfo);
                result.refresh();
            }
            cursor.close();
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "ssp_downloader", e);
        } finally {
            helper.closeDatabase();
        }

        return result;
    }

    /**
     * 删除下载数据
     *
     * @param url 按 c 列匹配的值
     */
    public static void delete(String url) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        if (helper == null) {
            return;
        }
        SQLiteDatabase database = helper.openDatabase();
        if (database == null) {
            return;
        }

        try {
            Object[] elements = {url};
            // Deletes by c only; unlike query, a value stored in h does not match here.
            database.execSQL("delete from A where c=?", elements);
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "ssp_downloader", e);
        } finally {
            helper.closeDatabase();
        }
    }

}
