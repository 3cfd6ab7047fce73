package com.meltavex.mobile.android.network.talk.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.mobile.android.network.talk.db.orm.util.Log;

/**
 * Opens and closes the one database that holds every Model's table. Tables are made from the
 * annotated models the first time each is used.
 */
public final class ActiveAndroid {
    static final String DATABASE_NAME = "orm.db";

    private static SQLiteDatabase database;
    private static boolean loggingEnabled;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context, boolean enableLogging) {
        // The logging flag is updated on every call, even when the database is already open.
        loggingEnabled = enableLogging;
        // Later calls keep the first database; their context is not used.
        if (database != null) {
            return;
        }
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        Log.i("ActiveAndroid", "opened " + database.getPath());
    }

    public static synchronized void dispose() {
        // The table cache is cleared so each table's onCreate runs again after the next
        // initialize.
        TableInfo.clear();
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            // Every query and save fails this way until initialize has run.
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return database;
    }

    public static void logSql(String sql) {
        if (loggingEnabled) {
            Log.d("ActiveAndroid", sql);
        }
    }

    /**
     * Each begin must be matched by endTransaction on the same thread, as SQLiteDatabase requires.
     */
    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
