/*
 * Puts the row's text view into the list adapter's resultView field, and clears it on unbind. The
 * required lookup fails if the row layout has no view with that id.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class AddressSelectDialogFragment$ListAdapter$$ViewBinder<T extends dev.misaren.yell.ui.publish.fragment.AddressSelectDialogFragment.ListAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'resultView'");
    target.resultView = finder.castView(view, R.id.text, "field 'resultView'");
  }

  @Override public void unbind(T target) {
    target.resultView = null;
  }
}
