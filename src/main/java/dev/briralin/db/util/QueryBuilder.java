/*
 * Maps a Java type to the SQLite column type keyword used for it, with a @Primary type declared on
 * the class itself taking precedence.
 */
package dev.briralin.db.util;

import dev.briralin.db.SugarRecord;
import dev.briralin.db.dsl.Primary;

import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("ALL")
public class QueryBuilder {
    public static String getColumnType(Class<?> type) {
        // Checks run in order: SugarRecord subclasses map to INTEGER, dates and Calendar to
        // "INTEGER NULL", byte[] (named "[B") to BLOB, and Character, like any unlisted type,
        // falls through to an empty string.
        if (type.isAnnotationPresent(Primary.class)) {
            return type.getAnnotation(Primary.class).type();
        } else if (type.equals(Boolean.class) || type.equals(boolean.class)
                || type.equals(Integer.class) || type.equals(int.class)
                || type.equals(Long.class) || type.equals(long.class)
                || ((!type.isPrimitive()) && SugarRecord.class.isAssignableFrom(type))) {
            return "INTEGER";
        } else if (type.equals(Date.class) || type.equals(java.sql.Date.class)
                || type.equals(Calendar.class)) {
            return "INTEGER NULL";
        } else if (type.getName().equals("[B")) {
            return "BLOB";
        } else if (type.equals(Double.class) || type.equals(double.class)
                || type.equals(Float.class) || type.equals(float.class)) {
            return "FLOAT";
        } else if (type.equals(String.class) || type.equals(char.class)) {
            return "TEXT";
        } else {
            return "";
        }
    }
}
