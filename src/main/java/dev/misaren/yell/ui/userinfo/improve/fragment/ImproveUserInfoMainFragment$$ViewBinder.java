/*
 * Binds and releases the view fields of ImproveUserInfoMainFragment for ButterKnife. bind looks up
 * each required view in the inflated layout by its resource id, casts it to the field's declared
 * type and assigns it straight to the target's package-private field. unbind later clears those
 * same fields. bind must run before the fragment reads any of them, and after unbind they are all
 * null again.
 */
package dev.misaren.yell.ui.userinfo.improve.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

/**
 * Bounding T by the fragment type lets one binder serve the fragment and any subclass, since it
 * writes only the fields declared on the fragment.
 */
public class ImproveUserInfoMainFragment$$ViewBinder<T extends dev.misaren.yell.ui.userinfo.improve.fragment.ImproveUserInfoMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // goes into that failure message. castView fails the same way when the view is not of the
    // field's type, so a layout change that drops or retypes one of these ids breaks binding at
    // once instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView'");
    target.mAvatarView = (ImageView) finder.castView(view, R.id.avatar, "field 'mAvatarView'");
    view = (View) finder.findRequiredView(source, R.id.id, "field 'mIdView'");
    target.mIdView = (EditText) finder.castView(view, R.id.id, "field 'mIdView'");
    view = (View) finder.findRequiredView(source, R.id.nickname, "field 'mNickNameView'");
    target.mNickNameView = (EditText) finder.castView(view, R.id.nickname, "field 'mNickNameView'");
    view = (View) finder.findRequiredView(source, R.id.school, "field 'mSchoolView'");
    target.mSchoolView = (TextView) finder.castView(view, R.id.school, "field 'mSchoolView'");
    view = (View) finder.findRequiredView(source, R.id.horoscope, "field 'mHoroscopeView'");
    target.mHoroscopeView = (TextView) finder.castView(view, R.id.horoscope, "field 'mHoroscopeView'");
    view = (View) finder.findRequiredView(source, R.id.blood_type, "field 'mBloodTypeView'");
    target.mBloodTypeView = (TextView) finder.castView(view, R.id.blood_type, "field 'mBloodTypeView'");
    view = (View) finder.findRequiredView(source, R.id.grade, "field 'mGradeView'");
    target.mGradeView = (TextView) finder.castView(view, R.id.grade, "field 'mGradeView'");
    // The row containers are bound alongside their child views because the fragment attaches click
    // and focus handling to each whole row.
    view = (View) finder.findRequiredView(source, R.id.id_layout, "field 'mIdLayout'");
    target.mIdLayout = (ViewGroup) finder.castView(view, R.id.id_layout, "field 'mIdLayout'");
    view = (View) finder.findRequiredView(source, R.id.nick_name_layout, "field 'mNickNameLayout'");
    target.mNickNameLayout = (ViewGroup) finder.castView(view, R.id.nick_name_layout, "field 'mNickNameLayout'");
    view = (View) finder.findRequiredView(source, R.id.school_layout, "field 'mSchoolLayout'");
    target.mSchoolLayout = (ViewGroup) finder.castView(view, R.id.school_layout, "field 'mSchoolLayout'");
    view = (View) finder.findRequiredView(source, R.id.horoscope_layout, "field 'mHoroscopeLayout'");
    target.mHoroscopeLayout = (ViewGroup) finder.castView(view, R.id.horoscope_layout, "field 'mHoroscopeLayout'");
    view = (View) finder.findRequiredView(source, R.id.blood_type_layout, "field 'mBloodTypeLayout'");
    target.mBloodTypeLayout = (ViewGroup) finder.castView(view, R.id.blood_type_layout, "field 'mBloodTypeLayout'");
    view = (View) finder.findRequiredView(source, R.id.grade_layout, "field 'mGradeLayout'");
    target.mGradeLayout = (ViewGroup) finder.castView(view, R.id.grade_layout, "field 'mGradeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the view hierarchy, so any
    // field added to bind needs a matching line here.
    target.mToolbar = null;
    target.mAvatarView = null;
    target.mIdView = null;
    target.mNickNameView = null;
    target.mSchoolView = null;
    target.mHoroscopeView = null;
    target.mBloodTypeView = null;
    target.mGradeView = null;
    target.mIdLayout = null;
    target.mNickNameLayout = null;
    target.mSchoolLayout = null;
    target.mHoroscopeLayout = null;
    target.mBloodTypeLayout = null;
    target.mGradeLayout = null;
  }
}
