/*
 * Binds the five view fields of the deprecated publish fragment to its layout and clears them on
 * unbind. Each id is looked up as a required view, so bind throws, naming the field, when the
 * layout lacks any of them. Each found view is cast to the field's type before it is stored.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class PublishYellActivityFragment$$ViewBinder<T extends dev.misaren.yell.ui.publish.fragment
		.PublishYellActivityFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
		target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
		view = finder.findRequiredView(source, R.id.backdrop, "field 'mBannerView'");
		target.mBannerView = finder.castView(view, R.id.backdrop, "field 'mBannerView'");
		view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'");
		target.mAppBarLayout = finder.castView(view, R.id.appbar, "field 'mAppBarLayout'");
		view = finder.findRequiredView(source, R.id.title_edit_text, "field 'mTitleEditView'");
		target.mTitleEditView = finder.castView(view, R.id.title_edit_text, "field 'mTitleEditView'");
	}

	@Override
	public void unbind(T target) {
		// Clearing these references lets the destroyed view tree be released while the fragment
		// object lives on.
		target.toolbar = null;
		target.mCollapsingToolbar = null;
		target.mBannerView = null;
		target.mAppBarLayout = null;
		target.mTitleEditView = null;
	}
}
