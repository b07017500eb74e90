/*
 * Deprecated enum offering two pager modes, ALL and MINE, with no behavior of its own.
 */
package dev.misaren.yell.ui.lilium;

@Deprecated
public enum PagerType {
    ALL,
    MINE
}
