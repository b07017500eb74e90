/*
 * Connects a LiliumMainContentFragment to its layout by finding sixteen views by id and storing
 * each one in the matching fragment field. ButterKnife.bind(target, view) finds this class by its
 * name and calls bind. unbind clears the same sixteen fields. The fields are package-private in
 * the fragment, so this class has to stay in the fragment's package.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class LiliumMainContentFragment$$ViewBinder<T extends dev.misaren.yell.ui.lilium.fragment.LiliumMainContentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks up the id under source and fails if
   * the view is missing. castView then converts the view to the field's declared type. The quoted
   * string names the field in the error message for either failure.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, dev.misaren.yell.R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, dev.misaren.yell.R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, dev.misaren.yell.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.home_logo, "field 'mLogoView'");
    target.mLogoView = finder.castView(view, dev.misaren.yell.R.id.home_logo, "field 'mLogoView'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.fab, "field 'mFAB'");
    target.mFAB = finder.castView(view, dev.misaren.yell.R.id.fab, "field 'mFAB'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.top_yell_pager, "field 'mTopYellPager'");
    target.mTopYellPager = finder.castView(view, dev.misaren.yell.R.id.top_yell_pager, "field 'mTopYellPager'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.app_bar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, dev.misaren.yell.R.id.app_bar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.top_yell_pager_container, "field 'mTopYellPagerContainerLayout'");
    target.mTopYellPagerContainerLayout = finder.castView(view, dev.misaren.yell.R.id.top_yell_pager_container, "field 'mTopYellPagerContainerLayout'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, dev.misaren.yell.R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.category_selector, "field 'mCategorySelector'");
    target.mCategorySelector = finder.castView(view, dev.misaren.yell.R.id.category_selector, "field 'mCategorySelector'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.category_title, "field 'mCategoryTitleView'");
    target.mCategoryTitleView = finder.castView(view, dev.misaren.yell.R.id.category_title, "field 'mCategoryTitleView'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.sort_selector, "field 'mSortSelector'");
    target.mSortSelector = finder.castView(view, dev.misaren.yell.R.id.sort_selector, "field 'mSortSelector'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.sort_title, "field 'mSortTitleView'");
    target.mSortTitleView = finder.castView(view, dev.misaren.yell.R.id.sort_title, "field 'mSortTitleView'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.tag_selector, "field 'mTagSelector'");
    target.mTagSelector = finder.castView(view, dev.misaren.yell.R.id.tag_selector, "field 'mTagSelector'");
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.tag_title, "field 'mTagTitleView'");
    target.mTagTitleView = finder.castView(view, dev.misaren.yell.R.id.tag_title, "field 'mTagTitleView'");
    // The list container is bound last, but the fragment does not depend on this order because it
    // reads no field until bind has returned.
    view = finder.findRequiredView(source, dev.misaren.yell.R.id.yell_list_container, "field 'mContainerRootLayout'");
    target.mContainerRootLayout = finder.castView(view, dev.misaren.yell.R.id.yell_list_container, "field 'mContainerRootLayout'");
  }

  /**
   * Sets to null exactly the fields that bind fills, so the fragment stops holding views from a
   * layout that has been torn down.
   */
  @Override public void unbind(T target) {
    target.mCollapsingToolbarLayout = null;
    target.mCoordinatorLayout = null;
    target.toolbar = null;
    target.mLogoView = null;
    target.mFAB = null;
    target.mTopYellPager = null;
    target.mAppBarLayout = null;
    target.mTopYellPagerContainerLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mCategorySelector = null;
    target.mCategoryTitleView = null;
    target.mSortSelector = null;
    target.mSortTitleView = null;
    target.mTagSelector = null;
    target.mTagTitleView = null;
    target.mContainerRootLayout = null;
  }
}
