/*
 * Copies views from an inflated personal-info layout into a PersonalInfoFragment's fields, and
 * clears them again on unbind. bind finds each id in source through the finder, casts the view to
 * the field's declared type and stores it. The quoted field name goes with each call, so a missing
 * or mistyped view is reported by field name. It then reads the personal_info string into mTitle.
 * ButterKnife.bind(this, v) in the fragment's onCreateView leads here, so bind always runs before
 * the fragment reads any of these fields.
 */
package dev.misaren.yell.ui.lilium.fragment.info;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class PersonalInfoFragment$$ViewBinder<T extends PersonalInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same find-then-cast pair repeats for all nine views. Each pair writes only its own
    // field, so the pairs can run in any order.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView'");
    target.mAvatarView = (ImageView) finder.castView(view, R.id.avatar, "field 'mAvatarView'");
    view = (View) finder.findRequiredView(source, R.id.id, "field 'mIdView'");
    target.mIdView = (TextView) finder.castView(view, R.id.id, "field 'mIdView'");
    view = (View) finder.findRequiredView(source, R.id.nickname, "field 'mNickNameView'");
    target.mNickNameView = (TextView) finder.castView(view, R.id.nickname, "field 'mNickNameView'");
    view = (View) finder.findRequiredView(source, R.id.school, "field 'mSchoolView'");
    target.mSchoolView = (TextView) finder.castView(view, R.id.school, "field 'mSchoolView'");
    view = (View) finder.findRequiredView(source, R.id.grade, "field 'mGradeView'");
    target.mGradeView = (TextView) finder.castView(view, R.id.grade, "field 'mGradeView'");
    view = (View) finder.findRequiredView(source, R.id.horoscope, "field 'mHoroscopeView'");
    target.mHoroscopeView = (TextView) finder.castView(view, R.id.horoscope, "field 'mHoroscopeView'");
    view = (View) finder.findRequiredView(source, R.id.blood_type, "field 'mBloodTypeView'");
    target.mBloodTypeView = (TextView) finder.castView(view, R.id.blood_type, "field 'mBloodTypeView'");
    view = (View) finder.findRequiredView(source, R.id.nickname_edit, "field 'mNicknameEdit'");
    target.mNicknameEdit = (ImageView) finder.castView(view, R.id.nickname_edit, "field 'mNicknameEdit'");
    // The title comes from the source's context resources, so it is read in the same configuration
    // as the layout it was bound with.
    Resources res = finder.getContext(source).getResources();
    target.mTitle = res.getString(R.string.personal_info);
  }

  /**
   * Only the nine view fields are nulled; mTitle stays set, so getTitle still returns the title
   * after the views are released.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mAvatarView = null;
    target.mIdView = null;
    target.mNickNameView = null;
    target.mSchoolView = null;
    target.mGradeView = null;
    target.mHoroscopeView = null;
    target.mBloodTypeView = null;
    target.mNicknameEdit = null;
  }
}
