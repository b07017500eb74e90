/*
 * Fills SettingsFragment's fields with the views and strings it uses, then clears the view fields
 * again. bind looks up each view id in the source through the ButterKnife Finder, casts the view
 * to the field's type and stores it on the target, then reads two strings from the source's
 * Resources. unbind sets the fifteen view fields back to null but leaves mTitle and mMailSelect
 * set. bind has to run before any code reads these fields, and after unbind the view fields stay
 * null until bind runs again.
 */
package dev.misaren.yell.ui.lilium.fragment.setting;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The target and source are usually the fragment and its inflated root view. Each field is
   * filled in two steps: locate the view, then cast it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming "field 'mToolbar'" when the id is absent from
    // the source, so a layout missing any of these ids stops binding at that field.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView checks that the found view is a Toolbar and uses the same description in its error
    // if it is not.
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.version_layout, "field 'mVersionLayout'");
    target.mVersionLayout = (ViewGroup) finder.castView(view, R.id.version_layout, "field 'mVersionLayout'");
    view = (View) finder.findRequiredView(source, R.id.app_version, "field 'mVersionView'");
    target.mVersionView = (TextView) finder.castView(view, R.id.app_version, "field 'mVersionView'");
    view = (View) finder.findRequiredView(source, R.id.privacy_layout, "field 'mPrivacyLayout'");
    target.mPrivacyLayout = (ViewGroup) finder.castView(view, R.id.privacy_layout, "field 'mPrivacyLayout'");
    view = (View) finder.findRequiredView(source, R.id.privacy_setting, "field 'mPrivacyView'");
    target.mPrivacyView = (TextView) finder.castView(view, R.id.privacy_setting, "field 'mPrivacyView'");
    view = (View) finder.findRequiredView(source, R.id.mod_info_layout, "field 'mModInfoLayout'");
    target.mModInfoLayout = (ViewGroup) finder.castView(view, R.id.mod_info_layout, "field 'mModInfoLayout'");
    view = (View) finder.findRequiredView(source, R.id.mod_info, "field 'mModInfoView'");
    target.mModInfoView = (TextView) finder.castView(view, R.id.mod_info, "field 'mModInfoView'");
    view = (View) finder.findRequiredView(source, R.id.contact_layout, "field 'mContactLayout'");
    target.mContactLayout = (ViewGroup) finder.castView(view, R.id.contact_layout, "field 'mContactLayout'");
    view = (View) finder.findRequiredView(source, R.id.contact_us, "field 'mContactView'");
    target.mContactView = (TextView) finder.castView(view, R.id.contact_us, "field 'mContactView'");
    view = (View) finder.findRequiredView(source, R.id.faq_layout, "field 'mFAQLayout'");
    target.mFAQLayout = (ViewGroup) finder.castView(view, R.id.faq_layout, "field 'mFAQLayout'");
    view = (View) finder.findRequiredView(source, R.id.faq, "field 'mFAQView'");
    target.mFAQView = (TextView) finder.castView(view, R.id.faq, "field 'mFAQView'");
    view = (View) finder.findRequiredView(source, R.id.agreement_layout, "field 'mAgreementLayout'");
    target.mAgreementLayout = (ViewGroup) finder.castView(view, R.id.agreement_layout, "field 'mAgreementLayout'");
    view = (View) finder.findRequiredView(source, R.id.agreement, "field 'mAgreementView'");
    target.mAgreementView = (TextView) finder.castView(view, R.id.agreement, "field 'mAgreementView'");
    view = (View) finder.findRequiredView(source, R.id.quit_layout, "field 'mQuitLayout'");
    target.mQuitLayout = (ViewGroup) finder.castView(view, R.id.quit_layout, "field 'mQuitLayout'");
    view = (View) finder.findRequiredView(source, R.id.quit, "field 'mQuitView'");
    target.mQuitView = (TextView) finder.castView(view, R.id.quit, "field 'mQuitView'");
    // The strings come from the Context of the same source, so they follow that context's current
    // locale and configuration.
    Resources res = finder.getContext(source).getResources();
    target.mTitle = res.getString(R.string.setting);
    target.mMailSelect = res.getString(R.string.mail_app_selection);
  }

  /**
   * Only the view references are dropped. The two strings stay on the target because they do not
   * tie it to a view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mVersionLayout = null;
    target.mVersionView = null;
    target.mPrivacyLayout = null;
    target.mPrivacyView = null;
    target.mModInfoLayout = null;
    target.mModInfoView = null;
    target.mContactLayout = null;
    target.mContactView = null;
    target.mFAQLayout = null;
    target.mFAQView = null;
    target.mAgreementLayout = null;
    target.mAgreementView = null;
    target.mQuitLayout = null;
    target.mQuitView = null;
  }
}
