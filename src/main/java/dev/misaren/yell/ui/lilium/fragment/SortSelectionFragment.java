/*
 * Shows a sort or selection menu as a list that the user can close by dragging a handle. The menu
 * type comes from the fragment arguments. It picks the item list and the highlighted entry from
 * the shared loader's filter, and both go to the adapter. After the first layout, the root view's
 * measured height becomes both the current and the maximum height. Drags on the slide layout then
 * change the root's layout height. On release, the fragment either asks the main content fragment
 * to close all selectors or animates back to full height.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.service.Loader;
import dev.misaren.yell.ui.lilium.OnFragmentActionListener;
import dev.misaren.yell.ui.lilium.adapter.FilterItem.FilterItemAdapter;
import dev.misaren.yell.ui.lilium.adapter.FilterItem.Item;
import dev.misaren.yell.ui.lilium.adapter.FilterItem.ItemListGenerator;
import dev.misaren.yell.ui.lilium.adapter.FilterItem.MenuType;
import dev.misaren.yell.ui.widget.DividerItemDecoration;

import java.util.List;

public class SortSelectionFragment extends BaseFragment implements View.OnTouchListener{
    public static final String TAG = "sort_select_fragment";

    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.slide_layout) ViewGroup mSlideLayout;
    @Bind(R.id.root_view) ViewGroup mRootView;

    private static final String TYPE = "type";
    private FilterItemAdapter mAdapter;
    private List<Item> mFilterMenu;
    private OnFragmentActionListener mListener;
    private MenuType mType;
    private int _rootViewHeight = 0;
    private int _maxRootViewHeight = 0;
    /**
     * Release threshold in pixels: 60 times the screen density cast to an int, so a density of 3.0
     * gives 180.
     */
    private final int _inAreaHeight = 60 * (int)App.getDensity();

    public static SortSelectionFragment newInstance(MenuType type) {
        SortSelectionFragment f = new SortSelectionFragment();
        f.mType = type;
        // Kept in the arguments too, so a fragment the system recreates gets it back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable(TYPE, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, since without arguments getArguments() returns
        // null here.
        mType = (MenuType) getArguments().getSerializable(TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sort_selection, container, false);
        ButterKnife.bind(this, v);

        init();
        return v;
    }


    private void init() {
        mRecyclerView.setNestedScrollingEnabled(false);
        mFilterMenu = ItemListGenerator.get(mType);
        mAdapter = new FilterItemAdapter(getContext(), mType, mFilterMenu, getActiveIndex(mType));
        mAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), null));
        mSlideLayout.setOnTouchListener(this);

        ViewTreeObserver vto = mRootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the maximum is captured once, from the first full layout. Later
                // layouts, including those caused by dragging, would otherwise reset the maximum
                // to a shrunken height.
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                _rootViewHeight = mRootView.getMeasuredHeight();
                _maxRootViewHeight = _rootViewHeight;
            }
        });
    }

    public MenuType getType() {
        return mType;
    }

    /**
     * SORT reads the loader filter's current sort, SELECTION its active filter index, and any
     * other type falls back to 0.
     */
    private int getActiveIndex(MenuType type) {
        switch (type) {
            case SORT:
                return Loader.getInstance().getFilter().getSort();
            case SELECTION:
                return Loader.getInstance().getFilter().activeFilterIndex;
        }

        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.slide_layout:
                int y = (int) event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        ViewGroup.LayoutParams p = mRootView.getLayoutParams();
                        // Y is relative to the slide layout and is added to the height stored at
                        // the last move. For example, with both heights at 1000, y = -50 sets 950,
                        // then y = +30 sets 980. A further +30 would give 1010, which is not below
                        // the maximum and is ignored.
                        if (_rootViewHeight + y < _maxRootViewHeight) {
                            p.height = _rootViewHeight + y;
                            _rootViewHeight = p.height;
                            mRootView.setLayoutParams(p);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // With a maximum of 1000 and a 180 pixel threshold, a release at 850
                        // (shortfall 150) animates back to full height. A release at 700
                        // (shortfall 300) closes every selector through the main content fragment
                        // found by its tag.
                        if (_maxRootViewHeight - _rootViewHeight > _inAreaHeight) {
                            ((LiliumMainContentFragment) getActivity()
                                    .getSupportFragmentManager()
                                    .findFragmentByTag(LiliumMainContentFragment.TAG))
                                    .closeAllSelector();
                        } else {
                            setRootMatchParent();
                        }
                        break;
                }
                // Consuming every event on the slide layout, including the initial down, keeps the
                // later move and up events coming to this listener.
                return true;
        }

        return false;
    }

    private void setRootMatchParent() {
        // Runs for 500 ms from the current height to the stored maximum, writing each frame's
        // value into the layout params.
        ValueAnimator va = ValueAnimator.ofInt(_rootViewHeight, _maxRootViewHeight);
        va.setDuration(500L);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                mRootView.getLayoutParams().height = value.intValue();
                mRootView.requestLayout();
            }
        });
        va.start();
        mRootView.requestLayout();
        // Set at once rather than when the animation ends, so a drag starting mid-animation
        // measures from full height.
        _rootViewHeight = _maxRootViewHeight;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement OnFragmentActionListener, or this cast throws
        // ClassCastException.
        mListener = (OnFragmentActionListener) context;
    }
}
