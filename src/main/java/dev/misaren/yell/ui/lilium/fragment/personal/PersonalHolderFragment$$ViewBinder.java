/*
 * Binds the yell_list RecyclerView from an inflated layout into a PersonalHolderFragment's
 * mYellListView, failing if the id is missing or is not a RecyclerView. unbind clears that field
 * again.
 */
package dev.misaren.yell.ui.lilium.fragment.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class PersonalHolderFragment$$ViewBinder<T extends PersonalHolderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.yell_list, "field 'mYellListView'");
    target.mYellListView = (RecyclerView) finder.castView(view, R.id.yell_list, "field 'mYellListView'");
  }

  @Override public void unbind(T target) {
    target.mYellListView = null;
  }
}
