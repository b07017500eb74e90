/*
 * Model for one filter or sort row: an id, an icon, a title and a checked flag. Zero and the
 * negative constants mark kinds of entry (all, school, tag, date); the sort entries use the
 * positive ids 1 and 2.
 */
package dev.misaren.yell.ui.lilium.adapter.FilterItem;

import android.graphics.drawable.Drawable;

import dev.misaren.yell.App;
import dev.misaren.yell.R;

public class Item {
    public static final int ALL = 0;
    public static final int SCHOOL = -1;
    public static final int TAG = -2;

    public static final int DATE_TODAY = -20;
    public static final int DATE_TOMORROW = -21;
    public static final int DATE_WEEKEND = -22;

    public String title = "";
    public boolean checked = false;
    public Drawable icon;
    private int id;

    public int getId() {
        return this.id;
    }

    public Item(int id, Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
        this.id = id;
    }

    public Item(int id, String title) {
        this.title = title;
        this.id = id;
        // Without an icon argument, the row gets the default favourite-outline drawable.
        this.icon = App.getInstance().getResources().getDrawable(R.drawable.ic_favorite_outline_black_24dp);
    }

    public Item(int id, int drawableRes, String title) {
        this(id, App.getInstance().getResources().getDrawable(drawableRes), title);
    }

    /**
     * Gives id 0, equal to ALL, with an empty title.
     */
    public Item() {
        this(0, "");
    }
}
