/*
 * Connects the bottom-sheet helper's nineteen view fields to views inside the member sheet layout,
 * and later sets them back to null. The lookup works the same way as the fragment's binder: find
 * the view by id, cast it to the field type, and assign it. The helper's own bindView fills the
 * same fields by hand with findViewById.
 */
package dev.misaren.yell.ui.iroha.detail.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dev.misaren.yell.R;

/**
 * T is bounded by the inner helper type, so the helper's package-visible fields can be written
 * from this class.
 */
public class YellDetailIrohaMainFragment$BottomSheetViewHelper$$ViewBinder<T extends dev.misaren.yell.ui.iroha.detail.fragment.YellDetailIrohaMainFragment.BottomSheetViewHelper> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.backdrop, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.backdrop, "field 'bannerView'");
    // This id names a collapsing toolbar, but the field is declared as a plain ViewGroup, so
    // castView only needs that supertype.
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'profileLayout'");
    target.profileLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'profileLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.info_card_layout, "field 'infoCardLayout'");
    target.infoCardLayout = finder.castView(view, R.id.info_card_layout, "field 'infoCardLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.info_card_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.info_card_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.info_card_horoscope, "field 'horoscopeView'");
    target.horoscopeView = finder.castView(view, R.id.info_card_horoscope, "field 'horoscopeView'");
    view = finder.findRequiredView(source, R.id.info_card_blood_type, "field 'bloodTypeView'");
    target.bloodTypeView = finder.castView(view, R.id.info_card_blood_type, "field 'bloodTypeView'");
    view = finder.findRequiredView(source, R.id.info_card_school, "field 'schoolView'");
    target.schoolView = finder.castView(view, R.id.info_card_school, "field 'schoolView'");
    view = finder.findRequiredView(source, R.id.call_layout, "field 'callView'");
    target.callView = finder.castView(view, R.id.call_layout, "field 'callView'");
    // R.id.call and R.id.sms here are text views in the sheet. The same ids are matched as menu
    // item ids in the fragment's onOptionsItemSelected and in the helper's onMenuItemClick.
    view = finder.findRequiredView(source, R.id.call, "field 'callText'");
    target.callText = finder.castView(view, R.id.call, "field 'callText'");
    view = finder.findRequiredView(source, R.id.sms_layout, "field 'smsLayout'");
    target.smsLayout = finder.castView(view, R.id.sms_layout, "field 'smsLayout'");
    view = finder.findRequiredView(source, R.id.sms, "field 'smsText'");
    target.smsText = finder.castView(view, R.id.sms, "field 'smsText'");
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.view_personal_info, "field 'viewPersonalInfoText'");
    target.viewPersonalInfoText = finder.castView(view, R.id.view_personal_info, "field 'viewPersonalInfoText'");
    // The confirm and kick_out buttons are the only views in the sheet that lead to accept and
    // reject requests.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.confirm, "field 'confirmButton'");
    view = finder.findRequiredView(source, R.id.kick_out, "field 'kickOutButton'");
    target.kickOutButton = finder.castView(view, R.id.kick_out, "field 'kickOutButton'");
    view = finder.findRequiredView(source, R.id.alert_layout, "field 'alertLayout'");
    target.alertLayout = finder.castView(view, R.id.alert_layout, "field 'alertLayout'");
  }

  @Override
  public void unbind(T target) {
    target.appBarLayout = null;
    target.bannerView = null;
    target.profileLayout = null;
    target.toolbar = null;
    target.infoCardLayout = null;
    target.avatarView = null;
    target.nameView = null;
    target.horoscopeView = null;
    target.bloodTypeView = null;
    target.schoolView = null;
    target.callView = null;
    target.callText = null;
    target.smsLayout = null;
    target.smsText = null;
    target.infoLayout = null;
    target.viewPersonalInfoText = null;
    target.confirmButton = null;
    target.kickOutButton = null;
    target.alertLayout = null;
  }
}
