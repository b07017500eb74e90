package dev.briralin.db.dsl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 该注解 {@link Primary} 用于设置主键，可以修饰主键类型，或主键名
 * <p>例：</p>
 * <p><br/>
 * {@literal @Primary(key = "id", type = Primary.INTEGER)}<br/>
 * {@literal @Table}<br/>
 * public class Drawer extends {@link YuiRecord }{}<br/>
 * </p>
 * <p>
 * 在 {@link YuiRecord#get(Class, String)} 方法中，可以通过主键值，获取到主键对应的对象<br/>
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Primary {
    /**
     * Column name of the primary key. YuiRecord uses "id" only when the annotation is absent, not
     * when this is empty.
     */
    String key() default "";

    String TEXT = "TEXT"; // a value is a text string, stored using the database encoding (UTF-8, UTF-16BE or UTF-16LE)

    String FLOAT = "FLOAT"; // a value is a floating point value, stored as an 8-byte IEEE floating point number.
    String BLOB = "BLOB"; // a value is a blob of data, stored exactly as it was input.
    String INTEGER = "INTEGER"; // value is a signed integer, stored in 1, 2, 3, 4, 5, 6 or 8 bytes depending on the magnitude of the value.
    String INTEGER_NULL = "INTEGER NULL"; // value is a signed integer, or NULL.

    /**
     * Column type, normally one of the constants above; QueryBuilder returns it as given.
     */
    String type() default TEXT;
}
