/*
 * Chooses the list ItemListGenerator builds and the callback FilterItemAdapter reports to.
 */
package dev.misaren.yell.ui.lilium.adapter.FilterItem;

public enum MenuType {
    SORT, SELECTION
}
