package dev.misaren.yell.ui.widget;

/**
 * Deprecated abstract class with no members or behaviour.
 */
@Deprecated
public abstract class SwipeListItemAdapter {
}
