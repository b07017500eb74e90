/*
 * Animates a view's layout width and height over 300 ms, from the size it has when the animation
 * is built to the size of another view. On each frame it writes the interpolated values into the
 * view's layout params.
 */
package dev.misaren.yell.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view to the size of another.
 */
public class ResizeAnimation extends Animation {
    private static final int DURATION = 300;
    private final View mView;
    private final int mFromWidth, mFromHeight, mToWidth, mToHeight;

    private ResizeAnimation(View view, int toWidth, int toHeight) {
        mView = view;
        // The start size is read at construction, so the view must already be laid out or it grows
        // from zero.
        mFromWidth = view.getWidth();
        mFromHeight = view.getHeight();
        mToWidth = toWidth;
        mToHeight = toHeight;
        setDuration(DURATION);
    }

    /** An animation that grows view to the size of rootView. */
    public static Animation getAnimation(View view, View rootView) {
        return new ResizeAnimation(view, rootView.getWidth(), rootView.getHeight());
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        // Linear step: from 100 to 300 at t 0.5 gives 100 + 200 times 0.5 = 200, and the int cast
        // drops any fraction.
        mView.getLayoutParams().width = (int) (mFromWidth + (mToWidth - mFromWidth) * t);
        mView.getLayoutParams().height = (int) (mFromHeight + (mToHeight - mFromHeight) * t);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
