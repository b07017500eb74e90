/*
 * Persisted link row joining an activityId to a Tag labelId, which also stores a label color and
 * size; getTag loads that Tag by labelId.
 */
package dev.misaren.yell.models;

import dev.briralin.db.YuiRecord;
import dev.briralin.db.dsl.Table;

@Table
public class YellToTag extends YuiRecord {

    public int labelColor;
    public int activityId;
    public int labelId;
    public int labelSize;

    public Tag getTag() {
        return findById(Tag.class, labelId);
    }
}
