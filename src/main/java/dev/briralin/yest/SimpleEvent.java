/*
 * Mutable event carrying a tag, a message and an int status that starts at 0. Setters return this
 * so calls can be chained.
 */
package dev.briralin.yest;

/**
 * description: 一般事件
 */
public class SimpleEvent {
    public int status = 0;
    public String tag, msg;

    public SimpleEvent(String tag) {
        this.tag = tag;
    }

    public SimpleEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public SimpleEvent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public SimpleEvent setStatus(int status) {
        this.status = status;
        return this;
    }
}
