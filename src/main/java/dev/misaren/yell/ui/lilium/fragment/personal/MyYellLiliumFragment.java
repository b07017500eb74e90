/*
 * Shows two tabs of yell lists, organized and joined, in a ViewPager paired with a TabLayout.
 * onCreateView binds the views, and init passes the toolbar and title to the host listener, then
 * installs the inner FragmentPagerAdapter on the child fragment manager. The adapter creates one
 * PersonalHolderFragment per tab only when needed, and records whichever instance the manager
 * actually shows, so onShow can ask every existing holder to reload. The static ID holds the live
 * instance's id and goes back to -1 in onDestroy.
 */
package dev.misaren.yell.ui.lilium.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.ui.lilium.OnFragmentActionListener;
import dev.misaren.yell.ui.lilium.fragment.SortableFragment;

import timber.log.Timber;

public class MyYellLiliumFragment extends Fragment implements SortableFragment {

    public static String TAG = "my_yell_lilium_fragment";
    /**
     * -1 means no instance has been through init since the last onDestroy.
     */
    public static int ID = -1;
    /**
     * getWeight returns this as the sort key; PersonalInfoFragment uses 0.
     */
    private final int FRAGMENT_SORT = 2;

    @Bind(R.id.toolbar)             Toolbar             mToolbar;
    @Bind(R.id.tab_layout)          TabLayout           mTabLayout;
    @Bind(R.id.content_layout)      ViewPager           mContentLayout;
    @BindString(R.string.my_yell)   String              mTitle;

    @BindString(R.string.joined)    String              mJoinedTabTitle;
    @BindString(R.string.organized) String              mOrganizedTabTitle;

    /**
     * Holder for tab 0 (MyYellType.PUBLISH). It stays null until the adapter first creates or
     * restores it.
     */
    private PersonalHolderFragment                      mPublishHolderFragment;
    /**
     * Holder for tab 1 (MyYellType.JOIN); it is set the same way as the tab 0 holder.
     */
    private PersonalHolderFragment                      mJoinHolderFragment;
    private OnFragmentActionListener                    mListener;
    private PagerAdapter                                mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Bootstrap MyYellLiliumFragment.onCreateView");
        View v = inflater.inflate(R.layout.fragment_my_yell_lilium, container, false);
        ButterKnife.bind(this, v);
        init();
        Timber.d("Bootstrap MyYellLiliumFragment.onCreateView completed");
        return v;
    }

    private void init() {
        Timber.d("Bootstrap MyYellLiliumFragment.init");
        ID = this.getId();
        // onAttach runs before onCreateView in the fragment lifecycle, so mListener is already set
        // here.
        mListener.setToolBar(mToolbar, mTitle);

        // getChildFragmentManager, so the tab fragments live and end with this fragment.
        mAdapter = new PagerAdapter(this.getChildFragmentManager());
        mContentLayout.setAdapter(mAdapter);
        // This has to follow setAdapter, because the tab layout builds its tabs from the adapter's
        // count and page titles.
        mTabLayout.setupWithViewPager(mContentLayout);
        Timber.d("Bootstrap MyYellLiliumFragment.init completed");
    }

    @Override
    public int getWeight() {
        return FRAGMENT_SORT;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onShow() {
        Timber.d("Bootstrap MyYellLiliumFragment.onShow");
        // A holder whose tab was never instantiated is still null, so only the holders that exist
        // are asked to reload.
        if (mPublishHolderFragment != null) {
            mPublishHolderFragment.updateYell();
        }
        if (mJoinHolderFragment != null) {
            mJoinHolderFragment.updateYell();
        }
        Timber.d("Bootstrap MyYellLiliumFragment.onShow completed");
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentActionListener) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting ID keeps it from holding the id of a destroyed instance.
        ID = -1;
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    if (mPublishHolderFragment == null) {
                        mPublishHolderFragment = PersonalHolderFragment.newInstance(MyYellType.PUBLISH);
                    }
                    return mPublishHolderFragment;
                case 1:
                default:
                    if (mJoinHolderFragment == null) {
                        mJoinHolderFragment = PersonalHolderFragment.newInstance(MyYellType.JOIN);
                    }
                    return mJoinHolderFragment;
            }
        }

        /**
         * A tab that the manager restored skips getItem, so the holders are taken from here.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast holds because getItem only ever returns PersonalHolderFragment. Any
            // position other than 0 is stored as the join holder, matching getItem.
            PersonalHolderFragment f = (PersonalHolderFragment) super.instantiateItem(container, position);
            if (position == 0) mPublishHolderFragment = f;
            else mJoinHolderFragment = f;
            return f;
        }

        @Override
        public int getCount() {
            // The count is fixed at two, so getItem and getPageTitle only ever see positions 0 and
            // 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same mapping as getItem: position 0, the PUBLISH holder, gets the organized
            // title, and position 1, the JOIN holder, gets the joined title.
            switch (position) {
                case 0:
                    return mOrganizedTabTitle;
                case 1:
                default:
                    return mJoinedTabTitle;
            }
        }
    }
}
