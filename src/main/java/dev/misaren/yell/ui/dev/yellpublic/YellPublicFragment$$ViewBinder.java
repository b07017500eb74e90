/*
 * Sets the fragment's tagRootView grid and submitButton from the bound views with ids base_grid
 * and submit, and nulls both on unbind.
 */
package dev.misaren.yell.ui.dev.yellpublic;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class YellPublicFragment$$ViewBinder<T extends YellPublicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required: a layout that lacks either id makes binding fail, and the message
    // names the field.
    view = finder.findRequiredView(source, R.id.base_grid, "field 'tagRootView'");
    target.tagRootView = finder.castView(view, R.id.base_grid, "field 'tagRootView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submitButton'");
    target.submitButton = finder.castView(view, R.id.submit, "field 'submitButton'");
  }

  @Override public void unbind(T target) {
    target.tagRootView = null;
    target.submitButton = null;
  }
}
