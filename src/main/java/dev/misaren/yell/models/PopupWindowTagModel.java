/*
 * Popup tag entry; the constructor fills only id and name, so colorRes and action keep their
 * defaults.
 */
package dev.misaren.yell.models;

public class PopupWindowTagModel {
    public int id;
    public String name;
    public int colorRes;
    public Object action;

    public PopupWindowTagModel(int id, String name) {
        this.name = name;
        this.id = id;
    }
}
