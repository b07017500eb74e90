/*
 * Lets the user pick a place in three steps. Each edit of the search box asks the suggestion
 * service for matches, and these fill the list. Tapping a match hides both views, retitles the
 * dialog and starts a one-result POI search. The first POI found is passed to the hosting
 * PublishYellActivity and the dialog closes. The fragment itself is the listener for text changes,
 * list taps and both search services. suggestionList is shared state: the suggestion callback
 * writes it, and the adapter and tap handler read it.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.ui.publish.PublishYellActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Address select dialog fragment and bindings
 */
public class AddressSelectDialogFragment extends DialogFragment
        implements OnGetSuggestionResultListener, OnGetPoiSearchResultListener
        , AdapterView.OnItemClickListener, TextWatcher {
    /**
     * Filled by ButterKnife.bind in onCreateView, so these are null until then.
     */
    @Bind(R.id.search_view) TextView mSearchView;
    @Bind(R.id.result_view) ListView mResultView;

    @BindString(R.string.select_address) String mTitle;
    @BindString(R.string.beijing) String beijing;
    @BindString(R.string.searching) String searching;

    private ListAdapter mAdapter;
    private SuggestionSearch mSuggestionSearch;
    private PoiSearch mPoiSearch;
    /**
     * Kept from onCreateView so the adapter can inflate rows.
     */
    private LayoutInflater mInflater;
    /**
     * Rows and taps index this list by position, so row order matches list order.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_address_select_dialog, container, false);
        mInflater = inflater;
        // Binding has to come before init, which uses mSearchView and mResultView right away.
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    private void init() {
        suggestionList = new ArrayList<>();
        mAdapter = new ListAdapter();
        mResultView.setAdapter(mAdapter);
        mResultView.setOnItemClickListener(this);
        mSearchView.addTextChangedListener(this);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mPoiSearch = PoiSearch.newInstance();

        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        getDialog().setTitle(mTitle);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the two search instances that init created.
        mSuggestionSearch.destroy();
        mPoiSearch.destroy();
    }



    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or null list keeps the previous suggestions on screen.
        List<SuggestionResult.SuggestionInfo> list = res != null ? res.getAllSuggestions() : null;
        if (res != null && list != null) {
            // The list is replaced as a whole and then the adapter is notified, so the ListView
            // redraws from the new contents.
            suggestionList.clear();
            suggestionList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onGetPoiResult(PoiResult pr) {
        // On error the name is only logged and the dialog stays open.
        if (pr.error != SearchResult.ERRORNO.NO_ERROR) {
            Timber.d("error: " + pr.error.name());
        } else {
            List<PoiInfo> info = pr.getAllPoi();
            if (info != null) {
                Timber.d("PoiResult: " + info.size());
                //FIXME: currently use first element only
                PoiInfo poiInfo = info.get(0);
                // The detail result arrives in onGetPoiDetailResult.
                mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poiInfo.uid));
                //FIXME: fix the cast statement
                ((PublishYellActivity) getActivity()).setAddress(poiInfo);
                dismiss();
            }

        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult pdr) {
        Timber.d("PoiDetailResult" + pdr.getAddress());
        // Either branch only logs, and nothing is passed on.
        if (pdr.error != SearchResult.ERRORNO.NO_ERROR) {
            Timber.d("error: "+pdr.error.name());
        } else {
            Timber.d("detail: "+pdr.getUid() + ", " + pdr.getAddress());
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        // pos indexes suggestionList directly because getItemId returns pos. The suggestion's key
        // becomes the POI search keyword.
        String result = suggestionList.get(pos).key;
        mSearchView.setVisibility(View.GONE);
        mResultView.setVisibility(View.GONE);
        getDialog().setTitle(searching);
        // With page 0 and capacity 1 the search asks for a single result. Its city comes from the
        // beijing string resource.
        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(beijing)
                .pageNum(0).pageCapacity(1).keyword(result));
    }






    /**
     * Required by TextWatcher; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Fires on every edit, including one that leaves the box empty, and uses the same city
        // resource as the POI search.
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(editable.toString())
                .city(App.getInstance().getResources().getString(R.string.beijing)));
    }

    protected class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return suggestionList.size();
        }

        @Override
        public Object getItem(int pos) {
            return suggestionList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            // Each call inflates a new row, binds resultView to it and sets the text to that
            // suggestion's key.
            View v = mInflater.inflate(R.layout.item_suggestion_dialog_result, null);
            ButterKnife.bind(this, v);
            resultView.setText(((SuggestionResult.SuggestionInfo)getItem(pos)).key);
            return v;
        }

        /**
         * Reassigned by every getView call, so it points at the most recently built row.
         */
        @Bind(R.id.text) TextView resultView;
    }
}
