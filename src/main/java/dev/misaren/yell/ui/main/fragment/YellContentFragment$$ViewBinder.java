/*
 * Binds YellContentFragment's member list field to the view with id member_list through
 * ButterKnife's finder. The lookup fails if that id is absent, and unbind sets the field back to
 * null.
 */
package dev.misaren.yell.ui.main.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class YellContentFragment$$ViewBinder<T extends YellContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_list, "field 'memberListView'");
    target.memberListView = finder.castView(view, R.id.member_list, "field 'memberListView'");
  }

  @Override public void unbind(T target) {
    target.memberListView = null;
  }
}
