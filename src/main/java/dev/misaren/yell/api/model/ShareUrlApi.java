/*
 * A response model whose data field is a single string, alongside the Base status fields.
 */
package dev.misaren.yell.api.model;

public class ShareUrlApi extends Base {
    public String data;
}
