package dev.misaren.yell.models;

/**
 * One row of the old drawer list.
 */
public class NavigationMenuItemModel {
    public int icon;
    public String title;
}
