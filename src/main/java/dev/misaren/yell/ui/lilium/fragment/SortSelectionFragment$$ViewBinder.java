/*
 * Copies the three layout views the sort/selection fragment needs into its fields by resource id,
 * and clears those fields again on unbind. Each lookup is required, so a layout missing one of
 * these ids fails at bind time, with the quoted text naming the field in the error.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class SortSelectionFragment$$ViewBinder<T extends dev.misaren.yell.ui.lilium.fragment.SortSelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.slide_layout, "field 'mSlideLayout'");
    target.mSlideLayout = finder.castView(view, R.id.slide_layout, "field 'mSlideLayout'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSlideLayout = null;
    target.mRootView = null;
  }
}
