/*
 * Runtime annotation for a table; NamingHelper.toSQLName uses a non-empty name as is, otherwise
 * derives one.
 */
package dev.briralin.db.dsl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc: table domain language
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
