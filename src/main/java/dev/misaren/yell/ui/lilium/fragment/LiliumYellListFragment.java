/*
 * Shows yells in a vertical RecyclerView backed by the mutable list mYellList, which every load
 * path edits in place. The first load takes whatever list Loader returns immediately and fills it
 * again when the request resolves; reload clears the list, may show cached results and replaces
 * them on success; more appends a page and drops duplicates. A SwipeRefreshLayout handed in from
 * outside gets its spinner driven by reload, and scrolling asks the host, which must implement
 * OnFragmentActionListener, to hide or show its floating action button.
 */
package dev.misaren.yell.ui.lilium.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.GetYellListCallback;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.service.Loader;
import dev.misaren.yell.service.YellLoader;
import dev.misaren.yell.ui.lilium.OnFragmentActionListener;
import dev.misaren.yell.ui.lilium.adapter.YellItemRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;

import timber.log.Timber;

public class LiliumYellListFragment extends Fragment {

    private List<Yell> mYellList;
    private OnFragmentActionListener mListener;
    private YellItemRecyclerAdapter mAdapter;
    public static final String TAG = "yell_list_fragment";
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private static final String YELL_TYPE = "type";

    @Bind(R.id.yell_list) RecyclerView mListView;

    public static LiliumYellListFragment newInstance() {
        LiliumYellListFragment fragment = new LiliumYellListFragment();
        return fragment;
    }

    public LiliumYellListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lilium_yell_list, container, false);
        ButterKnife.bind(this, v);
        // initData must come first: init passes mYellList to the adapter, so the list has to exist
        // by then.
        initData();
        init();
        return v;
    }

    private void initData() {
        // The returned list becomes the field, and resolve edits it in place; reassigning the
        // field there would leave the list given to the adapter in init unchanged.
        mYellList = Loader.getInstance().update(new HttpDeferred<List<Yell>>() {
            @Override
            public void resolve(List<Yell> yells) {
                mYellList.clear();
                mYellList.addAll(yells);
                // Null when the request answers before init has built the adapter.
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void reject(RetrofitError e) {
                L.alert(e, mListView);
            }
        });
    }

    private void init() {
        mAdapter = new YellItemRecyclerAdapter(getActivity(), mYellList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button comes back only when scrolling stops; dragging and settling both hide
                // it.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mListener.showFAB();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mListener.hideFAB();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mListener.hideFAB();
                        break;
                }
            }
        });
    }

    public void reload(YellLoader loader, @Nullable HttpDeferred then) {
        // Taken before the clear: cached results are shown only when the list held nothing before
        // this reload.
        boolean needCache = mYellList.isEmpty();
        mYellList.clear();
        mAdapter.notifyDataSetChanged();
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Fallback stop for the spinner: 10000 ms total with a 1000 ms interval, so about ten
            // "tick" logs, then refreshing is turned off even if no response came.
            CountDownTimer TIMER = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Timber.d("tick");
                }

                @Override
                public void onFinish() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            };
            TIMER.start();
        }
        List<Yell> cache = loader.update(new HttpDeferred<List<Yell>>() {
            @Override
            public void resolve(List<Yell> yells) {
                // Fresh results replace the whole list, including any cached ones added after
                // update returned.
                mYellList.clear();
                mAdapter.notifyDataSetChanged();
                mYellList.addAll(yells);
                mAdapter.notifyDataSetChanged();
                if(mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A non-null then gets null on success and the same error on failure, each after
                // the spinner stops.
                if (then != null) then.resolve(null);
            }

            @Override
            public void reject(RetrofitError e) {
                if(mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                L.alert(e, mListView);
                if (then != null) then.reject(e);
            }
        });
        // Runs after update returns; a null or empty cache leaves the list empty until resolve
        // fills it.
        if (cache != null && !cache.isEmpty() && needCache) {
            mYellList.addAll(cache);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void reload(YellLoader loader) {
        reload(loader, null);
    }

    public void more(YellLoader loader, final HttpDeferred<Boolean> then) {
        loader.more(new HttpDeferred<List<Yell>>() {
            @Override
            public void resolve(List<Yell> yells) {
                // An empty page means nothing more to load, so then gets false and the list is
                // untouched.
                if (yells.size() != 0) {
                    boolean hasMore = false;
                    // A page that reaches GetYellListCallback.NUM items counts as possibly
                    // followed by another; a shorter page ends paging.
                    if (yells.size() == GetYellListCallback.NUM) hasMore = true;
                    // then is told before the list is rebuilt below.
                    if (then != null) then.resolve(hasMore);
                    mYellList.addAll(yells);
                    // Drops repeats by Yell's equals and hashCode, keeping the first copy in list
                    // order, so a page overlapping earlier rows adds only new yells.
                    Set<Yell> set = new HashSet<>();
                    List<Yell> newList = new ArrayList<>();
                    for (Yell yell : mYellList) {
                        if (set.add(yell))
                            newList.add(yell);
                    }
                    mYellList.clear();
                    mYellList.addAll(newList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (then != null) then.resolve(false);
                }
            }

            @Override
            public void reject(RetrofitError e) {
                if (then != null) then.reject(e);
            }
        });
    }

    public void backToTop() {
        mListView.smoothScrollToPosition(0);
    }

    /**
     * Optional: without it reload skips the spinner and its timer.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        mSwipeRefreshLayout = layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentActionListener; any other Context fails here.
        try {
            mListener = (OnFragmentActionListener) context;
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
}
