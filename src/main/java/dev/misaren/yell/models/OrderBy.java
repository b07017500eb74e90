/*
 * Deprecated holder pairing a display title with a sort value, one of three constants that
 * defaults to DEFAULT.
 */
package dev.misaren.yell.models;

@Deprecated
public class OrderBy {
    public static final int DEFAULT = 0;
    public static final int NEWEST = 1;
    public static final int LAST = 2;
    public int sort = DEFAULT;
    public String title;

    public OrderBy(String title, int order) {
        this.title = title;
        this.sort = order;
    }
}
