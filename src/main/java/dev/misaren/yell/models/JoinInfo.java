package dev.misaren.yell.models;

/**
 * One request to join a yell.
 */
public class JoinInfo {
    /** The join record's id. */
    public int id;
    /** 0 pending, 1 confirmed, 2 rejected, 3 abandoned. */
    public int status;
    public User user;
}
