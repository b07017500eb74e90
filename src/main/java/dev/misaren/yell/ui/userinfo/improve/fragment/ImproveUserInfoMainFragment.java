/*
 * Screen for editing the current user's profile: unique id, nickname, school, horoscope, blood
 * type and grade. onCreateView binds the views, and init loads a User, wires text watchers and row
 * click handlers, then setUser copies the User into the views. Edits write into the shared mUser
 * and redraw through setUser. The school, grade and blood type rows open list dialogs, while the
 * horoscope row opens a custom dialog whose twelve buttons call back into onClick. Saving from the
 * menu asks for confirmation, then sends mUser through L.improveUserInfo, and resolve closes the
 * activity on success.
 */
package dev.misaren.yell.ui.userinfo.improve.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import dev.briralin.db.YuiRecord;
import dev.briralin.ykit.ToolKits;
import dev.misaren.yell.R;
import dev.misaren.yell.models.School;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.userinfo.improve.OnFragment;
import dev.misaren.yell.ui.widget.SettingItemView;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Improve user information fragment
 */
public class ImproveUserInfoMainFragment extends Fragment implements View.OnClickListener, HttpDeferred<User> {
    /**
     * Shared edit state: the text watchers, dialog callbacks and save action all change this one
     * object, and setUser redraws the views from it.
     */
    private User mUser;
    /**
     * Host activity set in onAttach. init uses it to install the toolbar, so attach has to happen
     * before onCreateView.
     */
    private OnFragment mListener;
    /**
     * Most recently shown dialog. onHoroscopeSelect dismisses whatever is held here, so it counts
     * on the horoscope dialog being the latest one opened.
     */
    private MaterialDialog mCurrentDialog;

