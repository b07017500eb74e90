/*
 * Runs a phone-number login screen: the user requests a verification code, then submits mobile
 * plus code. The server's reply decides whether to go straight to LiliumActivity or to swap the
 * login layout for a fill-info layout, where a gender (and in one case an invite code) is
 * submitted. Clicks route through onClick to validCode and login. Login's callback stores the
 * user, then validUserStatus picks the next step and submitUserInfo wires the gender buttons to
 * the matching request. Behind the form a scaled background image pans back and forth without end,
 * sharing mMatrix, mScaleFactor, mDirection and mCurrentAnimator among the animation methods.
 */
package dev.misaren.yell.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.processbutton.iml.ActionProcessButton;
import com.umeng.analytics.MobclickAgent;

import dev.briralin.db.YuiRecord;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.FillInfoStepOneCallback;
import dev.misaren.yell.api.callback.LoginCallback;
import dev.misaren.yell.api.callback.RegisterWithInvitationLinkCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.callback.ValidCodeCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.api.model.LoginApi;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.LiliumActivity;

import retrofit.RetrofitError;

import timber.log.Timber;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    
    @Bind(R.id.toolbar) Toolbar mToolbar;

    @Bind(R.id.mobile) EditText mobileView;
    @Bind(R.id.valid_code) EditText validCodeView;
    @Bind(R.id.how_to_get_invite_code) TextView mGetInviteCodeView;
    @Bind(R.id.get_valid_code) Button getValidCodeView;
    
    @Bind(R.id.login_layout_content) ViewGroup mLoginLayout;
    
    @Bind(R.id.fill_info_layout) ViewGroup mFillInfoLayout;

    @Bind(R.id.valid_invite_code) EditText mInviteCode;
    @Bind(R.id.submit) ActionProcessButton mSubmitButton;
    
    @Bind(R.id.gender_g) Button mGenderGirl;
    @Bind(R.id.gender_g_layout) ViewGroup mGenderGirlLayout;
    @Bind(R.id.gender_b) Button mGenderBoy;
    @Bind(R.id.gender_b_layout) ViewGroup mGenderBoyLayout;
    
    @Bind(R.id.invite_layout) LinearLayout mInviteLayout;
    @Bind(R.id.gender_selection_textview) LinearLayout mGenderSelectionLayout;
    
    /**
     * The running pan, kept so onDestroy can detach and stop it.
     */
    private ValueAnimator  mCurrentAnimator;
    /**
     * Set once in onCreate's posted runnable and reused by every animation frame.
     */
    private float mScaleFactor;
    /**
     * Transform applied to the background. It is rebuilt as scale-then-translate on every frame
     * and read by updateDisplayRect to find where the image currently sits.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Length of one pan pass in milliseconds, 50 seconds.
     */
    private static final int DURATION = 50000;
    private static final int RightToLeft = 1; //动画方向 从右往左
    private static final int LeftToRight = 2;
    /**
     * Direction of the next pass; each pass's end listener flips it.
     */
    private int mDirection = RightToLeft;
    /**
     * Scratch rect reused by updateDisplayRect, so no allocation happens per pass.
     */
    private RectF mDisplayRect = new RectF();
    
    /**
     * Mutable holder that lets the anonymous callbacks in submitUserInfo share a gender value that
     * changes after they are created, since Java lets them capture only final locals. -1 means no
     * choice is confirmed yet; the gender_g views set 0 and the gender_b views set 1.
     */
    private class GenderChooser {
        private int gender = -1;
        
        public GenderChooser(int gender) {
            this.gender = gender;
        }
        
        public int get() {
            return gender;
        }
        
        public void set(int gender) {
            this.gender = gender;
        }
    }
    
    /**
     * Chooses the gender request in submitUserInfo: true sends RegisterWithInvitationLinkCallback,
     * false sends FillInfoStepOneCallback with the typed invite code. validUserStatus sets it
     * before the listeners are wired.
     */
    private boolean flagRegisterWithInvitationLink = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks up the ids in the layout just set.
        ButterKnife.bind(this);

        final ImageView bgView = (ImageView) findViewById(R.id.bg_image);

        // Posting defers the work until after layout, when bgView.getHeight() is no longer zero.
        bgView.post(new Runnable() {
            @Override
            public void run() {
                //got view size
                mScaleFactor = bgView.getHeight() / ((float) bgView.getDrawable().getIntrinsicHeight());
                // The factor fits the drawable's height to the view: a 500 px tall image in an 800
                // px view gives 1.6. Uniform scaling widens the image by the same factor, so it
                // can be wider than the view and be panned.
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                bgView.setImageMatrix(mMatrix);
                // Starts the first pass; each pass's end listener starts the next.
                animate(bgView);
            }
        });
        
        // In this mode login's progress values drive the button: 1 starts the running state, 100
        // marks completion and 0 returns it to normal.
        mSubmitButton.setMode(ActionProcessButton.Mode.ENDLESS);
        mSubmitButton.setOnClickListener(this);

        getValidCodeView.setOnClickListener(this);
        mGetInviteCodeView.setOnClickListener(this);

        // The toolbar becomes the action bar so the home-up arrow works; it starts hidden and is
        // shown only with the fill-info layout.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        hideActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this activity to App.setCurrentActivity on every resume, not just on creation.
        App.setCurrentActivity(this);
        // MobclickAgent.onResume here and onPause below bracket each visible period for session
        // analytics.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the pan; its end listener would start the next pass.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.removeAllListeners();
            mCurrentAnimator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Dispatches by view id. The three views registered in onCreate share this listener; the
        // gender views get their own listener in submitUserInfo.
        switch (id) {
            case R.id.how_to_get_invite_code:
                startActivity(new Intent(this, GetInviteActivity.class));
                break;

            case R.id.get_valid_code:
                validCode();
                break;

            case R.id.submit:
                login();
                break;

            default:
                break;
        }
    }

    private void showActionBar() {
        getSupportActionBar().show();
    }

    private void hideActionBar() {
        getSupportActionBar().hide();
    }

    private void login() {
        // Hides the keyboard before any dialog or progress appears. The decor view's token covers
        // whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        
        // The mobile format is checked first. On failure both fields are cleared, so a typed code
        // is discarded too.
        if (!L.validMobile(mobileView.getText().toString())){
            new AlertDialogWrapper.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.mobile_not_available)
                    .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            mobileView.setText("");
            validCodeView.setText("");
            
        } else if (mobileView.getText().toString().isEmpty() || validCodeView.getText().toString().isEmpty()) {
            // Reached only with a mobile that passes L.validMobile. An empty field stops here,
            // before Integer.valueOf sees the code text.
            new AlertDialogWrapper.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.mobile_or_valid_code_empty)
                    .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // A null data payload means the login was refused, and the server's message is shown.
            // Otherwise the returned user becomes the stored session.
            SimpleCallback<LoginApi> cb = new SimpleCallback<LoginApi>() {
                @Override
                public void onThread(LoginApi response) {

                }

                @Override
                public void onResponse(LoginApi response) {
                    if(response.data == null) { //request error
                        L.alert("错误: " + response.message, mobileView);
                        mSubmitButton.setProgress(0);
                    } else {
                        Timber.d("uid: " + response.data.uid);

                        // Clearing all User records first replaces any earlier stored user with
                        // the one just returned.
                        YuiRecord.deleteAll(User.class);
                        response.data.save();
                        L.setLoginStatus(response.data.uid, response.data.token, response.data.userStatus);

                        // validUserStatus may finish the activity or swap layouts before the
                        // button is marked complete.
                        validUserStatus(response.data);
                        mSubmitButton.setProgress(100);
                    }
                }

                @Override
                public void onError(RetrofitError e) {
                    // Request failures reset the button to normal so the user can retry.
                    L.alert(e, mobileView);
                    mSubmitButton.setProgress(0);
                }
            };
            
            // Marks the button busy before the request goes out.
            mSubmitButton.setProgress(1);
            // Integer.valueOf requires the code text to be a decimal integer; any other text
            // throws NumberFormatException here.
            new LoginCallback(mobileView.getText().toString(), Integer.valueOf(validCodeView.getText().toString()), cb).execute();
        }
    }

    private void validCode() {
        // Same mobile check and field clearing as in login.
        if (!L.validMobile(mobileView.getText().toString())){
            new AlertDialogWrapper.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.mobile_not_available)
                    .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            mobileView.setText("");
            validCodeView.setText("");
        } else {
            // A 60 s countdown ticking each second. The label shows whole seconds left, so 42,300
            // ms displays 42, and the button stays unclickable until onFinish restores its label.
            CountDownTimer timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getValidCodeView.setText(String
                            .format(getResources().getString(R.string.get_valid_code_retry), millisUntilFinished / 1000));
                    getValidCodeView.setClickable(false);
                }

                @Override
                public void onFinish() {
                    getValidCodeView.setText(getResources().getString(R.string.get_valid_code));
                    getValidCodeView.setClickable(true);
                }
            };

            // The countdown starts before the request and runs whatever the result. A successful
            // reply changes nothing on screen; only errors reach L.alert.
            timer.start();
            new ValidCodeCallback(mobileView.getText().toString(), new SimpleCallback<Base>() {
                @Override
                public void onThread(Base response) {
                    
                }

                @Override
                public void onResponse(Base response) {
                    
                }

                @Override
                public void onError(RetrofitError e) {
                    L.alert(e, mobileView);
                }
            }).execute();
        }
    }

    /**
     * Maps the server's user status to the next screen. NEED_INFO and NORMAL both finish login,
     * NEED_INVITE_CODE shows the invite layout, and NEED_GENDER shows the gender selection layout
     * instead. Any other status leaves the login layout in place.
     */
    private void validUserStatus(User user) {
        switch (user.userStatus) {
            case User.USER_STATUS_NEED_INFO:
            case User.USER_STATUS_NORMAL:
                done();
                break;

            case User.USER_STATUS_NEED_INVITE_CODE:
                // false routes the gender confirmation to FillInfoStepOneCallback along with the
                // typed invite code.
                flagRegisterWithInvitationLink = false;
                mInviteLayout.setVisibility(View.VISIBLE);
                mGenderSelectionLayout.setVisibility(View.GONE);

                submitUserInfo(user);
                
                // The layout swap is posted to the UI thread. The home arrow in
                // onOptionsItemSelected undoes it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoginLayout();
                        showActionBar();
                    }
                });
                break;

            case User.USER_STATUS_NEED_GENDER:
                mInviteLayout.setVisibility(View.GONE);
                mGenderSelectionLayout.setVisibility(View.VISIBLE);
                // true routes the gender confirmation to RegisterWithInvitationLinkCallback, which
                // takes no invite code.
                flagRegisterWithInvitationLink = true;
                
                submitUserInfo(user);
                
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoginLayout();
                        showActionBar();
                    }
                });
                break;
        }
    }

    /**
     * finish removes the login screen, so going back from LiliumActivity does not return here.
     */
    private void done() {
        Intent intent = new Intent(this, LiliumActivity.class);
        startActivity(intent);
        finish();
    }
    
    private void hideLoginLayout() {
        mLoginLayout.setVisibility(View.GONE);
        mFillInfoLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * This is the home-arrow path back to the login form. Resetting progress to 0 returns the
     * submit button from its busy or completed state.
     */
    private void showLoginLayout() {
        mLoginLayout.setVisibility(View.VISIBLE);
        mFillInfoLayout.setVisibility(View.GONE);
        mSubmitButton.setProgress(0);
    }
    
    /**
     * Wires the four gender views to one listener. Each confirmed choice sends one request, and
     * the shared cb finishes login on status 200. Calling this again replaces the earlier
     * listeners.
     */
    private void submitUserInfo(final User user) {
        final GenderChooser gender = new GenderChooser(-1);
        final SimpleCallback<Base> cb = new SimpleCallback<Base>() {
            @Override
            public void onThread(Base response) {
                
            }

            @Override
            public void onResponse(Base response) {
                // Only status 200 completes registration. The session is then stored as NORMAL
                // with the login's uid and token, the chosen gender is saved and the activity
                // moves on; other statuses give no feedback.
                if (response.status == 200) {
                    L.setLoginStatus(user.uid, user.token, User.USER_STATUS_NORMAL);
                    User.setCurrentGender(gender.get());
                    LoginActivity.this.done();
                }
            }

            @Override
            public void onError(RetrofitError e) {
                // Errors are anchored on the invite field.
                L.alert(e, mInviteCode);
            }
        };

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and its surrounding layout act alike, so tapping either picks the
                // same gender.
                switch (v.getId()) {
                    case R.id.gender_g_layout:
                    case R.id.gender_g:
                        Timber.d("Login: flagRegisterWithInvitationLink = " + flagRegisterWithInvitationLink);
                        // A confirmation dialog guards the choice; cancelling sends nothing.
                        new MaterialDialog.Builder(LoginActivity.this)
                                .content(R.string.select_gender_alert)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);

                                        if (flagRegisterWithInvitationLink) {
                                            Timber.d("Login API: RegisterWithInvitationLinkCallback");
                                            // 0 is the gender value for the gender_g views, both
                                            // in these requests and in gender.set below.
                                            new RegisterWithInvitationLinkCallback(0, cb).execute();
                                        } else {
                                            Timber.d("Login API: FillInfoStepOneCallback");
                                            new FillInfoStepOneCallback(0, mInviteCode.getText().toString(), cb).execute();
                                        }
                                        gender.set(0);
                                    }
                                    
                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        // donothing
                                    }
                                })
                                .positiveText(R.string.OK)
                                .negativeText(R.string.cancel)
                                .show();
                        break;

                    case R.id.gender_b_layout:
                    case R.id.gender_b:
                        Timber.d("Login: flagRegisterWithInvitationLink = " + flagRegisterWithInvitationLink);
                        new MaterialDialog.Builder(LoginActivity.this)
                                .content(R.string.select_gender_alert)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);

                                        if (flagRegisterWithInvitationLink) {
                                            Timber.d("Login API: RegisterWithInvitationLinkCallback");
                                            // 1 is the gender value for the gender_b views,
                                            // matching gender.set below.
                                            new RegisterWithInvitationLinkCallback(1, cb).execute();
                                        } else {
                                            Timber.d("Login API: FillInfoStepOneCallback");
                                            new FillInfoStepOneCallback(1, mInviteCode.getText().toString(), cb).execute();
                                        }

                                        gender.set(1);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        // donothing
                                    }
                                })
                                .positiveText(R.string.OK)
                                .negativeText(R.string.cancel)
                                .show();
                        break;
                }
            }
        };

        mGenderBoy.setOnClickListener(listener);
        mGenderGirl.setOnClickListener(listener);
        mGenderBoyLayout.setOnClickListener(listener);
        mGenderGirlLayout.setOnClickListener(listener);
    }
    
    /**
     * Starts one pass from the image's current position. Right-to-left pans until the scaled
     * image's right edge meets the view's right edge; left-to-right pans back to 0. Example: a
     * 1000×500 drawable in a 400×800 view scales by 1.6 to 1600 wide, so the first pass runs from
     * 0 to 0 − (1600 − 400) = −1200 and the next from −1200 back to 0.
     */
    private void animate(final ImageView bgView) {
        updateDisplayRect(bgView);
        if (mDirection == RightToLeft) {
            animate(bgView, mDisplayRect.left, mDisplayRect.left - (mDisplayRect.right - bgView.getWidth()));
        } else {
            animate(bgView, mDisplayRect.left, 0);
        }
    }

    /**
     * Each frame rebuilds the matrix from scratch, scaling then translating, so the offset is in
     * view pixels and does not accumulate. The end listener flips mDirection and calls the
     * one-argument animate, so the pan loops until onDestroy removes the listeners.
     */
    private void animate(final ImageView bgView, float from, float to) {
        mCurrentAnimator = ValueAnimator.ofFloat(from, to);
        mCurrentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(value, 0);
                bgView.setImageMatrix(mMatrix);
            }
        });
        mCurrentAnimator.setDuration(DURATION);
        mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mDirection == RightToLeft) {
                    mDirection = LeftToRight;
                } else {
                    mDirection = RightToLeft;
                }
                animate(bgView);
            }
        });
        mCurrentAnimator.start();
    }

    /**
     * Maps the drawable's intrinsic bounds through the current matrix. The result is the on-screen
     * rect, whose left is the current offset and whose width is the scaled image width.
     */
    private void updateDisplayRect(ImageView bgView) {
        mDisplayRect.set(0, 0, bgView.getDrawable().getIntrinsicWidth(),
                      bgView.getDrawable().getIntrinsicHeight());
        mMatrix.mapRect(mDisplayRect);
    }
    
    /**
     * Returning true shows the options menu, although nothing is added to it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home-up arrow, visible only with the fill-info layout, returns to the login form and
        // hides the action bar again. Every item is reported as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            showLoginLayout();
            hideActionBar();
        }
        return true;
    }
}
