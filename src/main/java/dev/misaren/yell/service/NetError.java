/*
 * Turns Retrofit failures into user-facing dialogs and a Result verdict, and serves as the app's
 * NetErrorResolver through onError. solve checks each error in a fixed order: a body that cannot
 * be parsed, a missing body, HTTP 500, then the body's msgCode. The static mErrorType guard
 * records which kind of dialog is in flight, so repeats of the same kind are ignored.
 * mCurrentDialog holds the dialog that later msgCode dialogs dismiss. Dialog work is posted to the
 * current activity's UI thread, whatever thread solve runs on.
 */
package dev.misaren.yell.service;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;

import dev.briralin.taskKit.NetErrorResolver;
import dev.briralin.ykit.ToolKits;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.ui.login.LoginActivity;
import dev.misaren.yell.ui.userinfo.improve.ImproveUserInfoActivity;

import retrofit.RetrofitError;

public class NetError implements NetErrorResolver {

    /**
     * Verdicts of errorType: whether the body parses (CAN_RESOLVE or CANNOT_RESOLVE), or whether
     * its status matches an expected code (CORRECT or INCORRECT).
     */
    public enum Type {
        CANNOT_RESOLVE, CAN_RESOLVE,
        CORRECT, INCORRECT,
    }

    /**
     * Verdicts of solve. FIXED means a msgCode handler took over. SERVER_ERROR covers bodies that
     * cannot be parsed, missing bodies and HTTP 500. NOT_FIXED covers any other msgCode.
     */
    public enum Result {
        FIXED, SERVER_ERROR, NOT_FIXED
    }

    /**
     * Shared instance, created lazily by getInstance. All the state it acts on is static.
     */
    public static NetError instance;
    /**
     * Last dialog shown. The msgCode dialogs dismiss it before showing their own; the network and
     * server dialogs do not.
     */
    private static Dialog mCurrentDialog;
    /**
     * Kind of dialog in flight: 0 for none, DEFAULT_ERROR for the network or server dialog, or the
     * msgCode being handled. It is set before the UI work is posted, so a second error of the same
     * kind that arrives meanwhile is skipped.
     */
    private static int mErrorType;
    /**
     * Guard value shared by the network dialog and the server dialog.
     */
    private static final int DEFAULT_ERROR = -98754;

    private NetError() {}

    public static NetError getInstance() {
        if (instance == null) {
            instance = new NetError();
        }
        return instance;
    }

    /**
     * Shortcut for the parse-only check, passing 0 as the status.
     */
    public static Type errorType(RetrofitError e) {return errorType(e, 0);}
    /**
     * A statusCode of 0 only checks that the body parses as Base. Any other value is compared with
     * the body's status; no body gives INCORRECT. A body that cannot be parsed gives CANNOT_RESOLVE.
     */
    public static Type errorType(RetrofitError e, int statusCode) {
        Base response;
        try {
            response = (Base) e.getBodyAs(Base.class);
        } catch (Exception e1) {
            return Type.CANNOT_RESOLVE;
        }
        // With statusCode 200 and a body whose status is 200, the result is CORRECT. With
        // statusCode 200 against a body status of 404, it is INCORRECT.
        return statusCode == 0 ? Type.CAN_RESOLVE : response != null && statusCode == response.status ? Type.CORRECT : Type.INCORRECT;
    }
    /**
     * True only for HTTP 500. It reads the response status directly, whereas solve tries the body
     * first.
     */
    public static boolean isServerError(RetrofitError e) {
        return e.getResponse().getStatus() == 500;
    }


