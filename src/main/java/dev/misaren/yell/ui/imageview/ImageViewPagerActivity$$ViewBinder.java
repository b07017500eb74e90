/*
 * Binds the pager screen's toolbar and pager by id and fills its title from a string resource; a
 * missing view makes binding fail.
 */
package dev.misaren.yell.ui.imageview;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class ImageViewPagerActivity$$ViewBinder<T extends dev.misaren.yell.ui.imageview.ImageViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    Resources res = finder.getContext(source).getResources();
    target.mTitle = res.getString(R.string.yell_image_title);
  }

  /**
   * Clears only the two view fields; the title string stays set.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mPager = null;
  }
}
