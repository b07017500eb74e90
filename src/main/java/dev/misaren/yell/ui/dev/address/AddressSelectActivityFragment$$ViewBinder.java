/*
 * Sets the fragment's toolbar field from the bound view with id toolbar, and nulls it again on
 * unbind.
 */
package dev.misaren.yell.ui.dev.address;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class AddressSelectActivityFragment$$ViewBinder<T extends AddressSelectActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required: a layout without this id makes binding fail, and the message names
    // the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
