/*
 * Separate table that reuses every Yell field and behavior without changes.
 */
package dev.misaren.yell.models;

import dev.briralin.db.dsl.Table;

@Table
public class TopYell extends Yell {
}
