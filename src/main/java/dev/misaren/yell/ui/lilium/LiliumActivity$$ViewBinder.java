/*
 * Copies the drawer layout and navigation view from the activity's layout into its fields, and
 * nulls both fields on unbind. findRequiredView fails when an id is missing. castView casts each
 * view to its field's type.
 */
package dev.misaren.yell.ui.lilium;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class LiliumActivity$$ViewBinder<T extends LiliumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
    target.navigation = finder.castView(view, R.id.navigation, "field 'navigation'");
  }

  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.navigation = null;
  }
}
