/*
 * A response model whose data holds the per-day and per-week publish counts.
 */
package dev.misaren.yell.api.model;

public class CheckActivitiesPublishedApi extends Base {

    public PublishedActivity data;
}
