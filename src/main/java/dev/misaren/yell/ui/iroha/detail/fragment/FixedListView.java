/*
 * A list view that can hold a NestedScrollView as its root; touch handling passes unchanged to
 * NestedListView.
 */
package dev.misaren.yell.ui.iroha.detail.fragment;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dev.briralin.widget.NestedListView;

public class FixedListView extends NestedListView {

    private NestedScrollView rootView;
    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Optional; with no root set, onTouch behaves exactly like the parent.
     */
    public void setRootView(NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (rootView != null) {
        }
        return super.onTouch(v, event);
    }
}
