/*
 * Records where each touch starts, and on later moves declines to intercept once the finger has
 * moved sideways past the touch slop and further sideways than vertically. That way a horizontally
 * scrolling child keeps the drag.
 */
package dev.misaren.yell.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves sideways drags to its children, such as the top-yell pager.
 */
public class CustomSwipeRefresh extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;

    public CustomSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - mStartX);
                // With slop 16, dx 30 and dy 10 this returns false; dx 12, or dy 40, falls through
                // to the normal pull check.
                if (dx > mTouchSlop && dx > Math.abs(event.getY() - mStartY)) return false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
