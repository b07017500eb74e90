/*
 * Runs a point-of-interest search in one fixed city for text passed to searchText and shows the
 * results in a list. onCreateView binds the list and hooks an adapter to mItems, which the adapter
 * reads directly. Results are therefore shown by refilling mItems and notifying the adapter, which
 * onGetPoiResult does for successful searches, while onGetPoiDetailResult only logs. onAttach
 * takes the host activity as the location-selected listener, and onDetach clears it and destroys
 * the current PoiSearch.
 */
package dev.misaren.yell.ui.dev.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import dev.misaren.yell.App;
import dev.misaren.yell.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ContentFragment extends Fragment implements OnGetPoiSearchResultListener {
    @Bind(R.id.search_result)
    ListView searchResultView;

    private PoiSearch mPoiSearch;
    /**
     * Set in onAttach and cleared in onDetach; onLocationSelected does nothing while it is null.
     */
    private OnLocationSelectedListener mListener;
    private LocationItemAdapter mAdapter;
    private List<PoiInfo> mItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_address_select_content, container, false);
        ButterKnife.bind(this, rootView);
        // The adapter keeps this same list instance, so it must be changed in place, not replaced.
        mItems = new ArrayList<PoiInfo>();
        mAdapter = new LocationItemAdapter(getActivity(), mItems);
        searchResultView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return rootView;
    }

    public void onLocationSelected(String t) {
        if (mListener != null) {
            mListener.onLocationSelected(t);
        }
    }

    public void searchText(String text) {
        Timber.d("Search: " + text);
        // Each call replaces the PoiSearch, destroying the one before. The latest one is destroyed
        // in onDetach.
        if (mPoiSearch != null) mPoiSearch.destroy();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // Asks for the first page (page 0) of up to 30 results in the beijing city resource; the
        // result arrives in onGetPoiResult.
        mPoiSearch.searchInCity(
                new PoiCitySearchOption()
                .city(App.getInstance().getResources().getString(R.string.beijing))
                .keyword(text)
                .pageCapacity(30)
                .pageNum(0)
        );
        mPoiSearch.searchPoiDetail(
                new PoiDetailSearchOption().poiUid(text)
        );
        Timber.d("search done.");
    }

    private void listResult() {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Any error code other than NO_ERROR is only logged and leaves the shown list as it was.
        if(result.error != SearchResult.ERRORNO.NO_ERROR) {
            Timber.d("error: " + result.error.name());
        } else {
            List<PoiInfo> info = result.getAllPoi();
            // A null list is also ignored. A non-null one, even an empty one, replaces all shown
            // items: for example, 12 results replacing 30 old ones leave the list showing 12.
            if(info != null) {
                Timber.d("PoiResult: " + info.size());
                mItems.clear();
                mItems.addAll(info);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        Timber.d("PoiDetailResult" + result.getAddress());
        if(result.error != SearchResult.ERRORNO.NO_ERROR) {
            Timber.d("error: " + result.error.name());
        } else {
            Timber.d("detail: " + result.getUid() + ", " + result.getAddress());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnLocationSelectedListener) context;
        } catch (ClassCastException e) {
            // Fails the attach with a message that names the interface the host must implement.
            throw new ClassCastException(context.toString() + " must implement OnLocationSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The search is only created once a search has been run
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mListener = null;
    }
    public interface OnLocationSelectedListener {
        void onLocationSelected(String t);
    }
}
