/*
 * Opens the application's SQLite database under a fixed file name at schema version 1. Both schema
 * hooks are empty, so tables come only from SugarRecord, which holds one helper at a time.
 */
package dev.briralin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The application's record database; SugarRecord creates each table when its class is first used.
 */
public class Helper extends SQLiteOpenHelper {
    private static final String NAME = "yell.db";
    private static final int VERSION = 1;
    /**
     * Kept so SugarRecord can check by reference whether this helper was built for the current App
     * instance.
     */
    final Context context;

    public Helper(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    public Helper save() throws Exception {
        return this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
