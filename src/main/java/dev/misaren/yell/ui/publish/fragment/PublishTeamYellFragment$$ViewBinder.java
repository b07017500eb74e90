/*
 * Wires the team-publish fragment's fields to its inflated layout and releases them again. bind
 * looks up each view id in the source through the ButterKnife finder, casts the view to the
 * field's declared type and stores it on the target, then reads two strings from the source's
 * resources. unbind later drops the view references so the fragment does not keep a destroyed view
 * tree alive.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class PublishTeamYellFragment$$ViewBinder<T extends dev.misaren.yell.ui.publish.fragment
		.PublishTeamYellFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Reused for every lookup: each result is cast and stored before the next id overwrites
		// it.
		View view;
		// findRequiredView throws an exception naming the field when the id is absent, so every
		// view listed here must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = finder.findRequiredView(source, R.id.yell_team_title, "field 'mTitleView'");
		target.mTitleView = finder.castView(view, R.id.yell_team_title, "field 'mTitleView'");
		view = finder.findRequiredView(source, R.id.yell_team_type_layout, "field 'mTypeLayout'");
		target.mTypeLayout = finder.castView(view, R.id.yell_team_type_layout, "field 'mTypeLayout'");
		view = finder.findRequiredView(source, R.id.yell_team_type, "field 'mTypeView'");
		target.mTypeView = finder.castView(view, R.id.yell_team_type, "field 'mTypeView'");
		view = finder.findRequiredView(source, R.id.yell_team_time_layout, "field 'mTimeLayout'");
		target.mTimeLayout = finder.castView(view, R.id.yell_team_time_layout, "field 'mTimeLayout'");
		view = finder.findRequiredView(source, R.id.yell_team_time, "field 'mTimeView'");
		target.mTimeView = finder.castView(view, R.id.yell_team_time, "field 'mTimeView'");
		view = finder.findRequiredView(source, R.id.yell_team_content_layout, "field 'mContentLayout'");
		target.mContentLayout = finder.castView(view, R.id.yell_team_content_layout, "field 'mContentLayout'");
		view = finder.findRequiredView(source, R.id.yell_team_content, "field 'mContentView'");
		target.mContentView = finder.castView(view, R.id.yell_team_content, "field 'mContentView'");
		view = finder.findRequiredView(source, R.id.yell_team_require_layout, "field 'mRequireLayout'");
		target.mRequireLayout = finder.castView(view, R.id.yell_team_require_layout, "field 'mRequireLayout'");
		view = finder.findRequiredView(source, R.id.yell_team_require, "field 'mRequireView'");
		target.mRequireView = finder.castView(view, R.id.yell_team_require, "field 'mRequireView'");
		view = finder.findRequiredView(source, R.id.tag_content, "field 'mTagContent'");
		target.mTagContent = finder.castView(view, R.id.tag_content, "field 'mTagContent'");
		// The strings are resolved through the source's context, so they follow that context's
		// current configuration and locale.
		Resources res = finder.getContext(source).getResources();
		target.selectTimeTitle = res.getString(R.string.select_time);
		target.publishYell = res.getString(R.string.publish_yell);
	}

	@Override
	public void unbind(T target) {
		// Only the view fields are cleared; the two strings stay set because they hold no
		// reference to the view tree.
		target.mToolbar = null;
		target.mTitleView = null;
		target.mTypeLayout = null;
		target.mTypeView = null;
		target.mTimeLayout = null;
		target.mTimeView = null;
		target.mContentLayout = null;
		target.mContentView = null;
		target.mRequireLayout = null;
		target.mRequireView = null;
		target.mTagContent = null;
	}
}
