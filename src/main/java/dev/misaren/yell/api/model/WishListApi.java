/*
 * A response model carrying a list of Wish entries with the Base status fields.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.Wish;

import java.util.List;

public class WishListApi extends Base {
    public List<Wish> data;
}
