/*
 * Shows a User's profile fields (avatar, id, nickname, school, grade, horoscope and blood type)
 * and lets the nickname be edited. The User is read from L.getUserInfo() in the constructor,
 * painted by update() once onCreateView has bound the views, and replaced whenever resolve
 * receives a new one. Clicking the nickname or its edit icon opens a dialog; its OK button passes
 * the text to submitNicknameChange, with this fragment as the SimpleCallback<Base>. The options
 * menu is inflated only while the status is one of three incomplete states, and it is cleared once
 * the status reads normal.
 */
package dev.misaren.yell.ui.lilium.fragment.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import dev.briralin.ykit.ToolKits;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.ModUserInfoCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.OnFragmentActionListener;
import dev.misaren.yell.ui.lilium.fragment.SortableFragment;
import dev.misaren.yell.ui.userinfo.improve.ImproveUserInfoActivity;

import retrofit.RetrofitError;

import timber.log.Timber;

public class PersonalInfoFragment extends Fragment implements SortableFragment, View.OnClickListener, SimpleCallback<Base>, HttpDeferred<User>{

    public static final String TAG = "personal_info_fragment";
    /**
     * Static, so it is shared by every instance. init sets it to getId() of the instance that was
     * created last.
     */
    public static int ID;
    /**
     * getWeight returns this as the sort key; MyYellLiliumFragment returns 2.
     */
    private final int FRAGMENT_SORT = 0;

    @Bind(R.id.toolbar) Toolbar mToolbar;

    @BindString(R.string.personal_info)             String              mTitle;
    @Bind(R.id.avatar)                              ImageView           mAvatarView;
    @Bind(R.id.id)                                  TextView            mIdView;
    @Bind(R.id.nickname)                            TextView            mNickNameView;
    @Bind(R.id.nickname_edit)                       ImageView           mNicknameEdit;
    @Bind(R.id.school)                              TextView            mSchoolView;
    @Bind(R.id.grade)                               TextView            mGradeView;
    @Bind(R.id.horoscope)                           TextView            mHoroscopeView;
    @Bind(R.id.blood_type)                          TextView            mBloodTypeView;

    private User                        mUser;
    private Menu                        menu;
    private OnFragmentActionListener    mListener;

    /**
     * Reading the user here means mUser is already set before init, update, onResume and onShow
     * check its status.
     */
    public PersonalInfoFragment() {
        mUser = L.getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Bootstrap PersonalInfoFragment.onCreateView");
        View v = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // Binding has to come before init and update, because both read the bound toolbar and text
        // views.
        ButterKnife.bind(this, v);
        init();
        update();
        Timber.d("Bootstrap PersonalInfoFragment.onCreateView completed");
        return v;
    }

    @Override
    public void onResume() {
        Timber.d("Bootstrap PersonalInfoFragment.onResume");
        super.onResume();
        // menu is set only after onCreateOptionsMenu has run. Clearing it when the status is
        // normal removes the improve-info item that was inflated while the profile was incomplete.
        if (menu != null && mUser.userStatus == User.USER_STATUS_NORMAL) {
            menu.clear();
        }
        Timber.d("Bootstrap PersonalInfoFragment.onResume completed");
    }

    private void init() {
        Timber.d("Bootstrap PersonalInfoFragment.init");
        // Without setHasOptionsMenu(true), onCreateOptionsMenu is never called, so a user in any
        // other status gets no menu from this fragment.
        if (mUser.userStatus == User.USER_STATUS_NEED_INFO || mUser.userStatus == User.USER_STATUS_NEED_GENDER
                || mUser.userStatus == User.USER_STATUS_NEED_INVITE_CODE) {
            this.setHasOptionsMenu(true);
        }

        ID = this.getId();
        Timber.d("Bootstrap PersonalInfoFragment.init completed");
    }

