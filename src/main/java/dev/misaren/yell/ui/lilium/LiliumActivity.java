/*
 * The main screen: a navigation drawer over one container that holds seven pages, each a
 * SortableFragment. All pages are added once and shown or hidden as needed. onCreate binds views
 * and the drawer toggle, then a Runnable posted for 2000 ms later fetches tags and schools and
 * builds the pages in initFM. showing holds the index of the visible page, and fragments holds
 * each page at the index given by its getWeight(). The drawer header is rebuilt by setHeaderView;
 * onLayoutChange then wires its click and fills its texts through resolve, which also serves as
 * the HttpDeferred<User> callback.
 */
package dev.misaren.yell.ui.lilium;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cocosw.bottomsheet.BottomSheet;
import com.umeng.analytics.MobclickAgent;

import dev.briralin.ykit.ToolKits;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.School;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.service.Loader;
import dev.misaren.yell.ui.iroha.detail.YellDetailIrohaActivity;
import dev.misaren.yell.ui.lilium.adapter.YellItemRecyclerAdapter;
import dev.misaren.yell.ui.lilium.fragment.LiliumMainContentFragment;
import dev.misaren.yell.ui.lilium.fragment.LiliumYellListFragment;
import dev.misaren.yell.ui.lilium.fragment.SortableFragment;
import dev.misaren.yell.ui.lilium.fragment.feedback.FeedbackFragment;
import dev.misaren.yell.ui.lilium.fragment.info.PersonalInfoFragment;
import dev.misaren.yell.ui.lilium.fragment.personal.MyYellLiliumFragment;
import dev.misaren.yell.ui.lilium.fragment.setting.SettingsFragment;
import dev.misaren.yell.ui.lilium.fragment.share.ShareAppFragment;
import dev.misaren.yell.ui.lilium.fragment.wish.WishPublishFragment;
import dev.misaren.yell.ui.userinfo.improve.ImproveUserInfoActivity;

import java.util.List;

