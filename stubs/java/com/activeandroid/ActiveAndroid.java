// Project stand-in for the ActiveAndroid ORM: one SQLite database shared by all models.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static Configuration config;
    private static volatile SQLiteOpenHelper helper;
    static volatile boolean logging;

    private ActiveAndroid() {
    }

    // Keeps a configuration installed earlier (e.g. by the content provider)
    public static synchronized void initialize(Context context) {
        if (config == null) initialize(new Configuration.Builder(context).create());
    }

    // The provider's configuration, once per application: a new one closes the database of the last
    public static synchronized void initialize(Configuration configuration) {
        // A later call closes the open database and replaces the configuration, where the library
        // ignores initialization once it is done.
        if (helper != null) helper.close();
        TableInfo.clear();
        config = configuration;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, configuration.version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                ensureTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                ensureTables(db);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                // Unlike the library, which creates tables only in onCreate and onUpgrade, this
                // also runs on every open.
                ensureTables(db);
            }
        };
    }

    // Creates missing tables and adds missing columns of the registered models
    private static void ensureTables(SQLiteDatabase db) {
        for (Class<?> type : config.models) TableInfo.info(type).ensure(db);
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteOpenHelper h = helper;
        if (h == null) throw new IllegalStateException("ActiveAndroid is not initialized");
        return h.getWritableDatabase();
    }

    public static void setLoggingEnabled(boolean enabled) {
        logging = enabled;
    }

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
