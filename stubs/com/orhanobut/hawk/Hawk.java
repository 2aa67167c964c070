/*
 * Stand-in for the Hawk 1.x storage library, which no registry here serves: the calls the app makes,
 * kept for real in an SQLite database (SqliteStorage). Values are stored without encryption.
 */
package com.orhanobut.hawk;

import android.content.Context;

public final class Hawk {
    static SqliteStorage storage;

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    /**
     * The stored value, or defaultValue when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value = storage.get(key);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * A null value removes the key.
     */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            storage.delete(key);
        } else {
            storage.put(key, value);
        }
        return true;
    }
}
