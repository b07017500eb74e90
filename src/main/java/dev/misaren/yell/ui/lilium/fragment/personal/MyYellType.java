/*
 * Selects whether a PersonalHolderFragment loads joined or published yells.
 */
package dev.misaren.yell.ui.lilium.fragment.personal;

public enum MyYellType {
    JOIN,
    PUBLISH,
}
