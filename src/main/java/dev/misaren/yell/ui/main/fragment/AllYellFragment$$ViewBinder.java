/*
 * Binds AllYellFragment's list and floating action button fields to views in the given source
 * through ButterKnife's finder. findRequiredView fails if either id is absent, and unbind sets
 * both fields to null again.
 */
package dev.misaren.yell.ui.main.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class AllYellFragment$$ViewBinder<T extends AllYellFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yell_list, "field 'yellList'");
    target.yellList = finder.castView(view, R.id.yell_list, "field 'yellList'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * Clearing the fields keeps the fragment from holding views that belong to a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.yellList = null;
    target.fab = null;
  }
}
