/*
 * Tests the yell publishing form in PublishYellActivity, which receives its category as an intent
 * extra. They cover a full post with time, place, cost, payment, public flag and tags, a team
 * post, refusal without a title, state kept across recreation, and the weekly public limit. They
 * also cover LocationSearchActivity searching the stubbed place list. open() signs a user up,
 * waits until the tag list has loaded, then builds the activity and finds the form fragment by its
 * tag. The helpers fill fields, answer the pickers by calling the form's listeners, trigger the
 * publish menu item, accept the success dialog, and look the posted yell up in the home list.
 */
package dev.misaren.yell.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dev.misaren.yell.App;
import dev.misaren.yell.AppTest;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.LiliumActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends AppTest {
    private ActivityController<PublishYellActivity> controller;
    private PublishYellActivity activity;
    /**
     * The form fragment, cast in pickTime to the date and time picker listeners it implements.
     */
    private Fragment form;

    private void open(int category) throws Exception {
        signUp("13812345678", "hiker", 1, 3);
        // A one-element array lets the anonymous callback set a flag that the awaited lambda
        // reads, since captured locals must be effectively final.
        final boolean[] tags = new boolean[1];
        L.getTags(new HttpDeferred<List<Tag>>() {
            @Override
            public void resolve(List<Tag> o) {
                tags[0] = true;
            }

            @Override
            public void reject(RetrofitError e) {
            }
        });
        // The form is built only after the tag request has resolved. A reject sets nothing, so the
        // flag stays false in that case.
        await(() -> tags[0]);
        controller = Robolectric.buildActivity(PublishYellActivity.class,
                new Intent().putExtra("category", category)).setup();
        activity = controller.get();
        settle();
        // The tag string must match the one the activity uses when it adds the fragment, or form
        // is null and every later cast fails.
        form = activity.getSupportFragmentManager().findFragmentByTag("main_publish_yell_fragment");
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Focus opens the pickers; the pick is handed to the form as the pickers hand it. */
    private void pickTime(int field, DateTime at) {
        activity.findViewById(field).requestFocus();
        // The date picker is a DialogFragment whose show() commits a transaction, so it is run now
        // so that findFragmentByTag can find it.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog date = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag(activity.getString(R.string.select_time));
        assertTrue(date != null);
        ((DatePickerDialog.OnDateSetListener) form).onDateSet(date, at.getYear(), at.getMonthOfYear() - 1, at.getDayOfMonth());
        ((TimePickerDialog.OnTimeSetListener) form).onTimeSet(null, at.getHourOfDay(), at.getMinuteOfHour());
    }

    private MenuItem publish() {
        MenuItem item = ((Toolbar) form.getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_publish);
        // Goes through onMenuItemSelected with the toolbar's own item so the form's menu handling
        // runs. The item is returned so a test can watch its enabled state.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        return item;
    }

    private void awaitPosted() throws Exception {
        await(() -> dialogText().contains(activity.getString(R.string.yell_post_success)));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Accepts the success dialog whether it is a MaterialDialog or a platform AlertDialog;
        // after that the form must be finishing.
        if (d instanceof MaterialDialog) ((MaterialDialog) d).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    private Yell published(String title) throws Exception {
        LiliumActivity main = openMain();
        // Reads the home adapter's private items list by reflection and returns the first yell
        // with this exact title, or throws AssertionError.
        Field items = ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.yell_list)).getAdapter().getClass().getDeclaredField("items");
        items.setAccessible(true);
        for (Object y : (List<?>) items.get(((android.support.v7.widget.RecyclerView) main.findViewById(R.id.yell_list)).getAdapter())) {
            if (((Yell) y).title.equals(title)) return (Yell) y;
        }
        throw new AssertionError(title + " is not in the home list");
    }

    @Test
    public void aYellIsPublishedWithItsPlaceAndTags() throws Exception {
        open(3);
        type(R.id.yell_title, "一起爬山");
        // Seconds and millis are zeroed because the pickers carry only hour and minute, so
        // startTime can equal at.getMillis() exactly.
        DateTime at = new DateTime().plusDays(2).withTime(9, 30, 0, 0);
        pickTime(R.id.yell_time, at);
        assertEquals(at.toString("MM月dd日 HH:mm"), ((TextView) activity.findViewById(R.id.yell_time)).getText().toString());

        activity.findViewById(R.id.yell_addr).requestFocus();
        // The same intent is used to build the search activity and to return its result, so
        // receiveResult matches the pending request.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        LocationSearchActivity lsa = Robolectric.buildActivity(LocationSearchActivity.class, search).setup().get();
        ((SearchView) lsa.findViewById(R.id.searchView)).setQuery("森林", false);
        final ListView results = (ListView) lsa.findViewById(R.id.list_result);
        // The keyword 森林 matches one entry of the place list the stub search reads; picking it
        // fills the name and the address detail.
        await(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        await(lsa::isFinishing);
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, shadowOf(lsa).getResultIntent());
        assertEquals("奥林匹克森林公园", ((TextView) activity.findViewById(R.id.yell_addr)).getText().toString());
        assertEquals("北京市朝阳区科荟路33号", ((TextView) activity.findViewById(R.id.addr_detail)).getText().toString());

        activity.findViewById(R.id.range_50_100).performClick();
        activity.findViewById(R.id.all_pay).performClick();
        ((CheckBox) activity.findViewById(R.id.public_yell)).setChecked(true);
        type(R.id.yell_content, "早上九点半东门集合");
        List<ToggleButton> tags = toggles((ViewGroup) activity.findViewById(R.id.tag_content));
        for (ToggleButton t : tags) if (Arrays.asList("运动", "学习").contains(t.getText().toString())) t.performClick();
        publish();
        awaitPosted();

        Yell y = published("一起爬山");
        assertEquals("奥林匹克森林公园", y.site);
        // The uid comes from the chosen place's row in the stub place list.
        assertEquals("bd0008", y.poiUid);
        assertEquals("50 - 100", y.cost);
        assertEquals(Yell.ALL_PAY, y.payment);
        assertEquals(1, y.type);
        assertEquals(at.getMillis(), y.startTime);
        List<String> names = new ArrayList<>();
        for (Tag t : y.getTags()) names.add(t.name);
        assertTrue(names.containsAll(Arrays.asList("运动", "学习")) && names.size() == 2);
    }

    /**
     * Depth-first walk, in child order, collecting ToggleButtons at any depth, since the tag
     * buttons can sit inside nested groups.
     */
    private static List<ToggleButton> toggles(ViewGroup g) {
        List<ToggleButton> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof ToggleButton) out.add((ToggleButton) v);
            else if (v instanceof ViewGroup) out.addAll(toggles((ViewGroup) v));
        }
        return out;
    }

    @Test
    public void aYellWithoutTitleIsRefusedAndThePublishItemComesBack() throws Exception {
        open(1);
        pickTime(R.id.yell_time, new DateTime().plusDays(1));
        MenuItem item = publish();
        // Publishing disables the item at once. Without a title it comes back enabled and a
        // snackbar asks for the title, while the form stays open.
        assertFalse(item.isEnabled());
        await(() -> item.isEnabled());
        await(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals("请填写标题", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRecreatedFormKeepsWhatWasTyped() throws Exception {
        open(1);
        type(R.id.yell_title, "一起爬山");
        // recreate returns the new activity instance, and the typed title must survive into it.
        activity = recreate(controller);
        assertEquals("一起爬山", ((TextView) activity.findViewById(R.id.yell_title)).getText().toString());
    }

    @Test
    public void thePublicBoxIsRefusedAfterAPublicYellThisWeek() throws Exception {
        open(1);
        // A static counter set by hand; with one public yell already this week, clicking the box
        // leaves it unchecked.
        App.numOfPublicActivityThisWeek = 1;
        activity.findViewById(R.id.public_yell).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.public_yell)).isChecked());
    }

    @Test
    public void aTeamYellIsPublishedWithItsTypeAndRequirement() throws Exception {
        open(6);
        type(R.id.yell_team_title, "招募篮球队员");
        // Focus on the team-type field opens a dialog of choices. team_football fills the field
        // with its label and is stored as Yell.TEAM_FOOTBALL, with cat 6 from the category extra.
        activity.findViewById(R.id.yell_team_type).requestFocus();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.team_football).performClick();
        assertEquals(activity.getString(R.string.team_football), ((EditText) activity.findViewById(R.id.yell_team_type)).getText().toString());
        pickTime(R.id.yell_team_time, new DateTime().plusDays(3).withTime(15, 0, 0, 0));
        type(R.id.yell_team_content, "每周三练球");
        type(R.id.yell_team_require, "会运球");
        publish();
        awaitPosted();
        Yell y = published("招募篮球队员");
        assertEquals(Yell.TEAM_FOOTBALL, y.teamType);
        assertEquals("会运球", y.require);
        assertEquals(6, y.cat);
    }

    @Test
    public void aKeywordWithNoMatchShowsNoResult() throws Exception {
        // Built without an intent, as the search screen needs no extras here.
        LocationSearchActivity lsa = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
        ((SearchView) lsa.findViewById(R.id.searchView)).setQuery("森林", false);

        final ListView results = (ListView) lsa.findViewById(R.id.list_result);
        await(() -> results.getAdapter().getCount() == 1);
        // a suggestion that the place search does not find gives the list back
        ((SuggestionResult.SuggestionInfo) results.getAdapter().getItem(0)).key = "没有这个地方";
        // The edited key gives no place, so the screen stays open with the list visible and its
        // title back to the search string.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        await(() -> results.getVisibility() == View.VISIBLE && lsa.getString(R.string.search).equals(lsa.getTitle().toString()));
        ((SearchView) lsa.findViewById(R.id.searchView)).setQuery("没有这个地方", false);
        // A keyword that matches nothing empties the list, and the activity does not finish.
        await(() -> results.getAdapter().getCount() == 0);
        assertFalse(lsa.isFinishing());
    }
}
