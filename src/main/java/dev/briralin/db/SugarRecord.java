/*
 * Maps plain objects to SQLite rows by reflection. columns() picks the persistable fields, and
 * database() opens the shared Helper and issues CREATE TABLE IF NOT EXISTS the first time a class
 * is seen. save() turns field values into ContentValues and replaces the row, while find() builds
 * new instances from cursor rows. The static helper and the set of created tables are shared by
 * every record class and are reset together. Reads and writes must use the same encodings:
 * booleans as 0/1, dates and calendars as epoch milliseconds, and referenced records as their id.
 */
package dev.briralin.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dev.briralin.db.dsl.Ignore;
import dev.briralin.db.dsl.NotNull;
import dev.briralin.db.dsl.Unique;
import dev.briralin.db.util.NamingHelper;
import dev.briralin.db.util.QueryBuilder;
import dev.misaren.yell.App;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Record base: one table per runtime class, columns from the mapped fields of the class and its
 * superclasses, kept in the one database that Helper opens for the application.
 */
public class SugarRecord {
    /**
     * Null until saved; save() overwrites it with the row id that SQLite returns.
     */
    public Long id;

    private static Helper helper;
    /**
     * Classes whose CREATE TABLE has already been issued through the current helper; cleared
     * whenever the helper is replaced.
     */
    private static final Set<Class<?>> tables = new HashSet<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Inserts the row, or replaces the row with the same id (or unique key), and returns its id.
     */
    public long save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                String name = NamingHelper.toSQLName(f);
                if (v == null) {
                    // A null id is left out so SQLite assigns the next AUTOINCREMENT key; any
                    // other null field is written as NULL explicitly.
                    if (!"id".equals(f.getName())) values.putNull(name);
                } else if (v instanceof SugarRecord) {
                    // A referenced record is stored only as its id and is not saved here, so an
                    // unsaved reference is stored as NULL.
                    values.put(name, ((SugarRecord) v).getId());
                } else if (v instanceof Boolean) {
                    // Booleans become 1 or 0; read() turns any nonzero integer back into true.
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    // Dates and calendars are both stored as epoch milliseconds; for example, a
                    // Date one second after the epoch becomes 1000.
                    values.put(name, ((Date) v).getTime());
                } else if (v instanceof Calendar) {
                    values.put(name, ((Calendar) v).getTimeInMillis());
                } else if (v instanceof byte[]) {
                    values.put(name, (byte[]) v);
                } else if (v instanceof Float || v instanceof Double) {
                    // Float and Double are checked before the general Number branch, which would
                    // truncate them: 1.5f is stored as 1.5, not 1.
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    // Any other mapped type, such as a String, is stored as its toString() text.
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // replaceOrThrow throws android.database.SQLException on failure instead of returning -1,
        // and the row id it returns replaces this object's id.
        id = db.replaceOrThrow(NamingHelper.toSQLName(getClass()), null, values);
        return id;
    }

    /**
     * where and args go straight to SQLiteDatabase.query, and a null where returns every row.
     * read() maps each row into a new instance.
     */
    public static <T> List<T> find(Class<T> clazz, String where, String... args) {
        List<T> result = new ArrayList<>();
        Cursor c = database(clazz).query(NamingHelper.toSQLName(clazz), null, where, args, null, null, null);
        try {
            while (c.moveToNext()) result.add(read(clazz, c));
        } finally {
            // Closed in finally so that an exception from read() does not leak the cursor.
            c.close();
        }
        return result;
    }

    public static <T> List<T> listAll(Class<T> clazz) {
        return find(clazz, null);
    }

    public static <T> T findById(Class<T> clazz, Integer id) {
        // Matches the ID primary-key column and returns the first row, or null when no row
        // matches.
        List<T> list = find(clazz, "ID = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> int deleteAll(Class<T> clazz) {
        // Deletes every row of the class's table; the table itself stays.
        return database(clazz).delete(NamingHelper.toSQLName(clazz), null, null);
    }

    /**
     * Needs a no-argument constructor, made accessible so a private one also works. Any reflection
     * or cursor failure is rethrown as IllegalStateException.
     */
    private static <T> T read(Class<T> clazz, Cursor c) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T record = constructor.newInstance();
            for (Field f : columns(clazz)) {
                int i = c.getColumnIndex(NamingHelper.toSQLName(f));
                // A column missing from the cursor, or holding NULL, leaves the field at the value
                // the constructor gave it.
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) f.set(record, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(record, c.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(record, c.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(record, c.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(record, c.getFloat(i));
                else if (t == String.class) f.set(record, c.getString(i));
                else if (t == char.class) f.set(record, c.getString(i).charAt(0));
                else if (t == byte[].class) f.set(record, c.getBlob(i));
                else if (Date.class.isAssignableFrom(t)) f.set(record, t == Date.class ? new Date(c.getLong(i)) : new java.sql.Date(c.getLong(i)));
                else if (t == Calendar.class) {
                    // A new Calendar in the default time zone, set to the stored milliseconds.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(c.getLong(i));
                    f.set(record, cal);
                } else if (SugarRecord.class.isAssignableFrom(t)) f.set(record, findById(t, c.getInt(i)));
            }
            return record;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The mapped fields: static, synthetic, @Ignore and unmapped types are left out.
     */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Walks up from the class to Object, stopping before Object, so inherited fields such as
        // id come after the subclass's own fields.
        for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()
                        || f.isAnnotationPresent(Ignore.class)
                        || QueryBuilder.getColumnType(f.getType()).isEmpty()) continue;
                // Made accessible once here so that save() and read() can get and set private
                // fields.
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * The shared database of the running application, with the class's table created on first use.
     */
    private static synchronized SQLiteDatabase database(Class<?> clazz) {
        // A helper built for a different App instance is replaced. Clearing the table set makes
        // each class's CREATE TABLE run again against the new helper.
        if (helper == null || helper.context != App.getInstance()) {
            helper = new Helper(App.getInstance());
            tables.clear();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Set.add returns true only the first time a class is added, so each class's CREATE TABLE
        // runs once per helper.
        if (tables.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(NamingHelper.toSQLName(clazz)).append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(clazz)) {
                // The id field is skipped because the ID primary-key column is already declared
                // above.
                if ("id".equals(f.getName())) continue;
                sql.append(", ").append(NamingHelper.toSQLName(f)).append(' ')
                        .append(QueryBuilder.getColumnType(f.getType()));
                if (f.isAnnotationPresent(Unique.class)) sql.append(" UNIQUE");
                if (f.isAnnotationPresent(NotNull.class)) sql.append(" NOT NULL");
            }
            // IF NOT EXISTS makes this a no-op when the table is already on disk; an existing
            // table is not altered, so a field added later gets no column.
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
