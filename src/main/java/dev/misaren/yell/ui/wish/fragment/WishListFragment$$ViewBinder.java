/*
 * Connects a WishListFragment to its inflated layout. bind looks up the toolbar and the wish list
 * by id, casts them into the fragment's fields and reads two string resources. unbind clears only
 * the two view fields.
 */
package dev.misaren.yell.ui.wish.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class WishListFragment$$ViewBinder<T extends dev.misaren.yell.ui.wish.fragment.WishListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.wish_list, "field 'mWishList'");
    target.mWishList = finder.castView(view, R.id.wish_list, "field 'mWishList'");
    // The strings are read from the Context behind source, so they are taken once per bind and
    // stay set after unbind.
    Resources res = finder.getContext(source).getResources();
    target.wishAt = res.getString(R.string.wish_at);
    target.mTitle = res.getString(R.string.my_hope);
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mWishList = null;
  }
}