    /**
     * These fields are package-private rather than private so the generated ViewBinder in this
     * package can assign them.
     */
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.avatar) ImageView mAvatarView;
    @Bind(R.id.id) EditText mIdView;
    @Bind(R.id.nickname) EditText mNickNameView;
    @Bind(R.id.school) TextView mSchoolView;
    @Bind(R.id.horoscope) TextView mHoroscopeView;
    @Bind(R.id.blood_type) TextView mBloodTypeView;
    @Bind(R.id.grade) TextView mGradeView;
    @Bind(R.id.id_layout) ViewGroup mIdLayout;
    @Bind(R.id.nick_name_layout) ViewGroup mNickNameLayout;
    @Bind(R.id.school_layout) ViewGroup mSchoolLayout;
    @Bind(R.id.horoscope_layout) ViewGroup mHoroscopeLayout;
    @Bind(R.id.blood_type_layout) ViewGroup mBloodTypeLayout;
    @Bind(R.id.grade_layout) ViewGroup mGradeLayout;

    public ImproveUserInfoMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_improve_user_info, container, false);
        // Binding has to happen before init, which reads every bound field.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init(){
        this.setHasOptionsMenu(true);
        mListener.setToolbar(mToolbar, getResources().getString(R.string.improve_info));
        // Whatever L.getUserInfo returns is used right away. When the callback fires, it replaces
        // mUser and redraws, and a failure is reported against the toolbar.
        mUser = L.getUserInfo(new HttpDeferred<User>() {
            @Override
            public void resolve(User u) {
                mUser = u;
                setUser(mUser);
            }

            @Override
            public void reject(RetrofitError err) {
                L.alert(err, mToolbar);
            }
        });
        SettingItemView.setFocus(mIdLayout, mIdView);
        SettingItemView.setFocus(mNickNameLayout, mNickNameView);
        // The watchers keep mUser in step with the edit boxes on every keystroke. They also fire
        // when setUser calls setText, which copies the same values back.
        mIdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mUser.uniqueId = mIdView.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNickNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mUser.nickName = mNickNameView.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // mIdLayout is registered too, but onClick has no case for its id, so taps on that row
        // fall to the default branch.
        mIdLayout.setOnClickListener(this);
        mSchoolLayout.setOnClickListener(this);
        mHoroscopeLayout.setOnClickListener(this);
        mBloodTypeLayout.setOnClickListener(this);
        mGradeLayout.setOnClickListener(this);
        // Falls back to an empty User so the watchers and dialogs always have an object to write
        // into.
        if (mUser == null) {
            mUser = new User();
            ToolKits.p("user == null");
        }
        setUser(mUser);
    }

    /**
     * Null input is ignored and the views stay as they were. Each optional field shows its value
     * when the User reports having one, and otherwise a placeholder: the other-school label for
     * school and the select prompt for the rest.
     */
    private void setUser(User user){
        if (user == null) {
            return;
        }
        mIdView.setText(user.uniqueId);
        mNickNameView.setText(user.nickName);
        mAvatarView.setImageResource(user.getAvatar48DP());
        if (user.hasSchool()) {
            mSchoolView.setText(mUser.getSchool().name);
        } else {
            mSchoolView.setText(R.string.other_school);
        }

        if (user.hasHoroscope()) {
            mHoroscopeView.setText(mUser.getHoroscope());
        } else {
            mHoroscopeView.setText(R.string.select);
        }

        if (user.hasBloodType()) {
            mBloodTypeView.setText(mUser.getBloodType());
        } else {
            mBloodTypeView.setText(R.string.select);
        }

        if (user.hasGrade()) {
            mGradeView.setText(user.grade);
        } else {
            mGradeView.setText(R.string.select);
        }
    }

    /**
     * Hands the user to L with this fragment as the callback, so the result arrives in resolve or
     * reject below.
     */
    private void submit(User user) {
        L.improveUserInfo(user, this);
    }

    @Override
    public void resolve(User u) {
        // On success the returned User becomes the edit state, and the hosting activity is closed.
        mUser = u;
        setUser(mUser);
        getActivity().finish();
    }

    @Override
    public void reject(RetrofitError err) {
        L.alert(err, mToolbar);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the row containers and the twelve horoscope buttons inside the
        // horoscope dialog. Button horoscope_N maps to value N, so tapping horoscope_7 stores 7.
        switch (v.getId()) {
            case R.id.horoscope_1:
                onHoroscopeSelect(1);
                break;
            case R.id.horoscope_2:
                onHoroscopeSelect(2);
                break;
            case R.id.horoscope_3:
                onHoroscopeSelect(3);
                break;
            case R.id.horoscope_4:
                onHoroscopeSelect(4);
                break;
            case R.id.horoscope_5:
                onHoroscopeSelect(5);
                break;
            case R.id.horoscope_6:
                onHoroscopeSelect(6);
                break;
            case R.id.horoscope_7:
                onHoroscopeSelect(7);
                break;
            case R.id.horoscope_8:
                onHoroscopeSelect(8);
                break;
            case R.id.horoscope_9:
                onHoroscopeSelect(9);
                break;
            case R.id.horoscope_10:
                onHoroscopeSelect(10);
                break;
            case R.id.horoscope_11:
                onHoroscopeSelect(11);
                break;
            case R.id.horoscope_12:
                onHoroscopeSelect(12);
                break;
            case R.id.school_layout:
                // The dialog items are school names in the order YuiRecord returns them, which is
                // the same order schoolSelection scans to find the preselected index.
                final List<School> schoolList = YuiRecord.listAll(School.class);
                String[] universities = new String[schoolList.size()];
                for (int i = 0; i < schoolList.size(); i++) {
                    universities[i] = schoolList.get(i).name;
                }
                mCurrentDialog = new MaterialDialog.Builder(getContext())
                        .title(R.string.select_school)
                        .items(universities)
                        .itemsCallbackSingleChoice(schoolSelection(mUser), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (text != null) {
                                    // The chosen name is looked up again, and its record id, not
                                    // its list position, is stored in mUser.school.
                                    mUser.school = School.findByName(text.toString()).getId().intValue();
                                    setUser(mUser);
                                    return true;
                                }
                                return false;
                            }
                        })
                        .positiveText(R.string.choose)
                        .negativeText(R.string.cancel)
                        .show();
                break;
            case R.id.grade_layout:
                mCurrentDialog = new MaterialDialog.Builder(getContext())
                        .title(R.string.select_grade)
                        .items(R.array.grade)
                        .itemsCallbackSingleChoice(gradeSelection(mUser), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                if (text != null) {
                                    mUser.grade = text.toString();
                                    setUser(mUser);
                                    return true;
                                }
                                return false;
                            }
                        })
                        .positiveText(R.string.choose)
                        .negativeText(R.string.cancel)
                        .show();
                break;
            case R.id.horoscope_layout:
                mCurrentDialog = new MaterialDialog.Builder(getContext())
                        .title(R.string.select_horoscope)
                        .customView(R.layout.dialog_horoscope, false)
                        .show();
                // The buttons live in the dialog's custom view, so they can only be wired after
                // show has created it. Each one routes back into this onClick.
                View dialogView = mCurrentDialog.getCustomView();
                try {
                    dialogView.findViewById(R.id.horoscope_1).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_2).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_3).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_4).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_5).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_6).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_7).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_8).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_9).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_10).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_11).setOnClickListener(this);
                    dialogView.findViewById(R.id.horoscope_12).setOnClickListener(this);
                } catch (Exception e) {
                    ToolKits.p(e);
                }
                break;
            case R.id.blood_type_layout:
                mCurrentDialog = new MaterialDialog.Builder(getContext())
                        .title(R.string.select_blood_type)
                        .items(R.array.blood_type)
                        .itemsCallbackSingleChoice(mUser.bloodType, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                mUser.bloodType = which;
                                setUser(mUser);
                                return true;
                            }
                        })
                        .positiveText(R.string.choose)
                        .negativeText(R.string.cancel)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the horoscope number from 1 to 12 passed by onClick, redraws, and closes the dialog
     * held in mCurrentDialog.
     */
    public void onHoroscopeSelect(int id) {
        mUser.horoscope = id;
        setUser(mUser);
        mCurrentDialog.dismiss();
    }

    /**
     * Returns the index of the user's school name among the stored School records, in the order
     * the school dialog lists them, or -1 when no entry matches.
     */
    private int schoolSelection(User user) {
        // A linear scan by name. For example, with stored schools A, B and C and a user school of
        // B, it returns 1.
        List<School> schools = YuiRecord.listAll(School.class);
        for (int i = 0; i < schools.size(); i++) {
            if (user.getSchool().name.equals(schools.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of user.grade in R.array.grade, or -1 when no entry matches or no grade is
     * set.
     */
    private int gradeSelection(User user) {
        // Calling equals on the array entry means a null user.grade matches nothing and the method
        // yields -1.
        String[] grades = getResources().getStringArray(R.array.grade);
        for (int i = 0; i < grades.length; i++) {
            if (grades[i].equals(user.grade)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to implement OnFragment; otherwise the cast fails and is rethrown with a
        // message naming the context.
        try {
            mListener = (OnFragment) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragment");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_improve_user_info, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                // Save first shows a warning about the unique id, and nothing is sent unless the
                // positive button is pressed.
                mCurrentDialog = new MaterialDialog.Builder(getContext())
                        .content(R.string.improve_user_info_unique_id_warning)
                        .positiveText(R.string.choose)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // Reads both edit boxes again so the submitted User carries
                                // exactly what is on screen at the moment of saving.
                                mUser.nickName = mNickNameView.getText().toString();
                                mUser.uniqueId = mIdView.getText().toString();
                                submit(mUser);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();
                return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
