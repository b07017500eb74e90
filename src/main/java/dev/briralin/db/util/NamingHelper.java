/*
 * Turns Java field and class names into SQL column and table names, preferring an explicit @Column
 * or non-empty @Table name and otherwise converting camelCase into upper-case words joined by
 * underscores.
 */
package dev.briralin.db.util;

import dev.briralin.db.dsl.Column;
import dev.briralin.db.dsl.Table;

import java.lang.reflect.Field;

/**
 * 命名辅助，提供命名转换服务。
 * 主要指完成驼峰命名法转下划线命名。
 */
public class NamingHelper {
    /**
     * 默认 SQL ToName
     *
     * @param name 需要转换的名称
     * @return 转换后的名称
     */
    public static String toSQLNameDefault(String name) {
        // "_id" in any letter case short-circuits to lower-case "_id", the only result that is not
        // upper-cased.
        if (name.equalsIgnoreCase("_id")) {
            return "_id";
        }

        StringBuilder result = new StringBuilder();

        char[] buf = name.toCharArray();
        char ch, nextChar, prevChar;

        for (int i = 0; i < buf.length; ++i) {
            prevChar = (i > 0) ? buf[i - 1] : 0; // area at the left of the character
            ch = buf[i];
            nextChar = (i < buf.length - 1) ? buf[i + 1] : 0; //area at the right of the character

            boolean isFirstChar = (i == 0);
            boolean isNextFirstChar = (nextChar == 0);
            // Lower-case letters, digits and the first character are upper-cased; other
            // non-capitals such as "_" are dropped unless first, so "user_name" becomes
            // "USERNAME".
            if (isFirstChar || Character.isLowerCase(ch) || Character.isDigit(ch)) {
                result.append(Character.toUpperCase(ch));
            } else if (Character.isUpperCase(ch)) {
                // After a non-alphanumeric character, even one dropped earlier, the capital is
                // kept with no underscore, so "a_B" gives "AB".
                if (!Character.isLetterOrDigit(prevChar)) {
                    // Special char
                    result.append(ch);
                } else {
                    // An underscore goes before a capital that follows a lower-case letter, or
                    // that ends a capital run and is followed by lower case: "URLPath" gives
                    // "URL_PATH" and "item2Name" gives "ITEM2_NAME".
                    if (Character.isLowerCase(prevChar)) {
                        result.append('_').append(ch);
                    } else if (!isNextFirstChar && Character.isLowerCase(nextChar)) {
                        result.append('_').append(ch);
                    } else {
                        result.append(ch);
                    }
                }
            }
        }

        return result.toString();
    }

    /**
     * 获取列的SQL名称
     */
    public static String toSQLName(Field f) {
        // An @Column name is returned exactly as given, with no conversion.
        if (f.isAnnotationPresent(Column.class)) {
            Column column = f.getAnnotation(Column.class);
            return column.name();
        } else {
            return NamingHelper.toSQLNameDefault(f.getName());
        }
    }

    /**
     * 获取类或表的SQL名称
     */
    public static String toSQLName(Class<?> t) {
        // Class names convert the same way, e.g. "DrawerItem" gives "DRAWER_ITEM".
        if (t.isAnnotationPresent(Table.class)) {
            Table table = t.getAnnotation(Table.class);
            if (!"".equals(table.name())) {
                return table.name();
            } else {
                return NamingHelper.toSQLNameDefault(t.getSimpleName());
            }
        } else {
            return NamingHelper.toSQLNameDefault(t.getSimpleName());
        }
    }
}
