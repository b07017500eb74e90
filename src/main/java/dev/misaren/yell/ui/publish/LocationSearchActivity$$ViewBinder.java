/*
 * ButterKnife binder that fills the activity's three string fields from the resources of the
 * source's context. It binds no views, so unbind has nothing to clear.
 */
package dev.misaren.yell.ui.publish;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

@SuppressWarnings("ALL")
public class LocationSearchActivity$$ViewBinder<T extends LocationSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.beijing = res.getString(R.string.beijing);
    target.searching = res.getString(R.string.searching);
    target.title = res.getString(R.string.search);
  }

  @Override
  public void unbind(T target) {
  }
}
