/*
 * Robolectric tests drive LiliumActivity, the main screen, against the test server that the
 * AppTest base exposes as `server`. They cover the home list's paging, refresh and row clicks, the
 * top pager's timed advance and its timer thread, the category, sort and tag overlays reloading
 * the list, drawer pages and the header, the prompt for a user whose info is incomplete, and the
 * floating button's category sheet. Each test signs up or logs in before it opens the screen, then
 * stores the activity in `main`, which every helper here reads. Assertions on asynchronous loads
 * wait through await or settle first.
 */
package dev.misaren.yell.ui.lilium;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;

import dev.misaren.yell.AppTest;
import dev.misaren.yell.R;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.Loader;
import dev.misaren.yell.ui.iroha.detail.YellDetailIrohaActivity;
import dev.misaren.yell.ui.lilium.adapter.FilterItem.MenuType;
import dev.misaren.yell.ui.lilium.fragment.LiliumMainContentFragment;
import dev.misaren.yell.ui.lilium.fragment.SortSelectionFragment;
import dev.misaren.yell.ui.publish.PublishYellActivity;
import dev.misaren.yell.ui.userinfo.improve.ImproveUserInfoActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Set by each test before any helper runs; list(), next(), tapRow, awaitTitles and shown all
     * read it, and recreate(c) replaces it with the new instance.
     */
    private LiliumActivity main;

    /**
     * Looked up on every call rather than cached, so it finds the list again after a refresh or a
     * recreation.
     */
    private RecyclerView list() {
        return (RecyclerView) main.findViewById(R.id.yell_list);
    }

    /**
     * Takes the oldest intent from the shadow's queue of started activities, so each call consumes
     * one and returns null when none is left.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeListPagesRefreshesAndOpensAYell() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        // Three days ahead, so every added yell lies in the future.
        long start = new DateTime().plusDays(3).getMillis();
        for (int i = 0; i < 53; i++) server.addYell("official", 3, "hike " + i, start, "4");
        main = openMain();
        // With 53 yells added, the first load shows 51 adapter items, not all 53, so a later page
        // remains to load.
        assertEquals(51, list().getAdapter().getItemCount());
        list().scrollToPosition(50);
        // Scrolling to position 50, the last of the 51 items, should pull the next page and raise
        // the count to 56.
        await(() -> list().getAdapter().getItemCount() == 56);

        // Added after the first load, so only a refresh can bring it into the list.
        server.addYell("official", 3, "fresh", start, "");
        ((LiliumMainContentFragment) main.getSupportFragmentManager().findFragmentByTag("lilium_main_fragment")).onRefresh();
        // A refresh drops the paged-in rows and returns the count to the first-page size of 51.
        await(() -> list().getAdapter().getItemCount() == 51);
        assertEquals("fresh", titles(main, R.id.yell_list).get(2));
        list().scrollToPosition(0);
        // Scrolling and settling first makes sure child 0 is laid out and is the top row before it
        // is clicked.
        settle();
        list().getChildAt(0).performClick();
        Intent open = next();
        assertEquals(YellDetailIrohaActivity.class.getName(), open.getComponent().getClassName());
        // getIntExtra falls back to 0 when a key is absent, so a positive value shows that both
        // the category and the id were passed.
        assertTrue(open.getIntExtra("yell_cat", 0) > 0);
        assertTrue(open.getIntExtra("yell_id", 0) > 0);
    }

    /**
     * Counts live threads whose names start with "Timer-", the default name that java.util.Timer
     * gives its thread, so a test can see when the pager's timer stops.
     */
    private static int timers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-") && t.isAlive()) n++;
        return n;
    }

    @Test
    public void theScreenTakesBackAndTheDrawerBeforeItsDelayedSetup() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        ActivityController<LiliumActivity> c = Robolectric.buildActivity(LiliumActivity.class).setup();
        main = c.get();
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_my_yell, 0);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // After destroy, three seconds of main-looper time run any callbacks that were posted
        // during setup; the test fails only if one of them throws against the dead activity.
        c.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void topYellsFillThePagerAdvanceAndOpen() throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        main = openMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.top_yell_pager);
        // Waits until the pager has an adapter and at least one page view, so that the starting
        // page read below is real.
        await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        final int first = pager.getCurrentItem();
        // Polls for up to 8 seconds of wall-clock time, running 50 ms of looper time and sleeping
        // 50 ms per pass, because the advance is timed on a separate thread; the loop ends as soon
        // as the page changes.
        long until = System.currentTimeMillis() + 8000;
        while (pager.getCurrentItem() == first && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // the timer keeps its own clock, so a busy machine may let two pages go by at once
        assertTrue(pager.getCurrentItem() > first);
        // Clicks the image on every page view, so the current page is clicked whichever child
        // holds it; next() reads only the first started intent.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).findViewById(R.id.yell_img).performClick();
        Intent open = next();
        assertEquals(YellDetailIrohaActivity.class.getName(), open.getComponent().getClassName());
        // the pager's timer goes with its view
        final int running = timers();
        Fragment content = main.getSupportFragmentManager().findFragmentByTag("lilium_main_fragment");
        main.getSupportFragmentManager().beginTransaction().remove(content).commit();
        // Runs the removal now rather than on a later looper pass, so the thread count can begin
        // to drop at once.
        main.getSupportFragmentManager().executePendingTransactions();
        await(() -> timers() == running - 1);
    }

    /**
     * Opens the overlay for a selector and clicks one row. The overlay is found under the child
     * fragment manager of the home fragment. For the category selector, the overlay's root view is
     * the list itself; the other selectors keep their list at recycler_view. Scrolling and
     * settling first matters because findViewHolderForAdapterPosition returns null for a row that
     * is not laid out, and the click would then throw.
     */
    private void tapRow(int selector, int row) throws Exception {
        main.findViewById(selector).performClick();
        settle();
        Fragment overlay = ((LiliumMainContentFragment) main.getSupportFragmentManager()
                .findFragmentByTag("lilium_main_fragment")).getChildFragmentManager().findFragmentByTag("sort_select_fragment");
        RecyclerView rows = selector == R.id.category_selector ? (RecyclerView) overlay.getView()
                : (RecyclerView) overlay.getView().findViewById(R.id.recycler_view);
        rows.scrollToPosition(row);
        settle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * Compares sorted copies, so only the set of titles counts, duplicates included, and not their
     * order.
     */
    private void awaitTitles(final String... titles) throws Exception {
        await(() -> {
            java.util.List<String> shown = new java.util.ArrayList<>(titles(main, R.id.yell_list));
            java.util.Collections.sort(shown);
            // Cloned because Arrays.asList writes through to the array it wraps, and sorting it
            // would reorder the caller's varargs.
            java.util.List<String> want = Arrays.asList(titles.clone());
            java.util.Collections.sort(want);
            return shown.equals(want);
        });
    }

    @Test
    public void categorySortAndFilterReloadTheList() throws Exception {
        User me = signUp("13812345678", "hiker", 1, 3);
        // Yells at 10:00 tomorrow and five days later fall on different days, so the tag filters
        // below can tell them apart.
        DateTime tomorrow = new DateTime().withTimeAtStartOfDay().plusDays(1);
        server.addYell(me.uid, 3, "hike", tomorrow.plusHours(10).getMillis(), "4");
        server.addYell(me.uid, 4, "study", tomorrow.plusDays(5).getMillis(), "3");
        // The controller is kept so that recreate(c) can rebuild this same activity later.
        ActivityController<LiliumActivity> c = Robolectric.buildActivity(LiliumActivity.class).setup();
        main = openMain(c);

        // Category row 3 leaves only the category-3 yell and sets the filter's category id to 3.
        tapRow(R.id.category_selector, 3);
        awaitTitles("hike");
        assertEquals(3, Loader.getInstance().getFilter().getCategoryId());
        tapRow(R.id.category_selector, 0);
        // Row 0 lifts the category filter, which brings back the two added yells and two titles
        // that this test never adds.
        awaitTitles("hike", "study", "周末一起看电影", "桌游之夜");

        tapRow(R.id.sort_selector, 1);
        await(() -> Loader.getInstance().getFilter().getSort() == 1);
        // The same four titles come back; awaitTitles ignores order, so this checks only that the
        // sort changed nothing but the order.
        awaitTitles("hike", "study", "周末一起看电影", "桌游之夜");

        // Tag row 2 keeps both added yells and puts the THU string into the tag title.
        tapRow(R.id.tag_selector, 2);
        awaitTitles("hike", "study");
        assertEquals(main.getString(R.string.THU), ((TextView) main.findViewById(R.id.tag_title)).getText().toString());
        tapRow(R.id.tag_selector, 4);
        // Row 4 keeps the yell dated tomorrow and drops the one five days out.
        await(() -> titles(main, R.id.yell_list).contains("hike") && !titles(main, R.id.yell_list).contains("study"));
        tapRow(R.id.tag_selector, 8);
        awaitTitles("hike");
        // Row 8 leaves only "hike" and sets the filter name to the string checked here.
        assertEquals("运动", Loader.getInstance().getFilter().getFilterName());
        tapRow(R.id.tag_selector, 0);
        awaitTitles("hike", "study", "周末一起看电影", "桌游之夜");

        // turned with the sort open, the sort comes back
        main.findViewById(R.id.sort_selector).performClick();
        settle();
        // Returns the new activity instance, so `main` is reassigned; views from the old instance
        // are no longer shown.
        main = recreate(c);
        settle();
        Fragment overlay = main.getSupportFragmentManager().findFragmentByTag("lilium_main_fragment")
                .getChildFragmentManager().findFragmentByTag("sort_select_fragment");
        assertEquals(MenuType.SORT, ((SortSelectionFragment) overlay).getType());
    }

    /**
     * A fragment that exists but is hidden counts as not shown, as does a missing tag.
     */
    private boolean shown(String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && !f.isHidden();
    }

    @Test
    public void drawerItemsShowTheirPagesAndTheHeaderShowsTheUser() throws Exception {
        User me = signUp("13812345678", "hiker", 1, 3);
        main = openMain();
        Toolbar home = (Toolbar) main.getSupportFragmentManager().findFragmentByTag("lilium_main_fragment")
                .getView().findViewById(R.id.toolbar);
        // The home fragment's own toolbar carries the publish-wish action.
        assertTrue(home.getMenu().findItem(R.id.action_publish_wish) != null);
        // The header's uid view shows the second argument given to signUp.
        assertEquals("hiker", ((TextView) main.findViewById(R.id.uid)).getText().toString());
        assertEquals(me.nickName, ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        // Pairs a drawer item's id name with the fragment tag it should show; the last pair
        // returns to home, so the title and header checks below run on the home page.
        String[][] pages = {{"nav_my_yell", "my_yell_lilium_fragment"}, {"nav_my_hope", "wish_publish_fragment"},
                {"nav_activity_setting", "setting_fragment"}, {"nav_feedback", "feed_back_fragment"},
                {"nav_share_app", "share_app_fragment"}, {"nav_hp", "lilium_main_fragment"}};
        for (String[] page : pages) {
            // The id is resolved from its name, so the table can hold plain strings.
            int id = main.getResources().getIdentifier(page[0], "id", main.getPackageName());
            ((android.support.design.widget.NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(id, 0);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // The fragment tag is the assertion message, so a failure names the page.
            assertTrue(page[1], shown(page[1]));
        }
        assertEquals(main.getSupportActionBar().getTitle(), "");
        main.findViewById(R.id.navigation_header).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(shown("personal_info_fragment"));
    }

    @Test
    public void aUserWhoMustImproveTheirInfoIsPromptedInTheHeader() throws Exception {
        // Only a login, with no sign-up details, so the user's info is incomplete and the header
        // should show need_improve_info in place of an id.
        logIn("13812345678");
        main = openMain();
        await(() -> main.getString(R.string.need_improve_info).equals(((TextView) main.findViewById(R.id.uid)).getText().toString()));
        main.findViewById(R.id.navigation_header).performClick();
        assertEquals(ImproveUserInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Robolectric's Activity.showDialog asks only the one-argument onCreateDialog, so the sheet is
     * built here as the platform builds it, through onCreateDialog(id, args).
     */
    private Dialog publishSheet() throws Exception {
        // The click should record dialog id 0 on the shadow; the wait confirms this before the
        // sheet is built by hand.
        main.findViewById(R.id.fab).performClick();
        await(() -> shadowOf(main).getLastShownDialogId() == 0);
        Method create = Activity.class.getDeclaredMethod("onCreateDialog", int.class, Bundle.class);
        create.setAccessible(true);
        // Id 0 with null args, as recorded by the click above; the result is shown and then given
        // 100 ms of looper time so the grid lays out its items.
        Dialog sheet = (Dialog) create.invoke(main, 0, null);
        sheet.show();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return sheet;
    }

    private void pick(Dialog sheet, int position) {
        AdapterView<?> grid = (AdapterView<?>) sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        // getChildAt takes an index among the visible children, so it matches the adapter position
        // only while the grid has not scrolled.
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
    }

    @Test
    public void theFabOpensTheCategorySheetUntilTwoYellsToday() throws Exception {
        User me = signUp("13812345678", "hiker", 1, 3);
        main = openMain();
        // Grid position 2 starts PublishYellActivity with category 3.
        pick(publishSheet(), 2);
        Intent open = next();
        assertEquals(PublishYellActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("category", 0));
        // Position 10 gives a dialog whose text includes cannot_submit_yell, and it starts no
        // publish screen.
        pick(publishSheet(), 10);
        assertTrue(dialogText().contains(main.getString(R.string.cannot_submit_yell)));

        server.addYell(me.uid, 3, "one", new DateTime().plusDays(1).getMillis(), "");
        server.addYell(me.uid, 3, "two", new DateTime().plusDays(1).getMillis(), "");
        // Clears Robolectric's record of shown dialogs, so the final check sees only what the next
        // fab click shows.
        ShadowDialog.reset();
        main.findViewById(R.id.fab).performClick();
        // With two yells of this user now on the server, the fab shows the more-than-two error in
        // a snackbar.
        await(() -> {
            View t = main.findViewById(R.id.snackbar_text);
            return t != null && ((TextView) t).getText().toString().equals(main.getString(R.string.error_publish_activity_more_than_two));
        });
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheet);
    }
}
