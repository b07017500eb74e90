/*
 * A response model carrying a list of JoinInfo entries alongside the Base status fields.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.JoinInfo;

import java.util.List;

public class JoinListApi extends Base {
    public List<JoinInfo> data;
}