    private void update() {
        Timber.d("Bootstrap PersonalInfoFragment.update");
        // getAvatar48DP() gives a drawable resource id. getResources throws IllegalStateException
        // when the fragment is not attached; that exception is only printed, and any other goes to
        // ToolKits.p. Either way, the text fields below are still filled.
        try {
            mAvatarView.setImageDrawable(getResources().getDrawable(mUser.getAvatar48DP()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            ToolKits.p(e);
        }
        mIdView.setText(mUser.uniqueId);
        mNickNameView.setText(mUser.nickName);
        mSchoolView.setText(mUser.getSchool().name);
        mGradeView.setText(mUser.grade);
        mHoroscopeView.setText(mUser.getHoroscope());
        mBloodTypeView.setText(mUser.getBloodType());

        // Both the nickname text and its edit icon point to onClick, which handles the two ids the
        // same way. Each update sets the listeners again, replacing the earlier ones.
        mNicknameEdit.setOnClickListener(this);
        mNickNameView.setOnClickListener(this);
        Timber.d("Bootstrap PersonalInfoFragment.update completed");
    }

    private void submitNicknameChange(String nickname) {
        // This fragment is passed as the SimpleCallback<Base>; its onThread, onResponse and
        // onError are defined below.
        new ModUserInfoCallback(ModUserInfoCallback.Action.NICKNAME, nickname, this).execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept even when nothing is inflated, so onResume, onShow and resolve can clear it later.
        this.menu = menu;
        if (mUser.userStatus == User.USER_STATUS_NEED_INFO || mUser.userStatus == User.USER_STATUS_NEED_GENDER
                || mUser.userStatus == User.USER_STATUS_NEED_INVITE_CODE) {
            inflater.inflate(R.menu.menu_profile, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only improve_info is handled here: it opens ImproveUserInfoActivity and returns true to
        // consume the event. Any other item goes to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.improve_info: {
                Intent intent = new Intent(getContext(), ImproveUserInfoActivity.class);
                startActivity(intent);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentActionListener, or this cast throws ClassCastException
        // at attach time. resolve later calls updateDrawer through it.
        mListener = (OnFragmentActionListener) context;
    }

    @Override
    public int getWeight() {
        return FRAGMENT_SORT;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onShow() {
        // Clears the menu the same way onResume does, then repaints from the current mUser. update
        // writes to the bound views, so it assumes onCreateView has already run.
        if (menu != null && mUser.userStatus == User.USER_STATUS_NORMAL) {
            menu.clear();
        }
        update();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onActivityResume() {
        // This fragment is passed as the HttpDeferred<User>, and onShow then repaints from the
        // mUser it already holds. mUser is replaced only in resolve.
        L.getUserInfo(this);
        this.onShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_edit:
            case R.id.nickname: {
                // The dialog is built and shown first; only then is its nickname field filled in.
                // findViewById on the dialog reaches the EditText inside the custom
                // dialog_edit_user_info view.
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .customView(R.layout.dialog_edit_user_info, true)
                        .title(R.string.mod_my_info)
                        .positiveText(R.string.OK)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // The edited text is read only when OK is pressed, and it is
                                // submitted as is, even when empty. The cancel button has no
                                // callback.
                                EditText editText = (EditText) dialog.findViewById(R.id.mod_nickname);
                                submitNicknameChange(editText.getText().toString());
                            }
                        }).show();
                EditText editText = (EditText) dialog.findViewById(R.id.mod_nickname);
                // The field is filled from a new L.getUserInfo() call, not from mUser.
                editText.setText(L.getUserInfo().nickName);
                break;
            }
        }
    }

    @Override
    public void onThread(Base response) {
        Timber.d("Bootstrap PersonalInfoFragment.onThread");
        // Only the nickname is copied into mUser; its other fields stay as they were. This
        // fragment is also passed along as the HttpDeferred<User>.
        mUser.nickName = L.getUserInfo(this).nickName;
        Timber.d("Bootstrap PersonalInfoFragment.onThread completed");
    }

    @Override
    public void onResponse(Base response) {

    }

    @Override
    public void onError(RetrofitError e) {
        // Errors from the nickname request are passed to L.alert together with mToolbar.
        L.alert(e, mToolbar);
    }

    @Override
    public void resolve(User user) {
        Timber.d("Bootstrap PersonalInfoFragment.resolve");
        // Unlike onThread, this replaces the whole User. It then repeats the menu clearing,
        // repaints, and asks the host (set in onAttach) to update the drawer.
        mUser = user;
        if (menu != null && mUser.userStatus == User.USER_STATUS_NORMAL) {
            menu.clear();
        }
        update();
        mListener.updateDrawer();
        Timber.d("Bootstrap PersonalInfoFragment.resolve completed");
    }

    @Override
    public void reject(RetrofitError e) {

    }
}
