/*
 * Shows a toolbar with a search action and sends typed or submitted query text both to a
 * suggestion search for one fixed city and to the host activity. onAttach must run first to
 * capture the host as listener. onCreateView binds the toolbar, inflates its menu, wires the
 * SearchView listener and creates the SuggestionSearch, which onDestroy releases. Suggestions come
 * back through onGetSuggestionResult, which only logs them.
 */
package dev.misaren.yell.ui.dev.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import dev.misaren.yell.App;
import dev.misaren.yell.R;

import java.util.List;

import timber.log.Timber;

public class AddressSelectActivityFragment extends Fragment implements OnGetSuggestionResultListener{

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    SearchView mSearchView;
    SuggestionSearch mSuggestionSearch;
    private OnTextSubmitListener mListener;
    public AddressSelectActivityFragment() {}

    @Override
    public View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_address_select, container, false);
        // Binding sets the toolbar field, so it must come before any use of the toolbar below.
        ButterKnife.bind(this, rootView);
        toolbar.inflateMenu(R.menu.menu_address_select);
        // The search widget is the action view of the menu_search item, so the menu has to be
        // inflated first.
        mSearchView = (SearchView)toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Timber.d("onQueryTextSubmit: "+s);
                // Returning true marks the submit as handled, and the query also becomes the
                // toolbar title.
                mSearchView.clearFocus();
                toolbar.setTitle(s);
                onTextSubmit(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Timber.d("onQueryTextChange: " + s);
                // Every text change, including an empty string after the field is cleared, sends a
                // suggestion request and notifies the host just as a submit does; returning false
                // keeps the default handling.
                onTextSubmit(s);
                return false;
            }
        });
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        return rootView;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or a null suggestion list is skipped, so nothing is logged.
        List<SuggestionResult.SuggestionInfo> list = res != null ? res.getAllSuggestions() : null;
        if (res != null && list != null) {
            for(SuggestionResult.SuggestionInfo i : list) {
                Timber.d("Suggestion: " + i.city + ", " + i.district + ", " + i.key);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if(item.getItemId() == R.id.menu_search) {
            result = true;
            Timber.d("R.id.menu_search");
        }else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnTextSubmitListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the name of the required interface, so a host that lacks it fails at
            // attach time.
            throw new ClassCastException(context.toString() + " must implement OnTextSubmitListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSuggestionSearch.destroy();
    }

    public void onTextSubmit(String text) {
        // The city is always the beijing string resource, read through the App instance.
        mSuggestionSearch.requestSuggestion(
                new SuggestionSearchOption()
                        .keyword(text)
                        .city(App.getInstance().getResources().getString(R.string.beijing)));
        if(mListener != null) {
            mListener.onTextSubmit(text);
        }
    }
    public interface OnTextSubmitListener {
        void onTextSubmit(String t);
    }
}
