/*
 * Copies the fragment's views and strings into its annotated fields, then clears the views again.
 * bind looks up twelve views in the source by id, casts each to its field's type and assigns it,
 * then loads three strings from the source context's resources. unbind nulls the twelve view
 * fields and keeps the strings. bind must run after the layout is inflated and before any of these
 * fields is read.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.ui.widget.MultiRowRadioGroup;

/**
 * T is bounded by the fragment so the binder can assign its package-private fields directly.
 */
public class MainPublishYellFragment$$ViewBinder<T extends dev.misaren.yell.ui.publish.fragment.MainPublishYellFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent. A
		// layout that lacks any of these ids therefore breaks bind instead of leaving a null
		// field.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		// castView converts the found View to the field's declared type, and uses the same
		// description string in its error if the type does not match.
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = finder.findRequiredView(source, R.id.yell_title, "field 'mTitleView'");
		target.mTitleView = finder.castView(view, R.id.yell_title, "field 'mTitleView'");
		view = finder.findRequiredView(source, R.id.yell_time, "field 'mTimeView'");
		target.mTimeView = finder.castView(view, R.id.yell_time, "field 'mTimeView'");
		view = finder.findRequiredView(source, R.id.yell_addr, "field 'mAddrView'");
		target.mAddrView = finder.castView(view, R.id.yell_addr, "field 'mAddrView'");
		view = finder.findRequiredView(source, R.id.addr_detail, "field 'mAddrDetailView'");
		target.mAddrDetailView = finder.castView(view, R.id.addr_detail, "field 'mAddrDetailView'");
		view = finder.findRequiredView(source, R.id.yell_cost_layout, "field 'mCostLayout'");
		target.mCostLayout = finder.castView(view, R.id.yell_cost_layout, "field 'mCostLayout'");
		view = finder.findRequiredView(source, R.id.yell_payment_layout, "field 'mPaymentLayout'");
		target.mPaymentLayout = finder.castView(view, R.id.yell_payment_layout, "field 'mPaymentLayout'");
		view = finder.findRequiredView(source, R.id.public_yell, "field 'mIsPublicView'");
		target.mIsPublicView = finder.castView(view, R.id.public_yell, "field 'mIsPublicView'");
		view = finder.findRequiredView(source, R.id.yell_content, "field 'mContentView'");
		target.mContentView = finder.castView(view, R.id.yell_content, "field 'mContentView'");
		view = finder.findRequiredView(source, R.id.yell_link_layout, "field 'mLinkLayout'");
		target.mLinkLayout = finder.castView(view, R.id.yell_link_layout, "field 'mLinkLayout'");
		view = finder.findRequiredView(source, R.id.yell_link, "field 'mLinkView'");
		target.mLinkView = finder.castView(view, R.id.yell_link, "field 'mLinkView'");
		view = finder.findRequiredView(source, R.id.tag_content, "field 'mTagContent'");
		target.mTagContent = finder.castView(view, R.id.tag_content, "field 'mTagContent'");
		// The strings come from the context's resources, not the view tree, so no lookup in source
		// is needed.
		Resources res = finder.getContext(source).getResources();
		target.selectTimeTitle = res.getString(R.string.select_time);
		target.selectAddressTitle = res.getString(R.string.select_address);
		target.publishYell = res.getString(R.string.publish_yell);
	}

	@Override
	public void unbind(final T target) {
		// Nulling the view references lets the old view hierarchy be released; the string fields
		// hold no views and stay set.
		target.mToolbar = null;
		target.mTitleView = null;
		target.mTimeView = null;
		target.mAddrView = null;
		target.mAddrDetailView = null;
		target.mCostLayout = null;
		target.mPaymentLayout = null;
		target.mIsPublicView = null;
		target.mContentView = null;
		target.mLinkLayout = null;
		target.mLinkView = null;
		target.mTagContent = null;
	}
}
