/*
 * Binds each of the login screen's fifteen view fields by looking up its layout id in the source
 * and casting the view to the field's declared type, then clears the same fields on unbind. The
 * activity's ButterKnife.bind call drives bind after the layout is set, so every id must already
 * exist in the inflated view tree.
 */
package dev.misaren.yell.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;

import dev.misaren.yell.R;

/**
 * The bound T may be LoginActivity or a subclass; the fields are written directly, so they must
 * stay non-private in LoginActivity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity target, source is the activity itself and the finder searches its content
   * view. Each lookup is paired with a cast, and the quoted field name only feeds the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a layout
    // missing any of these ids fails at bind time rather than leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView throws an error naming the field if the found view is not a Toolbar; the same
    // pattern holds for every pair below.
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.mobile, "field 'mobileView'");
    target.mobileView = (EditText) finder.castView(view, R.id.mobile, "field 'mobileView'");
    view = (View) finder.findRequiredView(source, R.id.valid_code, "field 'validCodeView'");
    target.validCodeView = (EditText) finder.castView(view, R.id.valid_code, "field 'validCodeView'");
    view = (View) finder.findRequiredView(source, R.id.how_to_get_invite_code, "field 'mGetInviteCodeView'");
    target.mGetInviteCodeView = (TextView) finder.castView(view, R.id.how_to_get_invite_code, "field 'mGetInviteCodeView'");
    view = (View) finder.findRequiredView(source, R.id.get_valid_code, "field 'getValidCodeView'");
    target.getValidCodeView = (Button) finder.castView(view, R.id.get_valid_code, "field 'getValidCodeView'");
    view = (View) finder.findRequiredView(source, R.id.login_layout_content, "field 'mLoginLayout'");
    target.mLoginLayout = (ViewGroup) finder.castView(view, R.id.login_layout_content, "field 'mLoginLayout'");
    view = (View) finder.findRequiredView(source, R.id.fill_info_layout, "field 'mFillInfoLayout'");
    target.mFillInfoLayout = (ViewGroup) finder.castView(view, R.id.fill_info_layout, "field 'mFillInfoLayout'");
    view = (View) finder.findRequiredView(source, R.id.valid_invite_code, "field 'mInviteCode'");
    target.mInviteCode = (EditText) finder.castView(view, R.id.valid_invite_code, "field 'mInviteCode'");
    view = (View) finder.findRequiredView(source, R.id.submit, "field 'mSubmitButton'");
    // The activity drives this button only through setMode and setProgress.
    target.mSubmitButton = (ActionProcessButton) finder.castView(view, R.id.submit, "field 'mSubmitButton'");
    view = (View) finder.findRequiredView(source, R.id.gender_g, "field 'mGenderGirl'");
    target.mGenderGirl = (Button) finder.castView(view, R.id.gender_g, "field 'mGenderGirl'");
    view = (View) finder.findRequiredView(source, R.id.gender_g_layout, "field 'mGenderGirlLayout'");
    target.mGenderGirlLayout = (ViewGroup) finder.castView(view, R.id.gender_g_layout, "field 'mGenderGirlLayout'");
    view = (View) finder.findRequiredView(source, R.id.gender_b, "field 'mGenderBoy'");
    target.mGenderBoy = (Button) finder.castView(view, R.id.gender_b, "field 'mGenderBoy'");
    view = (View) finder.findRequiredView(source, R.id.gender_b_layout, "field 'mGenderBoyLayout'");
    target.mGenderBoyLayout = (ViewGroup) finder.castView(view, R.id.gender_b_layout, "field 'mGenderBoyLayout'");
    view = (View) finder.findRequiredView(source, R.id.invite_layout, "field 'mInviteLayout'");
    target.mInviteLayout = (LinearLayout) finder.castView(view, R.id.invite_layout, "field 'mInviteLayout'");
    view = (View) finder.findRequiredView(source, R.id.gender_selection_textview, "field 'mGenderSelectionLayout'");
    // The cast requires the element with id gender_selection_textview to be a LinearLayout or a
    // subclass of it; any other view type fails binding.
    target.mGenderSelectionLayout = (LinearLayout) finder.castView(view, R.id.gender_selection_textview, "field 'mGenderSelectionLayout'");
  }

  /**
   * Drops every reference set in bind so the views can be collected; any use of these fields after
   * unbind hits null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mobileView = null;
    target.validCodeView = null;
    target.mGetInviteCodeView = null;
    target.getValidCodeView = null;
    target.mLoginLayout = null;
    target.mFillInfoLayout = null;
    target.mInviteCode = null;
    target.mSubmitButton = null;
    target.mGenderGirl = null;
    target.mGenderGirlLayout = null;
    target.mGenderBoy = null;
    target.mGenderBoyLayout = null;
    target.mInviteLayout = null;
    target.mGenderSelectionLayout = null;
  }
}
