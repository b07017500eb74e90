/*
 * Walks the yell detail screen against the test server. It covers the yell with its owner and
 * place, joining and the organiser's accept or reject from the member sheet, finishing and
 * canceling, the floating button's invite or share, adding, viewing and deleting images, and the
 * owner's profile with its paged yells. Each test signs users up, adds yells to the server, and
 * opens the detail through open, which boots the main screen first and then waits on a condition.
 * as switches the session between users. text, row and member return null while a view or row is
 * missing, so they can sit inside await conditions.
 */
package dev.misaren.yell.ui.iroha.detail;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dev.misaren.yell.AppTest;
import dev.misaren.yell.R;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.imageview.ImageViewPagerActivity;
import dev.misaren.yell.ui.userinfo.display.UserInfoActivity;
import dev.misaren.yell.ui.userinfo.display.UserInfoLoader;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {
    /**
     * Holds the screen that open built last. text, row and member read from it, so each open
     * changes what they see.
     */
    private YellDetailIrohaActivity detail;

    /** Switches the session to another user, once the requests in flight have answered. */
    private void as(User u) throws Exception {
        // settle runs first, so answers to requests made as the previous user land before the
        // session changes.
        settle();
        u.save();
        L.setLoginStatus(u.uid, u.token, 1);
    }

    /** Opens the detail as the home list does: its row cached, with the yell's id and category. */
    private YellDetailIrohaActivity open(int yellId, int cat, Callable<Boolean> shown) throws Exception {
        // The main screen is booted first, so its home list has loaded before the detail opens.
        openMain();
        detail = Robolectric.buildActivity(YellDetailIrohaActivity.class,
                new Intent().putExtra("yell_id", yellId).putExtra("yell_cat", cat)).setup().get();
        await(shown);
        return detail;
    }

    private String text(int id) {
        View v = detail.findViewById(id);
        // Returns null while the view is absent, so a condition can keep waiting for it.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The first member's row, scrolled into view under the header. */
    private View row() {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.member_list);
        // Position 0 is the header, so a member row exists only once there are two items.
        if (list.getAdapter().getItemCount() < 2) return null;
        list.scrollToPosition(1);
        // A short looper run lets the list lay out the scrolled row before its holder is looked
        // up.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(1);
        return h == null ? null : h.itemView;
    }

    private String member(int id) {
        View row = row();
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog, which must be a MaterialDialog for the
     * cast to work.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void theDetailShowsTheYellItsOwnerAndItsPlace() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        int id = 101;
        // Yell 101 is one the server already holds. The wait covers its title, its visible place
        // section, and the owner's name.
        open(id, 10, () -> "周末一起看电影".equals(text(R.id.yell_title))
                && detail.findViewById(R.id.yell_location_layout).getVisibility() == View.VISIBLE
                && text(R.id.owner_name) != null && text(R.id.owner_name).contains("约玩小助手"));
        assertEquals("北京市海淀区成府路35号, 万达影城五道口店", text(R.id.yell_location));
        assertEquals("电影", text(R.id.tag1));
        assertEquals(detail.getString(R.string.all_pay), text(R.id.yell_payment));
        // The cost shows as a range, low then high.
        assertEquals("0 - 50", text(R.id.yell_cost));
        assertEquals(View.GONE, detail.findViewById(R.id.yell_team_type_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.join_yell).getVisibility());
    }

    @Test
    public void aJoinerIsPendingUntilTheOrganiserAcceptsFromTheMemberSheet() throws Exception {
        User organiser = signUp("13800000001", "organiser", 0, 1);
        User joiner = signUp("13800000002", "joiner", 1, 3);
        // The yell belongs to the organiser, has category 2, and starts two days ahead, so it is
        // still open to join.
        int id = server.addYell(organiser.uid, 2, "狼人杀", new DateTime().plusDays(2).getMillis(), "2");
        open(id, 2, () -> detail.findViewById(R.id.join_yell).getVisibility() == View.VISIBLE);
        // Joining sets the joiner's status line to pending and hides the join button.
        detail.findViewById(R.id.join_yell).performClick();
        await(() -> detail.getString(R.string.join_pending).equals(text(R.id.status_text)));
        assertEquals(View.GONE, detail.findViewById(R.id.join_yell).getVisibility());

        // Switched to the organiser, the same yell lists the joiner in the first member row, still
        // pending.
        as(organiser);
        open(id, 2, () -> member(R.id.member_name) != null);
        assertTrue(member(R.id.member_name).contains("joiner"));
        assertEquals(detail.getString(R.string.join_pending), member(R.id.member_status));
        // Clicking the row opens a bottom sheet inside the detail's fragment. The sheet offers to
        // call, to confirm, or to kick the member out.
        row().performClick();
        BottomSheetLayout sheet = (BottomSheetLayout) detail.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        assertTrue(sheet.isSheetShowing());
        assertEquals("给他打电话", text(R.id.call));
        // Confirming sets the member's status to confirmed and closes the sheet.
        sheet.findViewById(R.id.confirm).performClick();
        await(() -> detail.getString(R.string.join_confirmed).equals(member(R.id.member_status)));
        assertTrue(!sheet.isSheetShowing());

        // Back as the joiner, the detail's own status line now shows confirmed.
        as(joiner);
        open(id, 2, () -> detail.getString(R.string.join_confirmed).equals(text(R.id.status_text)));
    }

    @Test
    public void theOrganiserRejectsAJoinerWithTheKickOut() throws Exception {
        User organiser = signUp("13800000001", "organiser", 0, 1);
        signUp("13800000002", "joiner", 1, 3);
        int id = server.addYell(organiser.uid, 2, "狼人杀", new DateTime().plusDays(2).getMillis(), "2");
        open(id, 2, () -> detail.findViewById(R.id.join_yell).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.join_yell).performClick();
        await(() -> detail.getString(R.string.join_pending).equals(text(R.id.status_text)));
        as(organiser);
        open(id, 2, () -> member(R.id.member_name) != null);
        row().performClick();
        // Kick out asks for confirmation first. Once confirmed, the member's status becomes
        // rejected.
        detail.findViewById(R.id.kick_out).performClick();
        confirm();
        await(() -> detail.getString(R.string.join_reject).equals(member(R.id.member_status)));
    }

    @Test
    public void theOrganiserFinishesOrCancelsAYell() throws Exception {
        User organiser = signUp("13800000001", "organiser", 0, 1);
        int finished = server.addYell(organiser.uid, 2, "狼人杀", new DateTime().plusDays(2).getMillis(), "");
        // An organiser's future yell shows the finish button. Finishing asks for confirmation, and
        // the status then reads ready.
        open(finished, 2, () -> detail.findViewById(R.id.finish_yell).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.finish_yell).performClick();
        confirm();
        await(() -> detail.getString(R.string.yell_ready).equals(text(R.id.status_text)));

        int canceled = server.addYell(organiser.uid, 2, "桌游", new DateTime().plusDays(2).getMillis(), "");
        open(canceled, 2, () -> detail.findViewById(R.id.finish_yell).getVisibility() == View.VISIBLE);
        // the options menu as the host builds it when it is opened
        detail.supportInvalidateOptionsMenu();
        settle();
        // The toolbar holds the menu once invalidation and settle have built it. Selecting the
        // cancel item asks for confirmation, then marks the yell canceled.
        Menu menu = ((android.support.v7.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        detail.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_cancel_yell));
        confirm();
        await(() -> detail.getString(R.string.yell_canceled).equals(text(R.id.status_text)));
    }

    @Test
    public void theFabInvitesToAPlannedYellAndSharesADoneOne() throws Exception {
        User organiser = signUp("13800000001", "organiser", 0, 1);
        // For a planned yell, the fab sends an invite to scene 0. Its title is the app name and
        // the yell's title, and its link holds the yell id and a code.
        int planned = server.addYell(organiser.uid, 2, "狼人杀", new DateTime().plusDays(2).getMillis(), "");
        open(planned, 2, () -> "狼人杀".equals(text(R.id.yell_title)));
        detail.findViewById(R.id.fab).performClick();
        // WXAPIFactory.SENT keeps each request the app sends, and AppTest clears it before each
        // test, so its size counts the sends.
        await(() -> WXAPIFactory.SENT.size() == 1);
        SendMessageToWX.Req invite = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(0, invite.scene);
        assertEquals(detail.getString(R.string.app_name) + ": 狼人杀", invite.message.title);
        assertTrue(((com.tencent.mm.sdk.modelmsg.WXWebpageObject) invite.message.mediaObject).webpageUrl.contains("/invite/" + planned + "?code="));

        // Starting two days in the past, the yell shows as done. Its fab instead shares to scene
        // 1, with the title as the description and a link ending in the yell id.
        int done = server.addYell(organiser.uid, 2, "上周的桌游", new DateTime().minusDays(2).getMillis(), "");
        open(done, 2, () -> detail.getString(R.string.yell_done).equals(text(R.id.status_text)));
        detail.findViewById(R.id.fab).performClick();
        await(() -> WXAPIFactory.SENT.size() == 2);
        SendMessageToWX.Req share = (SendMessageToWX.Req) WXAPIFactory.SENT.get(1);
        assertEquals(1, share.scene);
        assertEquals("上周的桌游", share.message.description);
        assertTrue(((com.tencent.mm.sdk.modelmsg.WXWebpageObject) share.message.mediaObject).webpageUrl.endsWith("/share/" + done));
    }

    /** The picker's content provider: one image file. */
    public static class Images extends ContentProvider {
        /**
         * The test sets this before registering the provider, and query reports its path for any
         * uri.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns one row whose DATA column holds the file's path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{file.getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * settle runs first, so the grid has laid out its cells before one is taken by position.
     */
    private static View cell(GridView grid, int position) throws Exception {
        settle();
        return grid.getChildAt(position).findViewById(R.id.yell_image);
    }

    @Test
    public void theOrganiserAddsViewsAndDeletesImagesOfADoneYell() throws Exception {
        User organiser = signUp("13800000001", "organiser", 0, 1);
        int done = server.addYell(organiser.uid, 2, "上周的桌游", new DateTime().minusDays(2).getMillis(), "");
        open(done, 2, () -> detail.getString(R.string.yell_done).equals(text(R.id.status_text)));
        final GridView grid = (GridView) detail.findViewById(R.id.yell_image_layout);
        // A done yell's grid starts with a single cell, the one that adds an image.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        // An 8 by 8 PNG written to a temp file is the image the picker hands back.
        Images.file = File.createTempFile("yell", ".png");
        try (FileOutputStream out = new FileOutputStream(Images.file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Images.class, "test.images");
        shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no image yet, cell 0 is the add cell. It starts the picker for a result, which is
        // answered with a content uri that Images resolves to the file.
        cell(grid, 0).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.images/1")));
        await(() -> grid.getAdapter().getCount() == 2);

        // With one image, cell 0 is that image and the add cell follows it. Clicking the image
        // opens the viewer.
        cell(grid, 0).performClick();
        assertEquals(ImageViewPagerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // turned, the viewer keeps its images
        ImageViewPagerActivity viewer = recreate(Robolectric.buildActivity(ImageViewPagerActivity.class).setup());
        // The viewer rebuilt from its saved state still pages one image.
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());

        // A long click on the image asks to delete it. Confirming leaves the add cell alone again.
        cell(grid, 0).performLongClick();
        confirm();
        await(() -> grid.getAdapter().getCount() == 1);
        // a picker that hands back the file itself
        cell(grid, 0).performClick();
        pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // This time the result is a file uri instead of a content uri, and the image is added all
        // the same.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Images.file)));
        await(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void theProfileShowsTheUserAndAllTheirYellsPaged() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        // Together with the yells the server already holds, these 53 make 56 items in the owner's
        // list once every page has loaded.
        for (int i = 0; i < 53; i++) server.addYell("official", 3, "hike " + i, new DateTime().plusDays(3).getMillis(), "");
        open(101, 10, () -> text(R.id.owner_name) != null && text(R.id.owner_name).contains("约玩小助手"));
        // Clicking the owner starts the profile. The test builds it from that intent, then
        // recreates it from its saved state.
        detail.findViewById(R.id.owner_info_layout).performClick();
        // turned, the profile still shows its user
        final UserInfoActivity profile = recreate(Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup());
        assertEquals("约玩小助手 (yell)", ((TextView) profile.findViewById(R.id.info_card_name)).getText().toString());
        // Waits until paging has brought the list to all 56 items.
        await(() -> ((RecyclerView) profile.findViewById(R.id.yell_list)).getAdapter().getItemCount() == 56);
        assertTrue(titles(profile, R.id.yell_list).contains("桌游之夜"));
        // from the application's own context too
        UserInfoLoader.getInstance().destroy();
        UserInfoLoader.getInstance().setUid("official").startActivity();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(profile.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