import retrofit.RetrofitError;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class LiliumActivity extends AppCompatActivity implements OnFragmentActionListener
        , AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener
        , View.OnClickListener, YellItemRecyclerAdapter.OnYellListActionListener
        , View.OnLayoutChangeListener, HttpDeferred<User> {
    /**
     * Value of showing until initFM has run for the first time; onResume, initFM and
     * onNavigationItemSelected test against it.
     */
    private static final int NOT_CREATED = -425987;


    /**
     * Replaced on every setToolBar call, so onPostCreate, onConfigurationChanged and
     * onOptionsItemSelected act on the most recently built toggle.
     */
    public ActionBarDrawerToggle drawerToggle;

    @Bind(R.id.navigation) NavigationView navigation;

    @Bind(R.id.drawerLayout) DrawerLayout drawerLayout;

    /**
     * Last drawer item picked; a header click unchecks it because the info page has no menu item.
     */
    private MenuItem mCurrentMenuItem;

    private LiliumMainContentFragment mContentFragment;
    private MyYellLiliumFragment mMyYellLiliumFragment;
    private WishPublishFragment mWishFragment;
    private SettingsFragment mSettingsFragment;
    private ShareAppFragment mShareAppFragment;
    private FeedbackFragment mFeedbackFragment;
    private PersonalInfoFragment mPersonalInfoFragment;

    private FragmentManager fm;

    /**
     * Set by show to the page it has just displayed.
     */
    private SortableFragment mCurrentFragment;

    /**
     * Index into fragments of the page now visible, or NOT_CREATED before the first initFM.
     */
    private int showing = NOT_CREATED;

    /**
     * All seven slots start null because the fields read here are still null when the activity
     * object is built; initFM fills each slot at the page's getWeight() index.
     */
    private final Fragment[] fragments = {mPersonalInfoFragment, mContentFragment, mMyYellLiliumFragment, mWishFragment
            , mSettingsFragment, mShareAppFragment, mFeedbackFragment};

    /**
     * -1 means no drawer item was chosen yet, and onResume then checks nav_hp.
     */
    private int mCurrentMenuItemId = -1;

    /**
     * Runs the delayed setup; what it still holds is dropped when the screen is destroyed.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("Bootstrap onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lilium);

        ButterKnife.bind(this);

        initView();
        // Until this runs, showing stays NOT_CREATED and every page field is null, which the back,
        // header-click and drawer-item handlers check for.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTags();
                updateSchools();
                initFM();
                drawerLayout.setBackground(null);
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        Timber.d("Bootstrap onResume");
        super.onResume();
        App.setCurrentActivity(this);
        MobclickAgent.onResume(this);

        // After setup this re-runs initFM on the current page; the fields are already set, so it
        // only shows and hides pages and re-applies the shown page's toolbar.
        if (showing != NOT_CREATED)
            initFM(showing);
        updateDrawer();
        // Before the delayed setup every slot is null, so no page is called.
        for (Fragment f : fragments) {
            if (f != null) ((SortableFragment) f).onActivityResume();
        }
        // Restores the checked drawer item, falling back to the home item when none was chosen.
        navigation.getMenu().findItem(mCurrentMenuItemId == -1 ? R.id.nav_hp : mCurrentMenuItemId).setChecked(true);
        // The header is rebuilt on every resume so its school image follows the current user info.
        setHeaderView();
        Timber.d("Bootstrap onResume completed");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Init view and set listeners
     */
    private void initView() {
        Timber.d("Bootstrap initView");
        // First toggle has no toolbar; setToolBar replaces it once a page supplies one, and
        // onPostCreate syncs this one because the pages do not exist yet then.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.setDrawerListener(drawerToggle);

        navigation.setNavigationItemSelectedListener(this);
        // The layout listener is how each rebuilt header gets its click listener and user texts.
        navigation.addOnLayoutChangeListener(this);

        Timber.d("Bootstrap initView completed");
    }

    /**
     * Removes the drawer's first header, inflates a new one 192 dip tall, and loads into its image
     * the picture School.schoolHeaders maps to the current user's school id.
     */
    public void setHeaderView() {
        navigation.removeHeaderView(navigation.getHeaderView(0));
        View headerView = LayoutInflater.from(this).inflate(R.layout.navigation_header, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.getDip(192));
        headerView.setLayoutParams(lp);
        headerView.setBackground(getResources().getDrawable(R.drawable.header_sx));

        ImageView headerImage = (ImageView) headerView.findViewById(R.id.nav_header_image);
        Glide.with(this)
                .load(School.schoolHeaders.get(Integer.valueOf(L.getUserInfo().getSchool().getId().intValue())))
                .centerCrop()
                .into(headerImage);

        // The new header has no click listener yet; onLayoutChange adds one on its next layout.
        navigation.addHeaderView(headerView);
    }

    /**
     * Init fragment and hidden on startup
     */

    private void initFM() {
        Timber.d("Bootstrap initFM");
        // First setup shows the page whose weight is 1; later calls keep the page already showing.
        if (showing == NOT_CREATED)
            initFM(1);
        else initFM(showing);
    }

    /**
     * For each of the seven pages: reuse the instance the fragment manager holds under the page's
     * TAG, else create one and add it to the container. The page is then stored in fragments at
     * its weight and shown if that weight equals index, hidden otherwise. Every change goes into
     * one transaction.
     */
    private void initFM(int index) {
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Only looked up while the field is null, so repeat calls change visibility and nothing
        // else.
        if (mPersonalInfoFragment == null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(PersonalInfoFragment.TAG);
            mPersonalInfoFragment = f == null ? new PersonalInfoFragment() : (PersonalInfoFragment)f;
            // A page the manager already holds is not added again, which would otherwise put a
            // second copy in the container.
            if (f == null) {
                ft.add(R.id.main_content_fragment, mPersonalInfoFragment, PersonalInfoFragment.TAG);
            }
            // Weights must be distinct and between 0 and 6, or this write throws or overwrites
            // another page.
            fragments[mPersonalInfoFragment.getWeight()] = mPersonalInfoFragment;
        }

        // If index matches no page's weight, every page is hidden and showing keeps its earlier
        // value.
        if (index == mPersonalInfoFragment.getWeight()) {
            ft.show(mPersonalInfoFragment);
            showing = mPersonalInfoFragment.getWeight();
        } else {
            ft.hide(mPersonalInfoFragment);
        }

        if (mContentFragment == null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(LiliumMainContentFragment.TAG);
            mContentFragment = f == null ? new LiliumMainContentFragment() : (LiliumMainContentFragment)f;
            if (f == null)
                ft.add(R.id.main_content_fragment, mContentFragment, LiliumMainContentFragment.TAG);
            fragments[mContentFragment.getWeight()] = mContentFragment;
        }

        if (index == mContentFragment.getWeight()) {
            ft.show(mContentFragment);
            showing = mContentFragment.getWeight();
        } else {
            ft.hide(mContentFragment);
        }

        if (mMyYellLiliumFragment == null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(MyYellLiliumFragment.TAG);
            mMyYellLiliumFragment = f == null ? new MyYellLiliumFragment() : (MyYellLiliumFragment) f;
            if (f == null) {
                ft.add(R.id.main_content_fragment, mMyYellLiliumFragment, MyYellLiliumFragment.TAG);
            }
            fragments[mMyYellLiliumFragment.getWeight()] = mMyYellLiliumFragment;
        }

        if (index == mMyYellLiliumFragment.getWeight()) {
            ft.show(mMyYellLiliumFragment);
            showing = mMyYellLiliumFragment.getWeight();
        } else {
            ft.hide(mMyYellLiliumFragment);
        }

        if (mWishFragment == null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(WishPublishFragment.TAG);
            mWishFragment = f == null ? new WishPublishFragment() : (WishPublishFragment) f;
            if (f == null)
                ft.add(R.id.main_content_fragment, mWishFragment, WishPublishFragment.TAG);
            fragments[mWishFragment.getWeight()] = mWishFragment;
        }

        if (index == mWishFragment.getWeight()) {
            ft.show(mWishFragment);
            showing = mWishFragment.getWeight();
        } else {
            ft.hide(mWishFragment);
        }

        if (mSettingsFragment == null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
            mSettingsFragment = f == null ? new SettingsFragment() : (SettingsFragment) f;
            if (f == null)
                ft.add(R.id.main_content_fragment, mSettingsFragment, SettingsFragment.TAG);
            fragments[mSettingsFragment.getWeight()] = mSettingsFragment;
        }

        if (index == mSettingsFragment.getWeight()) {
            ft.show(mSettingsFragment);
            showing = mSettingsFragment.getWeight();
        } else {
            ft.hide(mSettingsFragment);
        }

        if (mShareAppFragment == null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(ShareAppFragment.TAG);
            mShareAppFragment = f == null ? new ShareAppFragment() : (ShareAppFragment) f;
            if (f == null)
                ft.add(R.id.main_content_fragment, mShareAppFragment, ShareAppFragment.TAG);
            fragments[mShareAppFragment.getWeight()] = mShareAppFragment;
        }

        if (index == mShareAppFragment.getWeight()) {
            ft.show(mShareAppFragment);
            showing = mShareAppFragment.getWeight();
        } else {
            ft.hide(mShareAppFragment);
        }

        if (mFeedbackFragment == null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(FeedbackFragment.TAG);
            mFeedbackFragment = f == null ? new FeedbackFragment() : (FeedbackFragment) f;
            if (f == null)
                ft.add(R.id.main_content_fragment, mFeedbackFragment, FeedbackFragment.TAG);
            fragments[mFeedbackFragment.getWeight()] = mFeedbackFragment;
        }

        if (index == mFeedbackFragment.getWeight()) {
            ft.show(mFeedbackFragment);
            showing = mFeedbackFragment.getWeight();
        } else {
            ft.hide(mFeedbackFragment);
        }

        // commitAllowingStateLoss does not throw when the activity has already saved its state.
        ft.commitAllowingStateLoss();
        // Runs the commit now instead of later, so the pages are attached before the shown one is
        // asked for its toolbar.
        fm.executePendingTransactions();

        Toolbar toolbar = ((SortableFragment) fragments[showing]).getToolbar();
        String title = ((SortableFragment) fragments[showing]).getTitle();
        // A page that gives no toolbar or no title leaves the current action bar as it is.
        if (toolbar != null && title != null)
            setToolBar(toolbar, title);

        Timber.d("Bootstrap initFM completed");
    }

    /**
     * Show the selected fragment
     *
     * @param weight
     *          the fragment to be shown index by {@link LiliumActivity#fragments}
     */
    private void show(int weight) {
        // The header is rebuilt even when weight is already the page on screen; nothing else
        // happens in that case.
        setHeaderView();
        if (showing != weight) {
            ((SortableFragment) fragments[showing]).onHide();
            // The old page gets onHide before the new page's toolbar is applied and onShow is
            // called, all before the transaction is committed.
            Toolbar toolbar = ((SortableFragment) fragments[weight]).getToolbar();
            String title = ((SortableFragment) fragments[weight]).getTitle();
            setToolBar(toolbar, title);
            ((SortableFragment) fragments[weight]).onShow();
            FragmentTransaction ft = fm.beginTransaction();
            // The same enter and exit pair is used for both forward and pop animations.
            ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_left).show(fragments[weight]);
            // Every page other than weight is hidden, not only the one shown before, so exactly
            // one stays visible.
            for (int i = 0; i < fragments.length; i++) {
                if (i != weight)
                    ft.hide(fragments[i]);
            }
            ft.commit();
            // showing changes only after the commit, so the onHide call above reaches the page
            // that was visible.
            showing = weight;
            mCurrentFragment = (SortableFragment) fragments[weight];
        }
    }

    /**
     * The fetched tags are not used here; a failed request is reported through L.alert, anchored
     * to drawerLayout.
     */
    private void updateTags() {
        L.getTags(new HttpDeferred<List<Tag>>() {
            @Override
            public void resolve(List<Tag> o) {

            }

            @Override
            public void reject(RetrofitError e) {
                L.alert(e, drawerLayout);
            }
        });
    }

    /**
     * Same pattern as updateTags: the result is ignored and failures go to L.alert.
     */
    private void updateSchools() {
        L.getSchools(new HttpDeferred<List<School>>() {
            @Override
            public void resolve(List<School> o) {

            }

            @Override
            public void reject(RetrofitError e) {
                L.alert(e, drawerLayout);
            }
        });
    }

    @Override
    public void setToolBar(Toolbar toolbar, String title) {
        toolbar.setNavigationIcon(R.drawable.ic_nav_menu_24dp);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void setToolBar(Toolbar toolBar, String title, boolean isRoot) {
        setToolBar(toolBar, title);
        if (!isRoot) {
            getSupportActionBar().setHomeButtonEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle built in initView, since the delayed setup has not replaced it yet.
        drawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before its delayed setup ran never runs it.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the change on so the toggle's indicator matches the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // A false result from a fragment means it used the press, so handling stops there. Before
        // the delayed setup there are no fragments to ask.
        if (mContentFragment != null && !mContentFragment.onBackPressed()) return;
        if (mWishFragment != null && !mWishFragment.onBackPressed()) return;
        // Next the drawer is closed if it is open; otherwise the back stack is popped, then any
        // other page returns to the home page, and only on the home page does the activity handle
        // the press itself.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (mContentFragment != null && showing != mContentFragment.getWeight()) {
            show(mContentFragment.getWeight());
            // Drawer selection is moved to the home item along with the page.
            navigation.getMenu().findItem(R.id.nav_hp).setChecked(true);
        } else super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            // The menu key opens the drawer and is consumed; other keys go to the default
            // handling.
            case KeyEvent.KEYCODE_MENU:
                drawerLayout.openDrawer(Gravity.LEFT);
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position becomes the dialog id; onCreateDialog ignores it and builds the same sheet.
        showDialog(position);
    }

    @Nullable
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Every id gets the same bottom sheet, a grid built from R.menu.category; the chosen
        // entry's which value goes to selectPublish.
        return new BottomSheet.Builder(this).title(R.string.publish_yell).sheet(R.menu.category)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectPublish(which);
                    }
                }).grid().limit(R.integer.category_list_row).build();
    }

    /**
     * Show publish activity
     */
    private void selectPublish(int id) {
        // The id from the sheet is passed unchanged to L.publishYellStartByIndex, which starts
        // publishing.
        L.publishYellStartByIndex(this, id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Users with a school are shown the info page; users without one are sent to
            // ImproveUserInfoActivity. The drawer closes in both cases.
            case R.id.navigation_header:
                if (L.getUserInfo().hasSchool()) {
                    // Before the delayed setup there is no info page to show yet.
                    if (mPersonalInfoFragment != null) show(mPersonalInfoFragment.getWeight());
                } else startActivity(new Intent(this, ImproveUserInfoActivity.class));
                drawerLayout.closeDrawers();
                // Unchecked because the info page has no menu item of its own.
                if (mCurrentMenuItem != null) mCurrentMenuItem.setChecked(false);
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void viewYell(Yell yell) {
        Intent intent = new Intent(this, YellDetailIrohaActivity.class);
        // The detail screen receives the yell id as an int extra under the key "yell_id".
        intent.putExtra("yell_id", yell.getId().intValue());
        startActivity(intent);
    }

    @Override
    public void onYellSelect() {

    }

    @Override
    public void showFAB() {
        // showFAB, hideFAB and onScroll all act on the home page's floating button.
        mContentFragment.showFAB();
    }

    @Override
    public void hideFAB() {
        mContentFragment.hideFAB();
    }

    @Override
    public void onScroll() {
        mContentFragment.hideFAB();
    }

    @Override
    public void loadMore(final HttpDeferred<Boolean> then) {
        // The list lives inside the home page, so it is found through that page's child fragment
        // manager by its TAG, then asked to load more with the shared Loader and the caller's
        // then.
        LiliumYellListFragment fragment =
                (LiliumYellListFragment)mContentFragment.getChildFragmentManager()
                        .findFragmentByTag(LiliumYellListFragment.TAG);
        fragment.more(Loader.getInstance(), then);
    }

    @Override
    public void updateDrawer() {
        // Reads the stored user info and feeds it to resolve, the same path a finished user
        // request takes.
        User u = L.getUserInfo(this);
        resolve(u);
    }

    @Override
    public void showWishFragment() {
        // Switches to the wish page and moves the drawer check to its item.
        show(mWishFragment.getWeight());
        navigation.getMenu().findItem(R.id.nav_my_hope).setChecked(true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Before the delayed setup there are no pages to show.
        if (showing == NOT_CREATED) return false;
        // Items not in the switch return false, so the navigation view does not treat the
        // selection as handled.
        boolean handled = true;
        menuItem.setChecked(true);
        mCurrentMenuItem = menuItem;
        drawerLayout.closeDrawers();

        int id = menuItem.getItemId();
        // Remembered so onResume can check the same item again.
        mCurrentMenuItemId = id;
        switch (id) {
            case R.id.nav_hp:
                show(mContentFragment.getWeight());
                break;
            case R.id.nav_my_yell:
                show(mMyYellLiliumFragment.getWeight());
                break;
            case R.id.nav_my_hope:
                show(mWishFragment.getWeight());
                break;
            case R.id.nav_activity_setting:
                show(mSettingsFragment.getWeight());
                break;
            case R.id.nav_feedback:
                show(mFeedbackFragment.getWeight());
                break;
            case R.id.nav_share_app:
                show(mShareAppFragment.getWeight());
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the drawer toggle consumed the item or it is action_settings; anything
        // else goes to the default handler. For example, tapping the menu icon is consumed by the
        // toggle and returns true.
        return !drawerToggle.onOptionsItemSelected(item) && item.getItemId() != R.id.action_settings ? super.onOptionsItemSelected(item) : true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Header views are rebuilt by setHeaderView, so the click listener and text are set again
        // on the first layout of each new header.
        View header = navigation.findViewById(R.id.navigation_header);
        // Any header that already has a listener is skipped, so updateDrawer runs once per new
        // header rather than on every layout pass.
        if (header.hasOnClickListeners()) return;
        header.setOnClickListener(this);
        updateDrawer();
    }

    @Override
    public void resolve(User u) {
        // Users whose status is one of the three need-more-info states see prompt texts instead of
        // their unique id and nickname; every user gets the 48dp avatar drawable.
        try {
            if (u.userStatus == User.USER_STATUS_NEED_INFO || u.userStatus == User.USER_STATUS_NEED_GENDER
                    || u.userStatus == User.USER_STATUS_NEED_INVITE_CODE) {
                ((TextView) navigation.findViewById(R.id.uid)).setText(getString(R.string.need_improve_info));
                ((TextView) navigation.findViewById(R.id.user_name)).setText(getString(R.string.need_improve_info_content));
            } else {
                ((TextView) navigation.findViewById(R.id.uid)).setText(u.uniqueId);
                ((TextView) navigation.findViewById(R.id.user_name)).setText(u.nickName);
            }
            ((ImageView) navigation.findViewById(R.id.avatar)).setImageDrawable(getResources().getDrawable(u.getAvatar48DP()));
        } catch (NullPointerException e) {
            // A missing view or null user throws here; the exception is handed to ToolKits.p and
            // ignored, and texts set before it stay as set.
            ToolKits.p(e);
        }
    }

    @Override
    public void reject(RetrofitError e) {

    }

    /**
     * Runs the same steps as the delayed Runnable in onCreate inside doInBackground, then clears
     * the drawer layout's background.
     */
    private class SplashScreen extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            updateTags();
            updateSchools();
            initFM();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawerLayout.setBackground(null);
                }
            });
        }
    }
}
