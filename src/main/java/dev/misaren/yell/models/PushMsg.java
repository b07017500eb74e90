/*
 * Push message model with an id, an int type and an inner Message whose title defaults to empty
 * and whose category defaults to -1.
 */
package dev.misaren.yell.models;

public class PushMsg {
    public static final int APPROVED = 1;
    public static final int CANCELED = 2;
    public static final int PENDING = 3;
    public static final int REJECTED = 4;


    public Message msg;
    public int id;
    public int type;

    public PushMsg() {
        msg = new Message();
    }

    /**
     * Leaves msg null; only the no-argument constructor creates it.
     */
    public PushMsg(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public class Message {
        public String title = "";
        public int cat = -1;
    }
}
