/*
 * Checks the app's push handling and its reactions to request errors against the test server. push
 * builds a JSON payload and broadcasts it within the app's package. The tests then read the
 * resulting notifications from the shadow NotificationManager and follow their intents on to the
 * yell detail. The error tests feed NetError either live server answers or RetrofitErrors built by
 * http. They check the dialog each error raises, what its buttons start, and the login state that
 * L holds afterwards.
 */
package dev.misaren.yell.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import dev.misaren.yell.App;
import dev.misaren.yell.AppTest;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.GetUserInfoCallback;
import dev.misaren.yell.api.callback.JoinYellCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.api.model.UserInfoApi;
import dev.misaren.yell.ui.iroha.detail.YellDetailIrohaActivity;
import dev.misaren.yell.ui.login.LoginActivity;
import dev.misaren.yell.ui.privacy.PrivacyActivity;
import dev.misaren.yell.ui.starting.StartingActivity;
import dev.misaren.yell.ui.userinfo.improve.ImproveUserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushAndErrorsTest extends AppTest {
    /**
     * The payload holds the yell id, a type, and a msg object with a title and a category. Its
     * UTF-8 bytes travel in the payload extra, next to action 10001 and the task and message ids.
     */
    private void push(int yellId, int type, String title, int cat) throws Exception {
        String payload = "{\"id\":" + yellId + ",\"type\":" + type + ",\"msg\":{\"title\":\"" + title + "\",\"cat\":" + cat + "}}";
        // setPackage limits the broadcast to receivers in the app's own package.
        App.getInstance().sendBroadcast(new Intent("com.igexin.sdk.action.yell").setPackage(App.getInstance().getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes("UTF-8"))
                .putExtra("taskid", "task").putExtra("messageid", "message"));
        // settle lets the receiver run and post its notification on the main looper before the
        // test looks for it.
        settle();
    }

    @Test
    public void aPushShowsANotificationThatOpensItsYell() throws Exception {
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Types 2 and 3 give different notifications, each posted under its yell id. Type 2 gets
        // the canceled text, a large icon and one action; type 3 gets the pending text and no
        // actions.
        push(101, 2, "周末一起看电影", 10);
        push(102, 3, "桌游之夜", 2);
        Notification canceled = shadowOf(nm).getNotification(101);
        assertEquals(String.format(App.getInstance().getString(R.string.push_canceled), "周末一起看电影"),
                canceled.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(canceled.getLargeIcon() != null);
        assertEquals(1, canceled.actions.length);
        // The notification's single action opens StartingActivity.
        assertEquals(StartingActivity.class.getName(), shadowOf(canceled.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        Notification pending = shadowOf(nm).getNotification(102);
        assertEquals(String.format(App.getInstance().getString(R.string.push_pending), "桌游之夜"),
                pending.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(null, pending.actions);
        // a payload without its msg is dropped
        App.getInstance().sendBroadcast(new Intent("com.igexin.sdk.action.yell").setPackage(App.getInstance().getPackageName())
                .putExtra("action", 10001).putExtra("payload", "{\"id\":103,\"type\":2}".getBytes("UTF-8")));
        settle();
        // No notification is posted under 103.
        assertEquals(null, shadowOf(nm).getNotification(103));

        // The content intent opens the detail for yell 101. After the sign-up, a detail built from
        // that same intent shows the yell's title from the server.
        Intent open = shadowOf(canceled.contentIntent).getSavedIntent();
        assertEquals(YellDetailIrohaActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra("yell_id", 0));
        signUp("13812345678", "hiker", 1, 3);
        final YellDetailIrohaActivity detail = Robolectric.buildActivity(YellDetailIrohaActivity.class, open).setup().get();
        await(() -> "周末一起看电影".equals(((android.widget.TextView) detail.findViewById(R.id.yell_title)).getText().toString()));
    }

    @Test
    public void aStaleTokenLogsOutAndLeadsToLogin() throws Exception {
        // on the login screen itself it only logs out, and leaves later ones their dialog
        Robolectric.buildActivity(LoginActivity.class).setup();
        // This NEED_LOGIN answer is resolved while only the login screen is up. The sign-up that
        // follows restores a session for the rest of the test.
        Base stale = new Base();
        stale.msgCode = Base.NEED_LOGIN;
        resolve(http(401, stale));
        signUp("13812345678", "hiker", 1, 3);
        // Only the token is changed, to "stale", while the uid stays. The next request is then
        // expected to come back needing login.
        L.setLoginStatus(L.getUid(), "stale", 1);
        Activity shown = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Object[] got = new Object[1];
        new GetUserInfoCallback(new Cb<UserInfoApi>(got)).execute();
        // NetError shows its need-login dialog over the PrivacyActivity. By the time the dialog
        // shows, it has already logged out.
        await(() -> dialogText().contains(shown.getString(R.string.need_login_message)));
        assertFalse(L.isLoggedIn());
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog may be a MaterialDialog or a platform AlertDialog. Either way, its negative
        // button starts LoginActivity and finishes the current screen.
        if (d instanceof MaterialDialog) ((MaterialDialog) d).getActionButton(DialogAction.NEGATIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aUserWithoutInfoIsAskedToImproveIt() throws Exception {
        // Logged in but never signed up, this user has no info yet. Joining yell 101 is therefore
        // refused with the improve-info answer.
        logIn("13812345678");
        Activity shown = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Object[] got = new Object[1];
        new JoinYellCallback(101, new Cb<Base>(got)).execute();
        await(() -> dialogText().contains(shown.getString(R.string.need_improve_info_content)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button opens ImproveUserInfoActivity. L.getMsg reads the server's message
        // out of the error that Cb kept.
        assertEquals(ImproveUserInfoActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先完善个人信息", L.getMsg((RetrofitError) got[0]));
    }

    /**
     * Builds an HTTP RetrofitError whose body is the given Base as JSON, so NetError can decode
     * its status and msgCode as it would from a server answer.
     */
    private static RetrofitError http(int status, Base body) {
        String url = "http://localhost/api/x";
        return RetrofitError.httpError(url, new Response(url, status, "", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", new Gson().toJson(body).getBytes())), new GsonConverter(new Gson()), Base.class);
    }

    /** NetError as TaskPool calls it: on a pool thread. */
    private static void resolve(final RetrofitError e) throws Exception {
        // join waits for onError to finish on its own thread. settle then lets whatever it posted
        // to the main looper run, its dialog included.
        Thread t = new Thread(() -> NetError.getInstance().onError(e));
        t.start();
        t.join();
        settle();
    }

    @Test
    public void noAnswerAServerFailureAndAnUpdateEachShowTheirDialog() throws Exception {
        Activity shown = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // errorType classes a network error, which has no response, as INCORRECT. Resolving it
        // shows the check-network dialog.
        RetrofitError noAnswer = RetrofitError.networkError("http://localhost/api/x", new IOException("no route"));
        assertEquals(NetError.Type.INCORRECT, NetError.errorType(noAnswer, 400));
        resolve(noAnswer);
        assertTrue(dialogText().contains(shown.getString(R.string.need_check_network)));
        // The dialog is dismissed and the looper settled before the next error, so each check
        // starts with no dialog showing.
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        Base down = new Base();
        // A body status of 500, sent with HTTP 500, brings up the server-down dialog.
        down.status = 500;
        resolve(http(500, down));
        assertTrue(dialogText().contains(shown.getString(R.string.server_down_content)));
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        Base update = new Base();
        update.msgCode = Base.NEED_UPDATE_APP;
        // NEED_UPDATE_APP brings up the update dialog, which is left showing rather than
        // dismissed.
        resolve(http(400, update));
        assertTrue(dialogText().contains(shown.getString(R.string.need_update_app_content)));
        // A 400 whose empty Base names no known case leaves solve with NOT_FIXED.
        assertEquals(NetError.Result.NOT_FIXED, NetError.solve(http(400, new Base())));
    }
}
