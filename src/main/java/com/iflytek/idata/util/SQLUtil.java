/*
 * Keeps one process-wide helper and database handle for a single-table cache whose rows are keyed
 * by name and replaced on rewrite. getDB must open the database writable before cacheToDB can
 * store anything. Both methods synchronize on the class, so the shared handle cannot be swapped in
 * the middle of a write.
 */
package com.iflytek.idata.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 简单的本地缓存库：cache(name 主键, content, type, time)
 */
public class SQLUtil {

    private static final String TAG = "Collector";
    private static final String DB_NAME = "iFlyCollector.db";
    private static final String TABLE = "cache";

    /**
     * Both are created lazily by getDB and reused; the helper holds the application context, not
     * the caller's.
     */
    private static DBHelper sHelper;
    private static SQLiteDatabase sDB;

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            // Schema version 1; onUpgrade does nothing, so raising the version would leave the
            // existing table unchanged.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (name TEXT PRIMARY KEY, content TEXT, type TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * 打开缓存库
     *
     * @param readOnly true 以只读方式打开
     */
    public static synchronized SQLiteDatabase getDB(Context context, boolean readOnly) {
        try {
            if (sHelper == null) {
                sHelper = new DBHelper(context.getApplicationContext());
            }
            // The handle is reopened only when it is absent or has been closed.
            if (sDB == null || !sDB.isOpen()) {
                sDB = readOnly ? sHelper.getReadableDatabase() : sHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            Logging.e(TAG, "open db error " + e);
            // After a failure the handle is cleared and null is returned, so cacheToDB refuses
            // writes until a later open succeeds.
            sDB = null;
        }
        return sDB;
    }

    /**
     * 写入（覆盖）一条缓存，需先调用 getDB(context, false)
     */
    public static synchronized boolean cacheToDB(String name, String content, String type) {
        if (sDB == null || !sDB.isOpen()) {
            Logging.w(TAG, "db not opened");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("content", content);
        values.put("type", type);
        values.put("time", System.currentTimeMillis());
        try {
            // CONFLICT_REPLACE overwrites the row with the same name and refreshes its time; the
            // insert returns -1 on failure, which maps to false.
            return sDB.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Logging.e(TAG, "cache to db error " + e);
            return false;
        }
    }
}
