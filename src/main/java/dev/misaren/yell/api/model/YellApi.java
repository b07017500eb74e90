/*
 * A response model whose data is a single Yell, plus the Base status fields.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.Yell;

public class YellApi extends Base {
    public Yell data;
}
