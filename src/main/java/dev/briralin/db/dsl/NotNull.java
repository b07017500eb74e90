/*
 * Runtime-visible marker annotation with no members, readable through reflection.
 */
package dev.briralin.db.dsl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
}
