/*
 * Unpersisted counterpart of the Yell fields, with no behavior. Several fields differ in type:
 * user and labels are strings, id is an int, and join and position are strings with no direct
 * match in Yell. It also adds mime and excerpt.
 */
package dev.misaren.yell.models;

public class YellLilium {
    public int cat;
    public String user;
    public String title;
    public String site;
    public String manager;
    public int status;
    public int type;
    public String mimeMap;
    public String cost;
    public String mime;
    public String content;
    public String excerpt;
    public String require;
    public String description;
    public int payment;
    public long createTime;
    public long startTime;
    public long endTime;
    public int top;
    public int mimeBefore;
    public int mimeAfter;
    public int applyNum;
    public int weight;
    public int male;
    public int female;
    public int teamType;
    public String labels;
    public int totalNum;
    public boolean owner;
    public int id;
    public String join;
    public String position;
    public String price;
    public String contact;
    public long modifiedTime;
}
