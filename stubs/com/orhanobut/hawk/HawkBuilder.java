/*
 * Stand-in for Hawk 1.x's builder (see Hawk.java): the encryption and log settings are accepted and
 * not used; build() makes Hawk use the given storage.
 */
package com.orhanobut.hawk;

import android.content.Context;

public class HawkBuilder {
    public enum EncryptionMethod {
        NO_ENCRYPTION, MEDIUM, HIGHEST
    }

    private final Context context;
    private SqliteStorage storage;

    HawkBuilder(Context context) {
        this.context = context;
    }

    public static SqliteStorage newSqliteStorage(Context context) {
        return new SqliteStorage(context);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(SqliteStorage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        return this;
    }

    public void build() {
        // A new init replaces the storage in use, so that one is closed.
        if (Hawk.storage != null) {
            Hawk.storage.close();
        }
        Hawk.storage = storage != null ? storage : newSqliteStorage(context);
    }
}
