/*
 * Connects an AddressSelectDialogFragment to its layout and strings. bind looks up the search and
 * result views in source, casts them into the target's fields and then reads three string
 * resources through the source's context. findRequiredView fails instead of returning null when an
 * id is absent. unbind clears only the two view fields and leaves the strings in place.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class AddressSelectDialogFragment$$ViewBinder<T extends dev.misaren.yell.ui.publish.fragment.AddressSelectDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.result_view, "field 'mResultView'");
    target.mResultView = finder.castView(view, R.id.result_view, "field 'mResultView'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mTitle = res.getString(R.string.select_address);
    target.beijing = res.getString(R.string.beijing);
    target.searching = res.getString(R.string.searching);
  }

  @Override public void unbind(T target) {
    target.mSearchView = null;
    target.mResultView = null;
  }
}
