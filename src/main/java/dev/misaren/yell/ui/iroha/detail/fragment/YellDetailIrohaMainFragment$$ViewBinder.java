/*
 * Connects the fragment's eight view fields to views in its inflated detail layout, and later sets
 * them back to null. Each view is found by resource id through ButterKnife's Finder, cast to the
 * field's declared type, and written straight into the target.
 */
package dev.misaren.yell.ui.iroha.detail.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

/**
 * T is bounded by the fragment class so that this binder can assign the fragment's fields
 * directly. Those fields therefore cannot be private.
 */
public class YellDetailIrohaMainFragment$$ViewBinder<T extends dev.misaren.yell.ui.iroha.detail.fragment.YellDetailIrohaMainFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.appbar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.member_list, "field 'mMemberListView'");
    target.mMemberListView = finder.castView(view, R.id.member_list, "field 'mMemberListView'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mFAB'");
    target.mFAB = finder.castView(view, R.id.fab, "field 'mFAB'");
    view = finder.findRequiredView(source, R.id.backdrop, "field 'mBannerView'");
    target.mBannerView = finder.castView(view, R.id.backdrop, "field 'mBannerView'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.main_content, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.bottom_sheet, "field 'mBottomSheetLayout'");
    target.mBottomSheetLayout = finder.castView(view, R.id.bottom_sheet, "field 'mBottomSheetLayout'");
  }

  /**
   * Every field that bind sets is nulled here. After this runs, any fragment method that touches
   * these views, such as setFAB or setTitle, would hit a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mAppBar = null;
    target.mMemberListView = null;
    target.mCollapsingToolbar = null;
    target.mFAB = null;
    target.mBannerView = null;
    target.mContainer = null;
    target.mBottomSheetLayout = null;
  }
}
