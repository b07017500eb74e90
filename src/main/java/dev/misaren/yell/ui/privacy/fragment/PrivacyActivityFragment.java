/*
 * Shows two switches for privacy settings and sends each toggle to the server. mUser comes from
 * L.getUserInfo() when the fragment is constructed. init sets each switch from an integer field on
 * mUser, where 1 means on. Each change then becomes a ModUserInfoCallback request carrying "1" or
 * "0", with the action chosen by the switch's id. The callbacks passed in have empty bodies, so
 * the response and any RetrofitError are not acted on here and mUser itself is not updated.
 */
package dev.misaren.yell.ui.privacy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.ModUserInfoCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.L;

import retrofit.RetrofitError;

public class PrivacyActivityFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

  @Bind(R.id.privacy_done_layout) ViewGroup mPrivacyDoneLayout;
  @Bind(R.id.privacy_done) SwitchCompat mPrivacyDoneView;
  @Bind(R.id.privacy_public_layout) ViewGroup mPrivacyPublicLayout;
  @Bind(R.id.privacy_public) SwitchCompat mPrivacyPublicView;

  /**
   * Read once at construction and never reassigned, so the switches reflect the values held at
   * that moment.
   */
  private final User mUser = L.getUserInfo();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_privacy, container, false);
    // Binding must come before init, which uses the bound switches.
    ButterKnife.bind(this, v);
    init();
    return v;
  }

  private void init() {
    mPrivacyDoneView.setOnCheckedChangeListener(this);
    mPrivacyPublicView.setOnCheckedChangeListener(this);
    // A field value of exactly 1 turns the switch on; any other value leaves it off.
    mPrivacyDoneView.setChecked(mUser.activityVisible == 1);
    mPrivacyPublicView.setChecked(mUser.strangerVisible == 1);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    String value;
    // The server takes the setting as a string, "1" when on and "0" when off.
    if (isChecked) value = "1";
    else value = "0";

    // The done switch sends PRIVACY_1 and the public switch sends PRIVACY_2; any other id sends
    // nothing.
    switch (buttonView.getId()) {
      case R.id.privacy_done:
        // Builds the request with the new value and starts it with execute.
        new ModUserInfoCallback(ModUserInfoCallback.Action.PRIVACY_1, value, new SimpleCallback<Base>() {
          @Override
          public void onThread(Base response) { }

          @Override
          public void onResponse(Base response) { }

          @Override
          public void onError(RetrofitError error) { }
        }).execute();
        break;
      case R.id.privacy_public:
        new ModUserInfoCallback(ModUserInfoCallback.Action.PRIVACY_2, value, new SimpleCallback<Base>() {
          @Override
          public void onThread(Base response) { }

          @Override
          public void onResponse(Base response) { }

          @Override
          public void onError(RetrofitError error) { }
        }).execute();
        break;
    }
  }
}
