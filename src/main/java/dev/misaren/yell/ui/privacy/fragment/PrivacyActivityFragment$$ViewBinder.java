/*
 * Binds PrivacyActivityFragment's two switch rows to views in the given source through
 * ButterKnife's finder. Each row is a layout plus its SwitchCompat: privacy_done_layout and
 * privacy_done, then privacy_public_layout and privacy_public. Any missing id makes
 * findRequiredView fail. unbind sets all four fields back to null, so the fragment keeps no
 * references to a destroyed view hierarchy.
 */
package dev.misaren.yell.ui.privacy.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

public class PrivacyActivityFragment$$ViewBinder<T extends PrivacyActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.privacy_done_layout, "field 'mPrivacyDoneLayout'");
    target.mPrivacyDoneLayout = finder.castView(view, R.id.privacy_done_layout, "field 'mPrivacyDoneLayout'");
    view = finder.findRequiredView(source, R.id.privacy_done, "field 'mPrivacyDoneView'");
    target.mPrivacyDoneView = finder.castView(view, R.id.privacy_done, "field 'mPrivacyDoneView'");
    view = finder.findRequiredView(source, R.id.privacy_public_layout, "field 'mPrivacyPublicLayout'");
    target.mPrivacyPublicLayout = finder.castView(view, R.id.privacy_public_layout, "field 'mPrivacyPublicLayout'");
    view = finder.findRequiredView(source, R.id.privacy_public, "field 'mPrivacyPublicView'");
    target.mPrivacyPublicView = finder.castView(view, R.id.privacy_public, "field 'mPrivacyPublicView'");
  }

  /**
   * Clears exactly the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mPrivacyDoneLayout = null;
    target.mPrivacyDoneView = null;
    target.mPrivacyPublicLayout = null;
    target.mPrivacyPublicView = null;
  }
}
