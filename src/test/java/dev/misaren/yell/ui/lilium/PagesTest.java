/*
 * Robolectric tests walk the drawer pages of LiliumActivity and the activities they start: my
 * yells, personal info, improving info, posting a wish, settings, feedback and sharing. Each test
 * signs up or logs in, opens the main screen, switches pages with drawer, then acts on views and
 * dialogs. It checks started intents, snackbar texts and dialog contents, and reads the stored
 * user back through fromServer() to confirm that a change reached the server.
 */
package dev.misaren.yell.ui.lilium;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dev.misaren.yell.AppTest;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.JoinYellCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.models.School;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.iroha.detail.YellDetailIrohaActivity;
import dev.misaren.yell.ui.lilium.fragment.personal.PersonalHolderFragment;
import dev.misaren.yell.ui.lilium.fragment.setting.WebViewActivity;
import dev.misaren.yell.ui.login.LoginActivity;
import dev.misaren.yell.ui.privacy.PrivacyActivity;
import dev.misaren.yell.ui.userinfo.improve.ImproveUserInfoActivity;
import dev.misaren.yell.ui.wish.WishListActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTest {
    private LiliumActivity main;

    /**
     * Consumes the oldest started-activity intent on each call and returns null when none is left.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads the text of a view in `main`; a missing view makes getText throw a
     * NullPointerException.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of the most recently shown dialog, which must be a MaterialDialog
     * or the cast throws.
     */
    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * A one-element array lets the anonymous callback store its result from inside. reject stores
     * nothing, so after a failed request the wait never ends through got[0].
     */
    private User fromServer() throws Exception {
        final User[] got = new User[1];
        L.getUserInfo(new HttpDeferred<User>() {
            @Override
            public void resolve(User u) {
                got[0] = u;
            }

            @Override
            public void reject(RetrofitError e) {
            }
        });
        await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void myYellsListTheOrganisedAndTheJoined() throws Exception {
        User me = signUp("13812345678", "hiker", 1, 3);
        server.addYell(me.uid, 3, "mine", new DateTime().plusDays(2).getMillis(), "");
        // Filled by the join request's callback; the wait ends once it is non-null.
        final Object[] joined = new Object[1];
        new JoinYellCallback(101, new Cb<Base>(joined)).execute();
        await(() -> joined[0] != null);
        main = openMain();
        drawer(main, R.id.nav_my_yell);
        final List<RecyclerView> lists = new ArrayList<>();
        // The list is rebuilt on each poll because the holder fragments' views may not exist yet.
        // The wait needs exactly two lists, each with a title.
        await(() -> {
            lists.clear();
            for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("my_yell_lilium_fragment").getChildFragmentManager().getFragments()) {
                if (f instanceof PersonalHolderFragment && f.getView() != null) lists.add((RecyclerView) f.getView().findViewById(R.id.yell_list));
            }
            return lists.size() == 2 && !titles(lists.get(0)).isEmpty() && !titles(lists.get(1)).isEmpty();
        });
        List<String> both = new ArrayList<>();
        // Which list holds which yell is not fixed, so both lists are compared by their printed
        // form, one as exactly [mine] and the other as the joined title.
        for (RecyclerView list : lists) both.add(titles(list).toString());
        assertTrue(both.contains("[mine]") && both.contains("[周末一起看电影]"));
        // The first row of the second list opens the detail screen.
        lists.get(1).getChildAt(0).performClick();
        assertEquals(YellDetailIrohaActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void personalInfoShowsTheUserAndEditsTheNickname() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        main = openMain();
        // The header click opens the personal page; settle lets it lay out before it is read.
        main.findViewById(R.id.navigation_header).performClick();
        settle();
        // The id view shows the uniqueId given at sign-up, and school shows the THU string.
        assertEquals("hiker", text(R.id.id));
        assertEquals(main.getString(R.string.THU), text(R.id.school));
        main.findViewById(R.id.nickname_edit).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mod_nickname)).setText("新名字");
        positive();
        // The new nickname must appear on the personal page and in the drawer header.
        await(() -> "新名字".equals(text(R.id.nickname)) && "新名字".equals(text(R.id.user_name)));
        // Read back from the server to confirm that the change was stored and not only shown.
        assertEquals("新名字", fromServer().nickName);
    }

    @Test
    public void improveInfoSavesOnTheServerOrShowsItsMessage() throws Exception {
        logIn("13812345678");
        // the schools, as the main screen's boot stores them
        final boolean[] schoolsIn = new boolean[1];
        L.getSchools(new HttpDeferred<List<School>>() {
            @Override
            public void resolve(List<School> o) {
                schoolsIn[0] = true;
            }

            @Override
            public void reject(RetrofitError e) {
            }
        });
        await(() -> schoolsIn[0]);
        // Built directly, because a started intent does not launch an activity under Robolectric.
        final ImproveUserInfoActivity a = Robolectric.buildActivity(ImproveUserInfoActivity.class).setup().get();
        settle();
        ((EditText) a.findViewById(R.id.nickname)).setText("登山者");
        ((EditText) a.findViewById(R.id.id)).setText("yell");
        a.findViewById(R.id.school_layout).performClick();
        MaterialDialog schools = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = schools.getListView();
        // List position 2 is chosen; the saved user below has school 3.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        schools.getActionButton(DialogAction.POSITIVE).performClick();
        a.findViewById(R.id.horoscope_layout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.horoscope_5).performClick();
        MenuItem save = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save);
        // Passes the save item through onMenuItemSelected, as the toolbar menu would, and
        // positive() then confirms the dialog that follows.
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, save);
        positive();
        await(() -> a.findViewById(R.id.snackbar_text) != null);
        // The id "yell" is refused, and the page stays open with the server's message in a
        // snackbar.
        assertEquals("ID 已被占用", ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString());

        ((EditText) a.findViewById(R.id.id)).setText("climber");
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, save);
        positive();
        // With a free id the save goes through and the activity finishes; the user is then read
        // back from the server.
        await(a::isFinishing);
        User saved = fromServer();
        assertEquals("climber", saved.uniqueId);
        assertEquals("登山者", saved.nickName);
        assertEquals(3, saved.school);
        assertEquals(5, saved.horoscope);
        // A successful save leaves userStatus at 1.
        assertEquals(1, saved.userStatus);
    }

    @Test
    public void aWishIsPostedAndListedWithItsTime() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        main = openMain();
        drawer(main, R.id.nav_my_hope);
        // refused, the wish keeps what was typed
        ((EditText) main.findViewById(R.id.information)).setText("谁一起");
        // A submit with only the information field filled is refused, and the typed text stays in
        // place.
        main.findViewById(R.id.submit).performClick();
        await(() -> main.findViewById(R.id.snackbar_text) != null && "愿望不能为空".equals(text(R.id.snackbar_text)));
        assertEquals("谁一起", ((EditText) main.findViewById(R.id.information)).getText().toString());
        ((EditText) main.findViewById(R.id.my_wish)).setText("想去看海");
        main.findViewById(R.id.submit).performClick();
        final Intent[] opened = new Intent[1];
        // The assignment inside the lambda keeps the intent, since each call to next() consumes
        // it.
        await(() -> (opened[0] = next()) != null);
        assertEquals(WishListActivity.class.getName(), opened[0].getComponent().getClassName());
        // The list activity is built from the intent the submit started, so it receives whatever
        // extras the submit passed.
        final WishListActivity list = Robolectric.buildActivity(WishListActivity.class, opened[0]).setup().get();
        await(() -> list.findViewById(R.id.submit_at) != null);
        assertEquals("想去看海", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals("谁一起", ((TextView) list.findViewById(R.id.content)).getText().toString());
        // The time label starts with the current year.
        assertTrue(((TextView) list.findViewById(R.id.submit_at)).getText().toString().startsWith("发布于: " + new DateTime().getYear()));
    }

    @Test
    public void settingsRowsOpenTheirPagesAndQuitLogsOut() throws Exception {
        User me = signUp("13812345678", "hiker", 1, 3);
        main = openMain();
        drawer(main, R.id.nav_activity_setting);
        main.findViewById(R.id.version_layout).performClick();
        // The version dialog's text is filled later, so the test waits for both parts.
        await(() -> dialogText().contains("1.0.0") && dialogText().contains("发起约、加入约、许愿"));
        assertTrue(dialogText().contains(String.format(main.getString(R.string.version_now), "1.0.0")));

        main.findViewById(R.id.privacy_layout).performClick();
        assertEquals(PrivacyActivity.class.getName(), next().getComponent().getClassName());
        // Built on its own, because the started intent does not launch it; turning the switch on
        // should set strangerVisible to 1 on the server.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ((SwitchCompat) privacy.findViewById(R.id.privacy_public)).setChecked(true);
        // Each poll calls fromServer again, so every check sees a fresh server read.
        await(() -> fromServer().strangerVisible == 1);

        main.findViewById(R.id.mod_info_layout).performClick();
        // The click starts a chooser; the mail intent is the one it wraps in EXTRA_INTENT, and its
        // text carries the user's uid.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("service@app.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("ID: " + me.uid));
        main.findViewById(R.id.contact_layout).performClick();
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        main.findViewById(R.id.faq_layout).performClick();
        Intent faq = next();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(main.getString(R.string.faq), faq.getStringExtra("title"));
        // Setting up the started page checks that it builds from that intent without throwing.
        Robolectric.buildActivity(WebViewActivity.class, faq).setup();
        main.findViewById(R.id.agreement_layout).performClick();
        assertTrue(next().getStringExtra("url").endsWith("/m/terms.html"));

        main.findViewById(R.id.quit_layout).performClick();
        // Quitting starts LoginActivity, finishes the main screen and logs the user out.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        await(main::isFinishing);
        assertFalse(L.isLoggedIn());
        logIn("13812345678");
        // Logging back in with the same number returns the same account, so quitting keeps the
        // user on the server.
        assertEquals("hiker", fromServer().uniqueId);
    }

    @Test
    public void feedbackIsMailedOnlyWithBothFields() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        main = openMain();
        drawer(main, R.id.nav_feedback);
        ((EditText) main.findViewById(R.id.et_feedback_subject)).setText("建议");
        // With the message empty, the send fails with a snackbar and starts nothing.
        main.findViewById(R.id.btn_feedback_send).performClick();
        settle();
        assertEquals(main.getString(R.string.send_feedback_failed), text(R.id.snackbar_text));
        assertEquals(null, next());
        // closed first: one shown over it waits in the manager's weak queue, where a collection may drop it
        main.findViewById(R.id.snackbar_action).performClick();
        settle();
        ((EditText) main.findViewById(R.id.et_feedback_msg)).setText("很好用");
        main.findViewById(R.id.btn_feedback_send).performClick();
        // Both fields filled: the chooser wraps a mail whose text is the message alone.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
        assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The subject field is cleared after a send.
        assertEquals("", text(R.id.et_feedback_subject));
        settle();
        assertEquals(main.getString(R.string.feedback_sent), text(R.id.snackbar_text));
    }

    @Test
    public void theSharePageSharesTheAppToWeChat() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        main = openMain();
        drawer(main, R.id.nav_share_app);
        main.findViewById(R.id.btn_share_wechat).performClick();
        // The first request in WXAPIFactory.SENT is the one the button sends; the checks read its
        // scene, description and page URL.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(0, req.scene);
        assertEquals("约玩", req.message.description);
        assertEquals("http://share.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
