/*
 * Plain wish data holder with public fields and no behavior.
 */
package dev.misaren.yell.models;

public class Wish {

    public int id;
    public String title;
    public String content;
    public String site;
    public int wishStatus;
    public long date;
    public String uid;
    public String time;

}
