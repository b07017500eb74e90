/*
 * Sets the fragment's searchResultView list from the bound view with id search_result, and nulls
 * it on unbind.
 */
package dev.misaren.yell.ui.dev.address;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class ContentFragment$$ViewBinder<T extends ContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required: binding fails, naming the field, if the layout lacks search_result.
    view = finder.findRequiredView(source, R.id.search_result, "field 'searchResultView'");
    target.searchResultView = finder.castView(view, R.id.search_result, "field 'searchResultView'");
  }

  @Override public void unbind(T target) {
    target.searchResultView = null;
  }
}
