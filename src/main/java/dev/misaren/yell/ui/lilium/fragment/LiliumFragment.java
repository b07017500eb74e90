/*
 * Deprecated screen fragment showing a category title bar above a container that holds the yell
 * list. Creating the view binds the views, installs a LiliumYellListFragment in the container
 * through the child fragment manager and wires the title bar to toggle a CategoryFragment added
 * over the same container. The isCategorySelectorOpen flag tracks that overlay; closing pops the
 * back stack, and picking a category sets the title and closes it. The hosting Context must
 * implement OnFragmentInteractionListener, or onAttach throws.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.models.Category;
import dev.misaren.yell.ui.lilium.PagerType;

import timber.log.Timber;

@Deprecated
public class LiliumFragment extends Fragment {

    /**
     * Also used as the back-stack name and fragment tag for the category overlay.
     */
    private String CATEGORY_SELECT_FRAGMENT_TAG = "category_selection_fragment";
    private static final String PAGER_TYPE = "pager_type";
    private PagerType mPagerType;
    private LiliumYellListFragment mListFragment;
    private OnFragmentInteractionListener mListener;
    private String YELL_LIST_FRAGMENT_TAG = "yell_list";
    private FragmentManager fm;
    /**
     * True while the CategoryFragment overlay is on the back stack; decides whether a click or
     * back press closes it.
     */
    private boolean isCategorySelectorOpen = false;

    @Bind(R.id.category_selector) ViewGroup mCategorySelector;
    @Bind(R.id.category_title) TextView mCategoryTitleView;
    @Bind(R.id.yell_list_container) FrameLayout mContainerRootLayout;

    public static LiliumFragment newInstance(PagerType pagerType) {
        LiliumFragment fragment = new LiliumFragment();
        fragment.mPagerType = pagerType;
        // Kept in the arguments too, so a fragment the system recreates gets it back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable(PAGER_TYPE, pagerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field set in newInstance with the value from the arguments, which also
        // covers a fragment rebuilt without newInstance.
        if (getArguments() != null) mPagerType = (PagerType) getArguments().getSerializable(PAGER_TYPE);
    }

    public LiliumFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lilium, container, false);
        ButterKnife.bind(this, v);
        // init needs the views bound first, since it sets a listener on mCategorySelector and text
        // on mCategoryTitleView.
        init();
        return v;
    }

    private void init() {
        // Child manager, so the list and overlay fragments live inside this fragment's container.
        fm = getChildFragmentManager();
        mCategorySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCategorySelectorOpen) {
                    closeSelector();
                } else {
                    openSelector();
                }
            }
        });
        setSelector(getActivity().getResources().getString(R.string.no_select));
        mListFragment = LiliumYellListFragment.newInstance();
        // The four animations are enter, exit, pop-enter and pop-exit; the list is tagged
        // "yell_list:temp".
        fm.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                .addToBackStack(null)
                .replace(R.id.yell_list_container, mListFragment, YELL_LIST_FRAGMENT_TAG + ":temp")
                .commit();
    }

    private void openSelector() {
        isCategorySelectorOpen = true;
        AnimationUtils.loadAnimation(getActivity(), R.anim.tag_button_show);
        // add, not replace, keeps the list under the overlay, so popping the back stack in
        // closeSelector removes only the overlay on top.
        fm.beginTransaction().setCustomAnimations(R.anim.drop_down_from_right, R.anim.drop_up, R.anim.drop_down_from_right, R.anim.drop_up)
                .addToBackStack(CATEGORY_SELECT_FRAGMENT_TAG)
                .add(R.id.yell_list_container, CategoryFragment.newInstance(), CATEGORY_SELECT_FRAGMENT_TAG)
                .commit();
    }

    private void closeSelector() {
        isCategorySelectorOpen = false;
        fm.popBackStack();
    }

    public void setSelector(String select) {
        mCategoryTitleView.setText(select);
    }

    public String getTitle() {
        return getTitle(mPagerType, this.getResources());
    }

    /**
     * Maps 0 to ALL and 1 to MINE; any other number, such as 2, gives an empty string.
     */
    public static String getTitle(int id, Resources res) {
        switch(id) {
            case 0 :
                return getTitle(PagerType.ALL, res);
            case 1 :
                return getTitle(PagerType.MINE, res);
        }
        return "";
    }

    public static String getTitle(PagerType type, Resources res) {
        switch(type) {
            case ALL:
                return res.getString(R.string.all_yell);
            case MINE:
                return res.getString(R.string.my_yell);
        }
        return "";
    }

    public void onSelectResult(Category c) {
        setSelector(c.getName());
        closeSelector();
        loadItemInCategory(c);
    }

    private void loadItemInCategory(Category c) {}

    public void onButtonPressed() {
        // mListener is set in onAttach and cleared in onDetach, so calls outside that span do
        // nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Returns false when it closed an open overlay and true when the selector was already closed.
     */
    public boolean onBackPressed() {
        boolean handled = true;
        if(isCategorySelectorOpen) {
            Timber.d("category selection opened.");
            handled = false;
            closeSelector();
        }
        return handled;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
        void setTitle(String title);
    }

}