    /**
     * Returns SERVER_ERROR at once, with no dialog, if the body cannot be read as Base.
     */
    public static Result solve(RetrofitError e) {
        Base response;
        try {
            response = (Base) e.getBodyAs(Base.class);
        } catch (Exception e1) {
            return Result.SERVER_ERROR;
        }
        // A missing body is treated as a connectivity problem.
        if (response == null) {
            try {
                // Network and server dialogs share DEFAULT_ERROR, so while one is open the other
                // is suppressed. Like the other dialogs, it is built on the UI thread.
                if (mErrorType != DEFAULT_ERROR) {
                    mErrorType = DEFAULT_ERROR;
                    App.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // OK and dismissal both clear the guard, so the next failure can show
                            // a dialog again.
                            mCurrentDialog = new AlertDialogWrapper.Builder(App.getCurrentActivity())
                                    .setTitle(R.string.net_busy)
                                    .setMessage(R.string.need_check_network)
                                    .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            mErrorType = 0;
                                        }
                                    })
                                    .setOnDismissListener( new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            mErrorType = 0;
                                        }
                                    })
                                    .show();
                        }
                    });

                }
            } catch (Exception e1) {
                // A failure while showing the dialog is logged and frees the guard; the caller
                // still gets SERVER_ERROR.
                ToolKits.p(e1);
                mErrorType = 0;
            }
            return Result.SERVER_ERROR;
        }
        // Reached only after the body parsed and was non-null, so a 500 with a readable body still
        // gets the server dialog rather than msgCode handling.
        if (e.getResponse().getStatus() == 500) {
            try {
                if (mErrorType != DEFAULT_ERROR) {
                    mErrorType = DEFAULT_ERROR;
                    App.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCurrentDialog = new AlertDialogWrapper.Builder(App.getCurrentActivity())
                                    .setTitle(R.string.server_down)
                                    .setMessage(R.string.server_down_content)
                                    .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            mErrorType = 0;
                                        }
                                    })
                                    .setOnDismissListener( new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            mErrorType = 0;
                                        }
                                    })
                                    .show();
                        }
                    });
                }
            } catch (Exception e1) {
                ToolKits.p(e1);
                mErrorType = 0;
            }
            return Result.SERVER_ERROR;
        }
        // Each handled msgCode returns FIXED even when its dialog is skipped because one of the
        // same kind is already up.
        switch (response.msgCode) {
            case Base.NEED_UPDATE_APP:
                if (mErrorType != Base.NEED_UPDATE_APP) {
                    mErrorType = Base.NEED_UPDATE_APP;
                    App.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces whatever dialog was showing, so only one is up at a time.
                            if (mCurrentDialog != null) {
                                mCurrentDialog.dismiss();
                            }
                            mCurrentDialog = new MaterialDialog.Builder(App.getCurrentActivity())
                                    .title(R.string.need_update_app)
                                    .content(R.string.need_update_app_content)
                                    .positiveText(R.string.OK)
                                    .callback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onAny(MaterialDialog dialog) {
                                            super.onAny(dialog);
                                            mErrorType = 0;
                                            // Any button ends the process, and so does dismissing
                                            // the dialog in any other way, so the user cannot
                                            // continue past it.
                                            System.exit(0);
                                        }
                                    })
                                    .dismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            mErrorType = 0;
                                            System.exit(0);
                                        }
                                    })
                                    .show();
                        }
                    });
                }
                return Result.FIXED;

            case Base.NEED_LOGIN:
                if (mErrorType != Base.NEED_LOGIN) {
                    mErrorType = Base.NEED_LOGIN;
                    // Read on the calling thread to decide whether a dialog is needed at all.
                    AppCompatActivity activity = App.getCurrentActivity();
                    // No dialog appears while the login screen is already shown, so the guard is
                    // freed at once, but the logout below still runs.
                    if (activity instanceof LoginActivity) {
                        mErrorType = 0;
                    } else {
                        App.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCurrentDialog != null) {
                                    mCurrentDialog.dismiss();
                                }
                                mCurrentDialog = new AlertDialogWrapper.Builder(App.getCurrentActivity())
                                        .setTitle(R.string.need_login)
                                        .setMessage(R.string.need_login_message)
                                        .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Looked up again at click time, because the
                                                // foreground activity may have changed since the
                                                // dialog opened. The current activity is replaced by
                                                // the login screen unless it already is that screen.
                                                AppCompatActivity activity = App.getCurrentActivity();
                                                if (!(activity instanceof LoginActivity)) {
                                                    Intent intent = new Intent(activity, LoginActivity.class);
                                                    activity.startActivity(intent);
                                                    activity.finish();
                                                }
                                                mErrorType = 0;
                                            }
                                        })
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                mErrorType = 0;
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        });
                    }
                    // Logout runs whether or not the dialog is shown, but only once until the
                    // guard is cleared.
                    L.logout();
                }
                return Result.FIXED;

            case Base.USER_NEED_IMPROVE_INFO:
                if (mErrorType != Base.USER_NEED_IMPROVE_INFO) {
                    mErrorType = Base.USER_NEED_IMPROVE_INFO;
                    App.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCurrentDialog != null) {
                                mCurrentDialog.dismiss();
                            }
                            mCurrentDialog = new MaterialDialog.Builder(App.getCurrentActivity())
                                    .title(R.string.need_improve_info)
                                    .content(R.string.need_improve_info_content)
                                    .positiveText(R.string.improve_info_now)
                                    .negativeText(R.string.improve_info_later)
                                    .callback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            super.onPositive(dialog);
                                            // The positive button opens ImproveUserInfoActivity.
                                            // Every other way of closing the dialog relies on the
                                            // dismiss listener to clear the guard.
                                            Intent intent = new Intent(App.getCurrentActivity(), ImproveUserInfoActivity.class);
                                            App.getCurrentActivity().startActivity(intent);
                                            mErrorType = 0;
                                        }
                                    })
                                    .dismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            mErrorType = 0;
                                        }
                                    })
                                    .show();
                        }
                    });
                }

                return Result.FIXED;

            default:
                // Any other msgCode is left to the caller.
                return Result.NOT_FIXED;
        }
    }

    @Override
    public boolean onError(RetrofitError e) {
        // SERVER_ERROR and NOT_FIXED both report false, so only errors handled by a msgCode case
        // report true.
        return solve(e) == Result.FIXED;
    }
}
