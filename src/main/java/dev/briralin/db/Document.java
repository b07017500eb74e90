/*
 * Deprecated record helper whose save writes nothing and returns itself, and whose insert puts the
 * given values into this object's table.
 */
package dev.briralin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

@Deprecated
public class Document extends Helper {
    public int id;
    public String tableName;
    public SQLiteDatabase db;

    public Document(Context context, String tableName) {
        super(context);
        this.tableName = tableName;
    }

    @Override
    public Document save() throws Exception {
        return this;
    }

    /**
     * The database comes from the argument document but the table is this object's tableName; the
     * row id from insert is dropped and the argument is returned.
     */
    public Document insert(Document document, ContentValues cv) throws Exception {
        this.db = document.getWritableDatabase();
        this.db.insert(tableName, null, cv);
        return document;
    }
}
