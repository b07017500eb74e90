/*
 * Runs the home screen. It has a collapsing app bar with a pager of top yells that advances on a
 * timer, a pull-to-refresh layout, and a child fragment that lists yells. Three selector bars
 * (category, sort, filter) each add a child fragment on top of the list container, and at most one
 * is open at a time. A choice returned through the on…SelectResult methods is written into the
 * filter of the shared Loader singleton, and the list fragment then reloads from that Loader.
 * onAttach must supply the host's OnFragmentActionListener before onCreateView runs. The pager
 * timer lives only as long as the view.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.briralin.db.YuiRecord;
import dev.briralin.widget.ControllableAppBarLayout;
import dev.briralin.ykit.ToolKits;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.CheckActivitiesPublishedCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.model.CheckActivitiesPublishedApi;
import dev.misaren.yell.api.model.PublishedActivity;
import dev.misaren.yell.models.Category;
import dev.misaren.yell.models.School;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.models.TopYell;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.service.Loader;
import dev.misaren.yell.service.YellLoader;
import dev.misaren.yell.ui.lilium.LiliumActivity;
import dev.misaren.yell.ui.lilium.OnFragmentActionListener;
import dev.misaren.yell.ui.lilium.adapter.FilterItem.Item;
import dev.misaren.yell.ui.lilium.adapter.FilterItem.MenuType;
import dev.misaren.yell.ui.lilium.adapter.TopYellPagerAdapter;
import dev.misaren.yell.ui.widget.CustomSwipeRefresh;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

import timber.log.Timber;

public class LiliumMainContentFragment
        extends Fragment
        implements AppBarLayout.OnOffsetChangedListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnTouchListener, SortableFragment {
    /**
     * Public tag that other code can use to refer to this fragment.
     */
    public static final String TAG = "lilium_main_fragment";
    /**
     * FRAGMENT_SORT is used both as this fragment's weight and as the selector state of the sort
     * bar. DP is the screen density cast to int, so a density of 2.625 becomes 2 and every DP
     * multiple below shrinks to match. FIRST_PAGE is the pager index that the pager is reset to.
     */
    private final int
            FRAGMENT_SORT = 1,
            DP = (int) App.getDensity(),
            FIRST_PAGE = 1073741823;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.yell_list_container)
    FrameLayout mContainerRootLayout;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.home_logo)
    ImageView mLogoView;
    @Bind(R.id.fab)
    FloatingActionButton mFAB;
    @Bind(R.id.top_yell_pager)
    ViewPager mTopYellPager;
    @Bind(R.id.app_bar)
    ControllableAppBarLayout mAppBarLayout;
    @Bind(R.id.top_yell_pager_container)
    LinearLayout mTopYellPagerContainerLayout;
    @Bind(R.id.refresh_layout)
    CustomSwipeRefresh mSwipeRefreshLayout;
    @Bind(R.id.category_selector)
    ViewGroup mCategorySelector;
    @Bind(R.id.category_title)
    TextView mCategoryTitleView;
    @Bind(R.id.sort_selector)
    ViewGroup mSortSelector;
    @Bind(R.id.sort_title)
    TextView mSortTitleView;
    @Bind(R.id.tag_selector)
    ViewGroup mTagSelector;
    @Bind(R.id.tag_title)
    TextView mTagTitleView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The list object returned by L.getTopYellList and handed to the adapter. resolve refills this
     * same object in place instead of assigning a new list.
     */
    private List<TopYell> mTopYells;
    private OnFragmentActionListener mListener;
    private LiliumYellListFragment mListFragment;
    private TopYellPagerAdapter mTopYellAdapter;
    private FragmentManager fm;
    private int currentPage = FIRST_PAGE;
    /**
     * Flags for which selector child fragment is open. onClick always calls closeAllSelector
     * before opening one, so at most one flag is true at a time.
     */
    private boolean isCategorySelectorOpen = false,
            isSortSelectorOpen = false,
            isFilterSelectorOpen = false;
    /**
     * -1 means no selector is open. Otherwise it is the value passed to onSelectionOpen: 0 for
     * category, 1 for sort, 2 for filter. onBackPressed and closeAllSelector test it.
     */
    private int selectorState = -1;
    /**
     * Advances the top yell pager; made with each view and cancelled with it.
     */
    private Timer mTimer;

    /**
     * bind must come first because the init methods use the bound views. initLayout relies on
     * mListener, which onAttach has already set. initSelectionBar runs after initLayout, so its
     * category title replaces the "no select" placeholder that initLayout sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Bootstrap LiliumMainContentFragment.onCreateView");
        View view = inflater.inflate(R.layout.fragment_lilium_main_content, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        initData();
        initLayout();
        initSelectionBar();
        ((LiliumActivity)getActivity()).setHeaderView();

        Timber.d("Bootstrap LiliumMainContentFragment.onCreateView completed");
        return view;
    }

    /**
     * Starts the top yell request before the pager is set up, so the list already exists when
     * initLayout reads it.
     */
    private void initData() {
        updateTopYellList();
    }

    private void initLayout() {
        Timber.d("Bootstrap LiliumMainContentFragment.initLayout");
        // The toolbar goes to the host activity with an empty title.
        mListener.setToolBar(toolbar, "");
        fm = getChildFragmentManager();

        mFAB.setOnClickListener(this);

        mTopYellPager.setOnTouchListener(this);
        // An adapter is built here only if the list already has entries. Otherwise resolve builds
        // it when the data arrives.
        if (mTopYells != null && !mTopYells.isEmpty()) {
            mTopYellAdapter = new TopYellPagerAdapter(getActivity(), mTopYells);
            mTopYellPager.setAdapter(mTopYellAdapter);
        }
        // Turning off clipping to padding lets the side padding show parts of the neighbouring
        // pages. With DP = 3, each side has 72 px of padding and pages are 36 px apart.
        mTopYellPager.setClipToPadding(false);
        mTopYellPager.setPadding(DP * 24, DP * 12, DP * 24, DP * 12);
        mTopYellPager.setPageMargin(DP * 12);
        // Keeps up to five pages on each side of the current one in memory.
        mTopYellPager.setOffscreenPageLimit(5);
        mTopYellPager.setCurrentItem(FIRST_PAGE, false);
        // The Handler is created on the thread running onCreateView, which is the main thread. The
        // Timer runs on its own thread, so each tick posts scrollPager here and the ViewPager is
        // changed only on the main thread.
        final Handler handler = new Handler();
        final Runnable scrollPager = new Runnable() {
            @Override
            public void run() {
                // Moves forward one page with animation. The index only ever grows from
                // FIRST_PAGE.
                mTopYellPager.setCurrentItem(mTopYellPager.getCurrentItem() + 1, true);
            }
        };
        mTimer = new Timer();
        // The first advance comes after 6000 ms and later ones every 4000 ms, so ticks fall at 6
        // s, 10 s, 14 s and so on, until onDestroyView cancels the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(scrollPager);
            }
        }, 6000, 4000);

        // Lets onOffsetChanged turn pull-to-refresh on or off as the app bar collapses.
        mAppBarLayout.addOnOffsetChangedListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner starts at 60 dp and travels down to 96 dp, counted in DP-scaled
        // pixels.
        mSwipeRefreshLayout.setProgressViewOffset(false, DP * 60, DP * 96);
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.red_500),
                getResources().getColor(R.color.blue_500),
                getResources().getColor(R.color.yellow_500),
                getResources().getColor(R.color.purple_500)
        );

        mCategorySelector.setOnClickListener(this);
        mSortSelector.setOnClickListener(this);
        mTagSelector.setOnClickListener(this);

        setCategorySelector(getActivity().getResources().getString(R.string.no_select));

        // The list fragment gets the refresh layout. It is put in the container with replace and
        // added to the back stack. Selectors are later added on top of it, so each close pops only
        // the topmost entry.
        mListFragment = LiliumYellListFragment.newInstance();
        mListFragment.setSwipeRefreshLayout(mSwipeRefreshLayout);
        fm.beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .addToBackStack(null)
                .replace(R.id.yell_list_container, mListFragment, LiliumYellListFragment.TAG)
                .commit();

        mLogoView.setOnClickListener(this);
        Timber.d("Bootstrap LiliumMainContentFragment.initLayout completed");
    }

    /**
     * Copies the names of the current category, sort and filter from the shared Loader filter into
     * the three bar titles.
     */
    private void initSelectionBar() {
        Timber.d("Bootstrap LiliumMainContentFragment.initSelectionBar");
        setCategorySelector(Loader.getInstance().getFilter().getCategory().getName());
        setSortSelector(Loader.getInstance().getFilter().getSortName());
        setFilterSelector(Loader.getInstance().getFilter().getFilterName());
        Timber.d("Bootstrap LiliumMainContentFragment.initSelectionBar completed");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateTopYellList() {
        Timber.d("Bootstrap LiliumMainContentFragment.updateTopYellList");
        // L.getTopYellList returns a list at once and reports the fetched data later through
        // resolve or reject.
        mTopYells = L.getTopYellList(new HttpDeferred<List<TopYell>>() {
            @Override
            public void resolve(List<TopYell> topYells) {
                // The list is cleared and refilled in place, so an adapter that already holds it
                // only needs notifyDataSetChanged.
                mTopYells.clear();
                mTopYells.addAll(topYells);
                if (mTopYellAdapter == null) {
                    mTopYellAdapter = new TopYellPagerAdapter(getActivity(), mTopYells);
                    mTopYellPager.setAdapter(mTopYellAdapter);
                    mTopYellPager.setCurrentItem(FIRST_PAGE, false);
                } else {
                    mTopYellAdapter.notifyDataSetChanged();
                }
                Timber.d("Bootstrap LiliumMainContentFragment.updateTopYellList completed");
            }

            @Override
            public void reject(RetrofitError e) {
                // On failure the error is shown with the pager as the anchor view, and the list
                // keeps whatever it held before.
                L.alert(e, mTopYellPager);
                Timber.d("Bootstrap LiliumMainContentFragment.updateTopYellList failed");
            }
        });
    }

    /**
     * Reloads the list from the shared Loader and passes the caller's deferred along, so the
     * caller learns when the reload ends.
     */
    private void updateYellList(HttpDeferred then) {
        Timber.d("Bootstrap LiliumMainContentFragment.updateYellList");
        mListFragment.reload(Loader.getInstance(), then);
        Timber.d("Bootstrap LiliumMainContentFragment.updateYellList completed");
    }

    @Override
    public void onRefresh() {
        Timber.d("Bootstrap LiliumMainContentFragment.onRefresh");
        // A 10-second fallback stops the spinner if neither resolve nor reject arrives in time.
        // onTick does nothing, so the 1000 ms interval has no effect.
        final CountDownTimer timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
        timer.start();
        // Either outcome stops the spinner and cancels the fallback, so onFinish never runs after
        // a reply.
        updateYellList(new HttpDeferred() {
            @Override
            public void resolve(Object response) {
                mSwipeRefreshLayout.setRefreshing(false);
                timer.cancel();
            }

            @Override
            public void reject(RetrofitError e) {
                mSwipeRefreshLayout.setRefreshing(false);
                timer.cancel();
            }
        });
    }

    /**
     * AppBarLayout reports an offset of 0 when it is fully expanded and a negative value once it
     * scrolls. Pull-to-refresh is therefore allowed only while the bar is fully open.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_logo:
                // A tap on the logo does nothing while a selector is open. Otherwise the list
                // scrolls back to the top and the app bar expands 200 ms later, after the
                // backToTop call.
                if (!hasFilterOpened()) {
                    mListFragment.backToTop();
                    CountDownTimer timer = new CountDownTimer(200, 200) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            mAppBarLayout.expandToolbar(true);
                        }
                    };
                    timer.start();
                }
                break;
            case R.id.fab:
                // Asks the server how many activities have been published. The weekly count is
                // stored in App. A daily count below 2 opens dialog 0 on the UI thread, so 1 opens
                // the dialog and 2 shows the error alert instead.
                new CheckActivitiesPublishedCallback(new SimpleCallback<CheckActivitiesPublishedApi>() {
                    @Override
                    public void onThread(CheckActivitiesPublishedApi response) {

                    }

                    @Override
                    public void onResponse(CheckActivitiesPublishedApi response) {
                        Timber.d("Published activities: " + response.data);
                        PublishedActivity data = response.data;
                        int num = data.getCountPerDay();
                        App.numOfPublicActivityThisWeek = data.getCountPerWeek();
                        if(num < 2) {
                            App.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LiliumMainContentFragment.this.getActivity().showDialog(0);
                                }
                            });
                        } else {
                            L.alert(R.string.error_publish_activity_more_than_two, mFAB);
                        }
                    }

                    @Override
                    public void onError(RetrofitError e) {
                        L.alert(e, mFAB);
                    }
                }).execute();
                break;
            case R.id.category_selector:
                // Each selector toggles. The bar records whether it was open, closes all
                // selectors, and reopens only if it was closed. Tapping an open sort bar just
                // closes it. Tapping sort while category is open closes category and opens sort.
                boolean needClose1 = isCategorySelectorOpen;
                closeAllSelector();
                if (!needClose1) {
                    openCategorySelector();
                }
                break;
            case R.id.sort_selector:
                boolean needClose2 = isSortSelectorOpen;
                closeAllSelector();
                if (!needClose2) {
                    openSortSelector();
                }
                break;
            case R.id.tag_selector:
                boolean needClose3 = isFilterSelectorOpen;
                closeAllSelector();
                if (!needClose3) {
                    openFilterSelector();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.top_yell_pager:
                mTopYellPager.onTouchEvent(event);
                break;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
    }

    /**
     * showWishFragment is wrapped so that any exception goes to ToolKits.p, and the item still
     * counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_publish_wish:
                try {
                    mListener.showWishFragment();
                } catch (Exception e) {
                    ToolKits.p(e);
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Returns false after closing an open selector, so the caller should not go on with its own
     * back handling. Returns true when nothing was open.
     */
    public boolean onBackPressed() {
        boolean exit;
        if (selectorState != -1) {
            closeAllSelector();
            exit = false;
        } else {
            exit = true;
        }
        return exit;
    }

    /**
     * Returns FRAGMENT_SORT, which is 1, for SortableFragment ordering.
     */
    @Override
    public int getWeight() {
        return FRAGMENT_SORT;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onActivityResume() {
    }

    private FragmentManager getFM() {
        return getActivity().getSupportFragmentManager();
    }

    public void showFAB() {
        mFAB.show();
    }

    public void hideFAB() {
        mFAB.hide();
    }

    /**
     * The host must implement OnFragmentActionListener. If it does not, the cast fails and the
     * fragment rethrows a ClassCastException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the host reference so a detached fragment does not keep the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Stops the pager's auto-advance. Each onCreateView makes a fresh Timer, so cancelling here
     * keeps one timer per view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTimer.cancel();
    }

    /**
     * Calls destroy on the Loader singleton that the filter and the list share.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Loader.getInstance().destroy();
    }

    public boolean hasFilterOpened() {
        return isCategorySelectorOpen || isFilterSelectorOpen || isSortSelectorOpen;
    }

    /**
     * Hides the up arrow, catching the NullPointerException thrown when there is no activity or
     * action bar. It then hides the FAB, records which selector is open and collapses the app bar
     * with animation.
     */
    public void onSelectionOpen(int position) {
        try {
            ((LiliumActivity) (getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (NullPointerException e) {
            Timber.d(e.getMessage());
        }
        hideFAB();
        selectorState = position;
        mAppBarLayout.collapseToolbar(true);
    }

    @Deprecated
    private void expandToolbar() {
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) (mAppBarLayout.getLayoutParams());
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) (p.getBehavior());
        if (behavior != null) {
            behavior.setTopAndBottomOffset(0);
            behavior.onNestedPreScroll(mCoordinatorLayout, mAppBarLayout, null, 0, 1, new int[2]);
        }
    }

    /**
     * add (not replace) keeps the list fragment underneath, and the back stack entry lets
     * closeCategorySelector remove it with one popBackStack. All three selectors use
     * SortSelectionFragment.TAG as both the back stack name and the fragment tag.
     */
    private void openCategorySelector() {
        onSelectionOpen(0);
        isCategorySelectorOpen = true;
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.drop_down_from_left, R.anim.drop_up,
                        R.anim.drop_down_from_left, R.anim.drop_up
                )
                .addToBackStack(SortSelectionFragment.TAG)
                .add(R.id.yell_list_container, CategoryFragment.newInstance(), SortSelectionFragment.TAG)
                .commit();
    }

    /**
     * Opens the sort menu in the same way as the category selector, using the drop_down animation.
     */
    private void openSortSelector() {
        onSelectionOpen(FRAGMENT_SORT);
        isSortSelectorOpen = true;
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.drop_down, R.anim.drop_up,
                        R.anim.drop_down, R.anim.drop_up
                )
                .addToBackStack(SortSelectionFragment.TAG)
                .add(R.id.yell_list_container, SortSelectionFragment.newInstance(MenuType.SORT), SortSelectionFragment.TAG)
                .commit();
    }

    /**
     * Opens the filter menu, which is the SELECTION type of the menu fragment, in the same way.
     */
    private void openFilterSelector() {
        onSelectionOpen(2);
        isFilterSelectorOpen = true;
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.drop_down, R.anim.drop_up,
                        R.anim.drop_down, R.anim.drop_up
                )
                .addToBackStack(SortSelectionFragment.TAG)
                .add(R.id.yell_list_container, SortSelectionFragment.newInstance(MenuType.SELECTION), SortSelectionFragment.TAG)
                .commit();
    }

    /**
     * The up arrow always comes back. The flags are cleared and the back stack popped only when
     * selectorState records an open selector, so calling this with nothing open changes no
     * fragments.
     */
    public void closeAllSelector() {
        try {
            ((LiliumActivity) (getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            Timber.d(e.getMessage());
        }
        if (selectorState != -1) {
            selectorState = -1;
            closeCategorySelector();
            closeSortSelector();
            closeFilterSelector();
        }
    }

    /**
     * Pops one back stack entry only if this selector's flag was set, so a closed selector never
     * pops the list fragment's entry.
     */
    private void closeCategorySelector() {
        if (isCategorySelectorOpen) {
            isCategorySelectorOpen = false;
            fm.popBackStack();
        }
    }

    private void closeSortSelector() {
        if (isSortSelectorOpen) {
            isSortSelectorOpen = false;
            fm.popBackStack();
        }
    }

    private void closeFilterSelector() {
        if (isFilterSelectorOpen) {
            isFilterSelectorOpen = false;
            fm.popBackStack();
        }
    }

    private void setCategorySelector(String select) {
        mCategoryTitleView.setText(select);
    }

    /**
     * Shows the new name, closes the selector, stores the category in the shared filter and
     * reloads the list from it.
     */
    public void onCategorySelectResult(Category category) {
        setCategorySelector(category.getName());
        closeAllSelector();
        Loader.getInstance().getFilter().setCategory(category);
        onFilterChange();
    }

    private void setSortSelector(String select) {
        mSortTitleView.setText(select);
    }

    /**
     * Works like the category result but stores the item's id as the sort.
     */
    public void onSortSelectResult(Item item) {
        setSortSelector(item.title);
        closeAllSelector();
        Loader.getInstance().getFilter().setSort(item.getId());
        onFilterChange();
    }

    private void setFilterSelector(String select) {
        mTagTitleView.setText(select);
    }

    /**
     * item.getId() picks the filter kind. SCHOOL is a school looked up by title; the three DATE
     * ids are today, tomorrow and weekends; ALL clears the selection. Any other id is a tag looked
     * up by title. If no tag matches, the method returns without a reload, although the title has
     * already changed and the selector is closed.
     */
    public void onFilterSelectResult(Item item, int position) {
        setFilterSelector(item.title);
        closeAllSelector();
        int id = item.getId();
        Tag tag;
        School school;
        switch (id) {
            case Item.SCHOOL:
                // The school is looked up by the item's title and stored with the list position
                // that was tapped.
                school = School.findByName(item.title);
                Loader.getInstance().getFilter().setSelection(school, position);
                break;
            case Item.DATE_TODAY:
                Loader.getInstance().getFilter().setDateTime(YellLoader.DT.TODAY, position);
                break;
            case Item.DATE_TOMORROW:
                Loader.getInstance().getFilter().setDateTime(YellLoader.DT.TOMORROW, position);
                break;
            case Item.DATE_WEEKEND:
                Loader.getInstance().getFilter().setDateTime(YellLoader.DT.WEEKENDS, position);
                break;
            case Item.ALL:
                Loader.getInstance().getFilter().clearSelection();
                break;
            default:
                try {
                    tag = YuiRecord.find(Tag.class, "name = ?", item.title).get(0);
                } catch (Exception e) {
                    e.getStackTrace();
                    return;
                }
                Loader.getInstance().getFilter().setSelection(tag, position);
                break;
        }
        onFilterChange();
    }

    /**
     * Reloads the list from the shared Loader with no callback, unlike updateYellList, so nothing
     * is told when the reload finishes.
     */
    private void onFilterChange() {
        mListFragment.reload(Loader.getInstance());
    }
}
