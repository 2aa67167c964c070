/*
 * Stand-in for Hawk 1.x's SQLite storage (see Hawk.java): one row a key, with the value's type
 * (String, Boolean or Integer) kept beside its text so that it comes back as the type it was put.
 */
package com.orhanobut.hawk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteStorage extends SQLiteOpenHelper {
    SqliteStorage(Context context) {
        super(context, "Hawk", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hawk (key TEXT PRIMARY KEY, type TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    Object get(String key) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT type, value FROM hawk WHERE key = ?", new String[]{key})) {
            if (!c.moveToFirst()) {
                return null;
            }
            String value = c.getString(1);
            switch (c.getString(0)) {
                case "Boolean":
                    return Boolean.valueOf(value);
                case "Integer":
                    return Integer.valueOf(value);
                default:
                    return value;
            }
        }
    }

    void put(String key, Object value) {
        ContentValues row = new ContentValues();
        row.put("key", key);
        row.put("type", value.getClass().getSimpleName());
        row.put("value", String.valueOf(value));
        getWritableDatabase().insertWithOnConflict("hawk", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void delete(String key) {
        getWritableDatabase().delete("hawk", "key = ?", new String[]{key});
    }
}
