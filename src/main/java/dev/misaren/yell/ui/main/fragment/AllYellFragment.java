/*
 * Shows a list of yells with a swipeable header of three sample yells above ten sample yells, and
 * passes a tapped yell to the host activity once a resize animation ends. onAttach requires the
 * host context to implement OnYellSelectListener. onCreateView binds views, builds the adapters
 * and wires the click handlers. onStart asks the host to go back to its main fragment. getInstance
 * hands out a single static instance.
 */
package dev.misaren.yell.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.models.sample.YellSample;
import dev.misaren.yell.ui.animation.ResizeAnimation;
import dev.misaren.yell.ui.widget.WrapContentHeightViewPager;
import dev.misaren.yell.ui.widget.YellListHeaderPagerAdapter;
import dev.misaren.yell.ui.widget.YellListItemAdapter;

import java.util.List;

/**
 * @description heading pageのエール一覧画面
 */
public class AllYellFragment extends MainFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    private OnYellSelectListener mListener;
    private YellListItemAdapter headerViewAdapter;
    private YellListItemAdapter adapter;
    private YellListHeaderPagerAdapter pagerAdapter;
    private WrapContentHeightViewPager headerPagerView;
    /**
     * Backs the main list adapter, and the click handler reads from it, so a list position minus
     * the header count must index into it.
     */
    private List<Yell> items;
    private List<Yell> headerItems;

    @Bind (R.id.yell_list) ListView yellList;
    @Bind (R.id.fab) FloatingActionButton fab;

    /**
     * Creates the fragment lazily on the first call; every later call returns that same object.
     */
    public static AllYellFragment getInstance() {
        if (instance == null) instance = new AllYellFragment();
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_all_yell, container, false);
        // Binding has to happen here, because yellList and fab are used further down.
        ButterKnife.bind(this, rootView);
        items = YellSample.getYellList(10);
        headerItems = YellSample.getYellList(3);
        adapter = new YellListItemAdapter(getActivity(), items);
        headerViewAdapter = new YellListItemAdapter(getActivity(), headerItems);
        // The header pager pages through the three header yells using its own list adapter.
        pagerAdapter = new YellListHeaderPagerAdapter(getActivity(), headerViewAdapter);
        adapter.notifyDataSetChanged();
        headerPagerView =
                (WrapContentHeightViewPager) inflater.inflate(R.layout.viewpager_header_item_yell_list,
                        null);
        headerPagerView.setAdapter(pagerAdapter);
        // The header is added before setAdapter, which older ListView versions require.
        yellList.addHeaderView(headerPagerView);
        yellList.setAdapter(adapter);
        yellList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position,
                    long id) {
                // list positions include the header pager
                final int index = position - ((ListView) parent).getHeaderViewsCount();
                // With one header view, position 0 is the header pager, so index is -1 and the tap
                // is ignored; position 3 maps to items.get(2).
                if (index < 0) return;
                Animation animation = ResizeAnimation.getAnimation(view, rootView);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The selection reaches the listener only after the animation finishes,
                        // using the index captured at tap time.
                        onYellSelect(items.get(index), index);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The animation and a 300 ms smooth scroll that brings the tapped row to the top
                // run together.
                view.startAnimation(animation);
                ((ListView) parent).smoothScrollToPositionFromTop(position, 0, 300);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the activity to show dialog 0; what that dialog contains is up to the
                // activity.
                getActivity().showDialog(0);
            }

        });
        return rootView;
    }

    public void onYellSelect(Yell item, int position) {
        // Skips the callback when the fragment is detached and mListener is null.
        if (mListener != null) mListener.onYellSelect(item, position);
    }

    @Override
    public String getTitle() {
        return getActivity().getResources().getString(R.string.hp);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onAttach having set mListener, which happens earlier in the fragment
        // lifecycle.
        mListener.backToMainFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here at attach time, with the
            // context's description in the message.
            mListener = (OnYellSelectListener) context;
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
     * Shared by all getInstance calls.
     */
    private static AllYellFragment instance;
    public interface OnYellSelectListener {
        void onYellSelect(Yell item, int position);
        void backToMainFragment();
    }
}
