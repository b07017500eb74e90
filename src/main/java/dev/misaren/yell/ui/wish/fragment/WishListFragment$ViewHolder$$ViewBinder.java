/*
 * Fills one wish row holder with its five text views, each found by id under the row's root view
 * and cast to the holder's field type. unbind sets all five fields back to null, so the holder
 * holds no views until bind runs again.
 */
package dev.misaren.yell.ui.wish.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class WishListFragment$ViewHolder$$ViewBinder<T extends dev.misaren.yell.ui.wish.fragment.WishListFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of the five ids is missing from the row layout, binding stops here with an error that
    // names the field.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.location, "field 'locationView'");
    target.locationView = finder.castView(view, R.id.location, "field 'locationView'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.submit_at, "field 'submitAtView'");
    target.submitAtView = finder.castView(view, R.id.submit_at, "field 'submitAtView'");
  }

  /**
   * Only the view fields are held, so clearing these five drops every view reference the holder
   * keeps.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.locationView = null;
    target.timeView = null;
    target.contentView = null;
    target.submitAtView = null;
  }
}
