/*
 * A response model whose data is one User, plus the Base status fields.
 */
package dev.misaren.yell.api.model;

import dev.misaren.yell.models.User;

public class UserInfoApi extends Base {

    public User data;
}
