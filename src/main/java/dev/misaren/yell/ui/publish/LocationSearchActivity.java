/*
 * Lets the user pick a place. Each change in the search box sends a suggestion request limited to
 * the bound city string, and the returned suggestions refill the list. Tapping a suggestion hides
 * the list, shows the searching title and runs a city POI search on that suggestion's key. The
 * first POI found is sent back to the caller as a RESULT_OK intent with name, address and uid, and
 * the activity finishes. suggestionList is shared by the suggestion callback, the adapter and the
 * click handler. Both search objects live from onCreate to onDestroy.
 */
package dev.misaren.yell.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.umeng.analytics.MobclickAgent;

import dev.misaren.yell.App;
import dev.misaren.yell.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LocationSearchActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, TextWatcher, SearchView.OnQueryTextListener, OnGetSuggestionResultListener, OnGetPoiSearchResultListener {

    private LayoutInflater mInflater;
    private EditText etSearch;
    private SearchView searchView;
    private ListView listResult;

    private List<SuggestionResult.SuggestionInfo> suggestionList;
    private List<PoiResult> resultList;

    private ListAdapter mAdapter;

    private SuggestionSearch mSuggestionSearch;
    private PoiSearch mPoiSearch;

    /**
     * Filled by ButterKnife.bind in onCreate, so they are null before that call; beijing is the
     * city every suggestion and POI search is limited to.
     */
    @BindString(R.string.beijing) String beijing;
    @BindString(R.string.searching) String searching;
    @BindString(R.string.search) String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        // Must come before setTitle(title) below, since title is only set by this binding.
        ButterKnife.bind(this);

        listResult = (ListView) findViewById(R.id.list_result);

        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.search_address));
        // Keeps the query field expanded instead of collapsed to an icon, and requestFocus puts
        // the cursor in it at once.
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        searchView.setOnQueryTextListener(this);

        mInflater = getLayoutInflater();

        // The list must exist before setAdapter, because getCount reads suggestionList.
        suggestionList = new ArrayList<>();
        resultList = new ArrayList<>();

        mAdapter = new ListAdapter();
        listResult.setAdapter(mAdapter);
        listResult.setOnItemClickListener(this);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mPoiSearch = PoiSearch.newInstance();

        // Both results come back through this activity's callbacks, so the listeners are set
        // before any query can be typed.
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(this);


        setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.setCurrentActivity(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the newInstance calls in onCreate.
        mSuggestionSearch.destroy();
        mPoiSearch.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes suggestionList directly, because the adapter's rows map one-to-one onto
        // it.
        String result =  suggestionList.get(position).key;

        // The list stays hidden until onGetPoiResult reports an error, which shows it again and
        // restores the normal title.
        listResult.setVisibility(View.GONE);
        setTitle(searching);
        // pageNum 0 with pageCapacity 1 asks for a single result, which onGetPoiResult hands back
        // to the caller.
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(beijing)
                .pageNum(0)
                .pageCapacity(1)
                .keyword(result));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(App.getInstance().getResources().getString(R.string.beijing)));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default, because the list already
        // follows each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Timber.d("Baidu - " + newText);
        // Every change, including clearing the box to an empty string, sends a new request. Its
        // result replaces the whole list in onGetSuggestionResult.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(newText).city(App.getInstance().getResources().getString(R.string.beijing)));
        return true;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or a null suggestion list leaves the current rows unchanged instead of
        // emptying them.
        List<SuggestionResult.SuggestionInfo> list = suggestionResult != null ? suggestionResult.getAllSuggestions() : null;
        if (suggestionResult == null || list == null) return;
        // Clearing and refilling the same list instance keeps the adapter reading it; the notify
        // then redraws the rows.
        suggestionList.clear();
        suggestionList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // On an error the activity stays open, with the suggestions shown again to pick from.
        if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Timber.d("error: " + poiResult.error.name());
            listResult.setVisibility(View.VISIBLE);
            setTitle(title);
        } else {
            List<PoiInfo> info = poiResult.getAllPoi();
            if (info != null) {
                Timber.d("PoiResult: " + info.size());
                // Only the first POI is used; with a page capacity of 1 it is the only one
                // requested.
                PoiInfo poi = info.get(0);
                // The detail search's outcome is only logged by onGetPoiDetailResult; the returned
                // intent does not wait for it.
                mPoiSearch.searchPoiDetail((new PoiDetailSearchOption().poiUid(poi.uid)));

                // The caller reads the chosen place from the extras name, address and uid.
                Intent result = new Intent();
                result.putExtra("name", poi.name);
                result.putExtra("address", poi.address);
                result.putExtra("uid", poi.uid);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        Timber.d("PoiDetailResult" + poiDetailResult.getAddress());
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Timber.d("error: " + poiDetailResult.error.name());
        } else {
            Timber.d("detail: " + poiDetailResult.getUid() + ", " + poiDetailResult.getAddress());
        }
    }


    /**
     * Serves rows straight from the outer suggestionList: the title is the suggestion's key and
     * the second line its district.
     */
    protected class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return suggestionList.size();
        }
        @Override
        public Object getItem(int position) {
            return suggestionList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View v = mInflater.inflate(R.layout.item_suggestion_dialog_result, null);
            // Binds onto the adapter itself, so resultTitleView and resultDetailView point at this
            // row only until the next getView.
            ButterKnife.bind(this, v);

            resultTitleView.setText(suggestionList.get(position).key);
            resultDetailView.setText(suggestionList.get(position).district);
            return v;
        }

        /**
         * Assigned by the generated ListAdapter binder from the row's R.id.text and
         * R.id.second_text.
         */
        @Bind(R.id.text) TextView resultTitleView;
        @Bind(R.id.second_text) TextView resultDetailView;
    }
}
