/*
 * ButterKnife view binder for UserInfoFragment. bind looks up each required view by id in the
 * source, casts it to the field's type and assigns it to the fragment. It then reads the
 * personal_info string into mTitle. unbind clears only the view fields, so mTitle keeps its value.
 */
package dev.misaren.yell.ui.userinfo.display.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {

	/**
	 * Called from ButterKnife.bind(this, v) in the fragment's onCreateView, before init and
	 * initView use these fields. findRequiredView fails with an error that names the field, given
	 * by the description string, if the layout lacks that id. castView does the same if the view's
	 * type does not match.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
		target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
		view = finder.findRequiredView(source, R.id.backdrop, "field 'mBannerView'");
		target.mBannerView = finder.castView(view, R.id.backdrop, "field 'mBannerView'");
		view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mToolbarLayout'");
		target.mToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'mToolbarLayout'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = finder.findRequiredView(source, R.id.yell_list, "field 'mYellListView'");
		target.mYellListView = finder.castView(view, R.id.yell_list, "field 'mYellListView'");
		view = finder.findRequiredView(source, R.id.info_card_layout, "field 'mInfoCardLayout'");
		target.mInfoCardLayout = finder.castView(view, R.id.info_card_layout, "field 'mInfoCardLayout'");
		view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView'");
		target.mAvatarView = finder.castView(view, R.id.avatar, "field 'mAvatarView'");
		view = finder.findRequiredView(source, R.id.info_card_name, "field 'mNameView'");
		target.mNameView = finder.castView(view, R.id.info_card_name, "field 'mNameView'");
		view = finder.findRequiredView(source, R.id.info_card_horoscope, "field 'mHoroscopeView'");
		target.mHoroscopeView = finder.castView(view, R.id.info_card_horoscope, "field 'mHoroscopeView'");
		view = finder.findRequiredView(source, R.id.info_card_blood_type, "field 'mBloodTypeView'");
		target.mBloodTypeView = finder.castView(view, R.id.info_card_blood_type, "field 'mBloodTypeView'");
		view = finder.findRequiredView(source, R.id.info_card_school, "field 'mSchoolView'");
		target.mSchoolView = finder.castView(view, R.id.info_card_school, "field 'mSchoolView'");
		// The context is taken from the bound source so the string resource resolves against the
		// same resources as the layout.
		Resources res = finder.getContext(source).getResources();
		target.mTitle = res.getString(R.string.personal_info);
	}

	/**
	 * Only view references are dropped, so the fragment holds no views after unbinding. mTitle is
	 * a plain string and needs no clearing.
	 */
	@Override public void unbind(T target) {
		target.mAppBarLayout = null;
		target.mBannerView = null;
		target.mToolbarLayout = null;
		target.mToolbar = null;
		target.mYellListView = null;
		target.mInfoCardLayout = null;
		target.mAvatarView = null;
		target.mNameView = null;
		target.mHoroscopeView = null;
		target.mBloodTypeView = null;
		target.mSchoolView = null;
	}
}
