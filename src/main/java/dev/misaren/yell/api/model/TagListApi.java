/*
 * A response model for a list of Tag entries. The nested DataEntity holds color, id, size and
 * name.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.Tag;

import java.util.List;

public class TagListApi extends Base {
    public List<Tag> data;

    public static class DataEntity {
        public int color;
        public int id;
        public int size;
        public String name;
    }
}
