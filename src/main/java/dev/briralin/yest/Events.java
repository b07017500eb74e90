/*
 * Static factory that creates a SimpleEvent for a tag.
 */
package dev.briralin.yest;

/**
 * description: 事件创建
 */
public class Events {
    public static SimpleEvent SimpleEvent(String tag) {
        return new SimpleEvent(tag);
    }
}
