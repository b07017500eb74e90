/*
 * Wraps AppBarLayout.setExpanded so callers can open or close the app bar with one named call
 * each, and choose whether the change is animated.
 */
package dev.briralin.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * An AppBarLayout that can be expanded or collapsed from code.
 */
public class ControllableAppBarLayout extends AppBarLayout {
    public ControllableAppBarLayout(Context context) {
        super(context);
    }

    public ControllableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expandToolbar(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapseToolbar(boolean animate) {
        setExpanded(false, animate);
    }
}
