/*
 * Speed-dial entry with a name, a type that defaults to COLOR_TAG (the other constant is IMAGE),
 * and a private color.
 */
package dev.misaren.yell.models;

public class SpeedDialItemModel {
    public static final int COLOR_TAG = 0;
    public static final int IMAGE = 1;
    public String name;
    public int type = COLOR_TAG;
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }
    private int color;
}
