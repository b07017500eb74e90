/*
 * Fills a MyYellLiliumFragment's toolbar, tab layout and view pager fields from an inflated
 * layout. Each view is found by id in source and cast to the field's type; the quoted field name
 * is used in error reports. It then reads three strings: the screen title and the two tab titles.
 * unbind clears only the three views, so the strings stay set.
 */
package dev.misaren.yell.ui.lilium.fragment.personal;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class MyYellLiliumFragment$$ViewBinder<T extends MyYellLiliumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = (ViewPager) finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    // getPageTitle returns these tab titles, so they are set before init links the tab layout to
    // the pager.
    Resources res = finder.getContext(source).getResources();
    target.mTitle = res.getString(R.string.my_yell);
    target.mJoinedTabTitle = res.getString(R.string.joined);
    target.mOrganizedTabTitle = res.getString(R.string.organized);
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mContentLayout = null;
  }
}
