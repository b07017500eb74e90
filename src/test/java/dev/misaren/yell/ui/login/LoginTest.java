/*
 * Drives the login flow end to end in Robolectric: the start screen's routing, requesting a
 * verification code from the test server, and logging in. It covers a known user reaching the main
 * screen, a wrong code, a new user filling in gender, with or without an invite code, and the
 * invite help page. Each test builds a fresh LoginActivity through open(), which sets the
 * controller and activity fields that the helpers type, next and snackbarText then read.
 */
package dev.misaren.yell.ui.login;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.processbutton.iml.ActionProcessButton;

import dev.misaren.yell.AppTest;
import dev.misaren.yell.R;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.LiliumActivity;
import dev.misaren.yell.ui.starting.StartingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import dev.briralin.db.YuiRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * Kept so a test can drive the activity's lifecycle itself, as the pause-stop-destroy check on
     * the pan animator does.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    private LoginActivity open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * Writes straight into the EditText with this id; the caller must have called open() first, or
     * activity is null.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String next() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next started activity in order. await(() -> X.equals(next())) therefore drops
        // earlier intents until the wanted one turns up.
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void startOpensLoginWithoutSessionAndMainWithOne() {
        // With no stored session the start screen routes to login and finishes itself. Status 1
        // routes to the main screen, while the same uid and token with status 3 route back to
        // login.
        StartingActivity start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        L.setLoginStatus("u1", "token", 1);
        start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        assertEquals(LiliumActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        L.setLoginStatus("u1", "token", 3);
        start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verificationCodeIsIssuedAndTheButtonCountsDown() throws Exception {
        open();
        type(R.id.mobile, "13812345678");
        activity.findViewById(R.id.get_valid_code).performClick();
        // The test first waits for the server to hold a code for this number, then waits for the
        // button label to turn into the countdown text containing 秒后重试.
        await(() -> server.codeFor("13812345678") != null);
        await(() -> ((Button) activity.findViewById(R.id.get_valid_code)).getText().toString().contains("秒后重试"));
    }

    @Test
    public void aBadNumberShowsTheErrorAndClearsTheFields() {
        open();
        type(R.id.mobile, "12812345678");
        type(R.id.valid_code, "1234");
        activity.findViewById(R.id.get_valid_code).performClick();
        assertTrue(dialogText().contains(activity.getString(R.string.mobile_not_available)));
        assertEquals("", ((EditText) activity.findViewById(R.id.mobile)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.valid_code)).getText().toString());
        assertTrue(server.codeFor("12812345678") == null);
    }

    private void requestCodeAndLogin(String mobile, String code) throws Exception {
        type(R.id.mobile, mobile);
        activity.findViewById(R.id.get_valid_code).performClick();
        await(() -> server.codeFor(mobile) != null);
        // A null code means the test types the code the server really issued; a non-null one is
        // typed as given, as in the wrong-code test.
        type(R.id.valid_code, code == null ? server.codeFor(mobile) : code);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aUserWithFinishedInfoLogsInToTheMainScreen() throws Exception {
        open();
        requestCodeAndLogin("13900000000", null);
        // Number 13900000000 logs in as the existing uid "official", whose info is already
        // complete, so login leads straight to LiliumActivity. The stored User row and the submit
        // button's progress of 100 are checked afterwards.
        await(() -> LiliumActivity.class.getName().equals(next()));
        assertEquals("official", L.getUid());
        assertTrue(L.isLoggedIn());
        List<User> rows = YuiRecord.find(User.class, "uid = ?", "official");
        assertEquals("yell", rows.get(0).uniqueId);
        assertEquals(100, ((ActionProcessButton) activity.findViewById(R.id.submit)).getProgress());
        // gone, the login screen pans no more
        Field pan = LoginActivity.class.getDeclaredField("mCurrentAnimator");
        pan.setAccessible(true);
        assertTrue(((ValueAnimator) pan.get(activity)).isStarted());
        // Tearing the activity down through its lifecycle must stop the animator that was running
        // while the screen was shown.
        controller.pause().stop().destroy();
        assertFalse(((ValueAnimator) pan.get(activity)).isStarted());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        open();
        requestCodeAndLogin("13900000000", "1");
        // A rejected code resets the submit button's progress to 0, and the server's message
        // appears in a snackbar. Both conditions are awaited together because they can arrive in
        // either order.
        await(() -> ((ActionProcessButton) activity.findViewById(R.id.submit)).getProgress() == 0
                && snackbarText() != null);
        assertTrue(snackbarText().contains("验证码错误"));
        assertFalse(L.isLoggedIn());
    }

    private String snackbarText() {
        // snackbar_text is the message view inside a design-library Snackbar; before one is shown
        // findViewById gives null, which this helper passes on.
        View v = activity.findViewById(R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Test
    public void aNewUserPicksAGenderAndReachesTheMainScreen() throws Exception {
        open();
        requestCodeAndLogin("13812345678", null);
        // A new number gets the fill-info panel instead of the main screen. Without
        // setInviteRequired the invite section stays GONE.
        await(() -> activity.findViewById(R.id.fill_info_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.invite_layout).getVisibility());
        activity.findViewById(R.id.gender_b).performClick();
        confirm();
        await(() -> LiliumActivity.class.getName().equals(next()));
        // Gender button b is stored as gender 1; the invite test below picks g and expects 0.
        assertEquals(1, L.getStatus());
        assertEquals(1, L.getUserInfo().gender);
    }

    @Test
    public void aUserWhoNeedsAnInviteCodeEntersItWithAGender() throws Exception {
        // Set before open() so the login answer already asks for an invite code. The invite
        // section then shows and the gender label is hidden.
        server.setInviteRequired(true);
        open();
        requestCodeAndLogin("13812345678", null);
        await(() -> activity.findViewById(R.id.fill_info_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.invite_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gender_selection_textview).getVisibility());
        type(R.id.valid_invite_code, "WRONG");
        activity.findViewById(R.id.gender_g).performClick();
        confirm();
        // A rejected invite code leaves the panel open with a snackbar message, so the test types
        // the accepted code and picks the gender again before confirming a second time.
        await(() -> snackbarText() != null && snackbarText().contains("邀请码无效"));
        type(R.id.valid_invite_code, "YELL2026");
        activity.findViewById(R.id.gender_g).performClick();
        confirm();
        await(() -> LiliumActivity.class.getName().equals(next()));
        assertEquals(1, L.getStatus());
        assertEquals(0, L.getUserInfo().gender);
    }

    /**
     * Clicks the positive button of the most recent dialog; it must be a MaterialDialog, or the
     * cast fails.
     */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void howToGetAnInviteCodeOpensItsPage() {
        open();
        activity.findViewById(R.id.how_to_get_invite_code).performClick();
        // Robolectric only records the started intent, so the test builds GetInviteActivity
        // separately to check that it sets up.
        assertEquals(GetInviteActivity.class.getName(), next());
        Robolectric.buildActivity(GetInviteActivity.class).setup();
    }
}
