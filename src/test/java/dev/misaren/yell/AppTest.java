package dev.misaren.yell;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dev.briralin.taskKit.TaskPool;
import dev.misaren.yell.api.callback.ImproveUserInfoCallback;
import dev.misaren.yell.api.callback.LoginCallback;
import dev.misaren.yell.api.callback.RegisterWithInvitationLinkCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.callback.ValidCodeCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.api.model.LoginApi;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.L;
import dev.misaren.yell.service.Loader;
import dev.misaren.yell.service.NetError;
import dev.misaren.yell.ui.lilium.LiliumActivity;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import yellserver.YellServer;

import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against the stand-in server, started fresh for each test on the
 * port that the app's host setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected YellServer server;

    @Before
    public void startServer() throws Exception {
        for (Class<?> c : new Class<?>[]{L.class, Loader.class, NetError.class}) setStatic(c, "instance", null);
        setStatic(NetError.class, "mErrorType", 0);
        // an update dialog left from an earlier test would end the process when dismissed
        setStatic(NetError.class, "mCurrentDialog", null);
        // a snackbar left showing by an earlier test would hold the next one back in a queue that
        // keeps it only weakly, so that a garbage collection could drop it unseen
        setStatic(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
        App.numOfPublicActivityThisWeek = 0;
        // the app is for students in China: its times are China's
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
        WXAPIFactory.SENT.clear();
        // The login screen pans its background forever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        server = YellServer.start(URI.create(Config.getHost()).getPort(), Config.getSignKey());
    }

    /** Lets the requests a test left in flight answer in it, not on the next test's looper. */
    @After
    public void letAnswersLand() throws Exception {
        Field pool = TaskPool.class.getDeclaredField("mPool");
        pool.setAccessible(true);
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
        if (requests != null) await(() -> requests.getActiveCount() == 0);
        settle();
    }

    /** Runs the main looper while the pool threads answer, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out; session " + L.getUid() + "/" + L.getToken() + ", on " + App.getCurrentActivity());
    }

    /** Lets the main looper run for a while, for answers that should change nothing. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * A user with finished sign-up and info, logged in through the app's own calls.
     */
    protected User signUp(String mobile, String uniqueId, int gender, int school) throws Exception {
        final Object[] got = new Object[1];
        User u = logIn(mobile);
        L.setLoginStatus(u.uid, u.token, 1);
        if (u.userStatus != 1) {
            got[0] = null;
            new RegisterWithInvitationLinkCallback(gender, new Cb<Base>(got)).execute();
            await(() -> got[0] != null);
            u.uniqueId = uniqueId;
            u.nickName = "nick-" + uniqueId;
            u.gender = gender;
            u.school = school;
            got[0] = null;
            new ImproveUserInfoCallback(u, new Cb<Base>(got)).execute();
            await(() -> got[0] != null);
            u.userStatus = 1;
            u.save();
        }
        return u;
    }

    /** All the text the latest dialog shows. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View v, StringBuilder text) {
        if (v instanceof TextView) text.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /** The main screen after its boot, with the first page of the home list shown. */
    protected static LiliumActivity openMain() throws Exception {
        return openMain(Robolectric.buildActivity(LiliumActivity.class).setup());
    }

    protected static LiliumActivity openMain(ActivityController<LiliumActivity> controller) throws Exception {
        final LiliumActivity main = controller.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> main.findViewById(R.id.yell_list) != null
                && ((RecyclerView) main.findViewById(R.id.yell_list)).getAdapter().getItemCount() > 1);
        return main;
    }

    /** The titles of the yells a list holds, in order. */
    protected static List<String> titles(Activity a, int listId) throws Exception {
        return titles((RecyclerView) a.findViewById(listId));
    }

    protected static List<String> titles(RecyclerView list) throws Exception {
        RecyclerView.Adapter adapter = list.getAdapter();
        Field items = adapter.getClass().getDeclaredField("items");
        items.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Object y : (List<?>) items.get(adapter)) titles.add(((Yell) y).title);
        return titles;
    }

    /** Shows a drawer page, as its drawer item does. */
    protected static void drawer(LiliumActivity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** Logs in through the app's own calls, as a new user does before finishing sign-up. */
    protected User logIn(String mobile) throws Exception {
        final Object[] got = new Object[1];
        new ValidCodeCallback(mobile, new Cb<Base>(got)).execute();
        await(() -> got[0] != null);
        got[0] = null;
        new LoginCallback(mobile, Integer.parseInt(server.codeFor(mobile)), new Cb<LoginApi>(got)).execute();
        await(() -> got[0] != null);
        User u = ((LoginApi) got[0]).data;
        u.save();
        L.setLoginStatus(u.uid, u.token, u.userStatus);
        return u;
    }

    /** The activity as the system rebuilds it after a turn: a new one made from the state saved. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(ActivityController<T> old) {
        Bundle saved = new Bundle();
        old.pause().saveInstanceState(saved).stop().destroy();
        return Robolectric.buildActivity((Class<T>) old.get().getClass(), old.getIntent()).setup(saved).get();
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Keeps the answer, or the error, of a call. */
    protected static class Cb<T> implements SimpleCallback<T> {
        private final Object[] into;

        public Cb(Object[] into) {
            this.into = into;
        }

        @Override
        public void onThread(T t) {
        }

        @Override
        public void onResponse(T t) {
            into[0] = t;
        }

        @Override
        public void onError(RetrofitError e) {
            into[0] = e;
        }
    }
}
