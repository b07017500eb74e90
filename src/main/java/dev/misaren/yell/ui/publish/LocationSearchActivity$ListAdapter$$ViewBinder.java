/*
 * ButterKnife binder for an adapter row: bind finds R.id.text and R.id.second_text in the given
 * source and casts them into the two TextView fields. findRequiredView fails if either id is
 * missing from the row.
 */
package dev.misaren.yell.ui.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

@SuppressWarnings("ALL")
public class LocationSearchActivity$ListAdapter$$ViewBinder<T extends LocationSearchActivity.ListAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'resultTitleView'");
    target.resultTitleView = finder.castView(view, R.id.text, "field 'resultTitleView'");
    view = finder.findRequiredView(source, R.id.second_text, "field 'resultDetailView'");
    target.resultDetailView = finder.castView(view, R.id.second_text, "field 'resultDetailView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the adapter's references to the last bound row's views.
    target.resultTitleView = null;
    target.resultDetailView = null;
  }
}
