// Stand-in for the Flipboard bottom sheet library (not served here): a FrameLayout whose first
// child is the content; a sheet view shown over it rises from the bottom to the peek height,
// the content behind is dimmed and transformed, and a tap on the dimmed part dismisses the sheet.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Has no touch handling, so unlike the Flipboard library the sheet cannot be dragged up, down or
 * away by a swipe.
 */
public class BottomSheetLayout extends FrameLayout {
    public enum State { HIDDEN, PREPARING, PEEKED, EXPANDED }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private State state = State.HIDDEN;
    private OnSheetStateChangeListener listener;
    private ViewTransformer transformer;
    private View contentView;
    private View sheetView;
    private View dimView;
    private boolean shouldDim = true;
    private boolean peekOnDismiss;
    private float peekTranslation = -1;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View sheet) {
        if (sheetView != null) removeSheet();
        contentView = getChildAt(0);
        dimView = new View(getContext());
        dimView.setBackgroundColor(0xFF000000);
        dimView.setAlpha(0);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sheetView = sheet;
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
        setState(State.PREPARING);
        moveTo(peekTranslation < 0 ? getHeight() / 2f : peekTranslation, State.PEEKED);
    }

    public void dismissSheet() {
        if (sheetView == null) return;
        if (peekOnDismiss && state == State.EXPANDED) {
            moveTo(peekTranslation < 0 ? getHeight() / 2f : peekTranslation, State.PEEKED);
            return;
        }
        moveTo(0, State.HIDDEN);
        // The sheet and dim view are removed at once, with no slide-out as in the library.
        removeSheet();
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public void setOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        this.listener = listener;
    }

    public void setDefaultViewTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
    }

    public void setPeekSheetTranslation(float peekTranslation) {
        this.peekTranslation = peekTranslation;
    }

    public void setShouldDimContentView(boolean shouldDim) {
        this.shouldDim = shouldDim;
    }

    public void setPeekOnDismiss(boolean peekOnDismiss) {
        this.peekOnDismiss = peekOnDismiss;
    }

    private void moveTo(float translation, State newState) {
        float max = getHeight();
        // The sheet jumps straight to its new place, and the dim and content transform are set
        // once; the Flipboard library animates this move.
        sheetView.setTranslationY(Math.max(0, max - translation));
        if (transformer != null && contentView != null) {
            transformer.transformView(translation, max, peekTranslation, this, contentView);
        }
        if (shouldDim) {
            dimView.setAlpha(transformer != null
                    ? transformer.getDimAlpha(translation, max, peekTranslation, this, contentView)
                    : max <= 0 ? 0 : BaseViewTransformer.MAX_DIM_ALPHA * Math.min(1, translation / max));
        }
        setState(newState);
    }

    private void removeSheet() {
        removeView(sheetView);
        removeView(dimView);
        sheetView = null;
        dimView = null;
    }

    private void setState(State newState) {
        if (newState == state) return;
        state = newState;
        if (listener != null) listener.onSheetStateChanged(newState);
    }
}
