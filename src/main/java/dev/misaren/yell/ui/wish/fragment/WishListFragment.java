/*
 * Shows the user's wishes in a vertical RecyclerView under a toolbar that the host activity uses
 * as its action bar. When the view is created, the fragment binds its views, builds an adapter
 * over a list it owns, and starts a request through L.listWish. That request later answers through
 * resolve, which refills the list in place and refreshes the adapter, or through reject, which
 * shows an alert anchored to the toolbar. Each row is a ViewHolder that writes one Wish's fields,
 * plus a formatted submit time, into its five text views.
 */
package dev.misaren.yell.ui.wish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import dev.misaren.yell.R;
import dev.misaren.yell.models.Wish;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.wish.WishListActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit.RetrofitError;

public class WishListFragment extends Fragment implements HttpDeferred<List<Wish>> {
    public static final String TAG = "wish_list_fragment";

    /**
     * Static and public, so it holds the id of the most recently created instance.
     */
    public static int ID = 0;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.wish_list)
    RecyclerView mWishList;

    @BindString(R.string.wish_at) String wishAt;
    @BindString(R.string.my_hope) String mTitle;

    private WishAdapter mAdapter;
    private WishListActivity mListener;
    /**
     * The same list object is shared with mAdapter, so it must be changed in place and never
     * reassigned after the adapter is built.
     */
    private List<Wish> mWishes;

    public WishListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching to the fragment machinery; the view is returned below
        // instead of being added to container.
        View v = inflater.inflate(R.layout.fragment_wish_list, container, false);
        ButterKnife.bind(this, v);

        // initData needs the bound views and mListener, so it must run after ButterKnife.bind and
        // after onAttach has set mListener.
        initData();
        init();

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list_wish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag;
        int id = item.getItemId();

        switch(id) {
            case R.id.action_publish_wish:
                getChildFragmentManager().popBackStack();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }

        return flag;
    }

    private void initData() {
        ID = getId();

        // A cast in onAttach makes this fragment usable only inside a WishListActivity.
        mListener.setSupportActionBar(mToolbar);

        mWishes = new ArrayList<>();
        mAdapter = new WishAdapter(mWishes);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mWishList.setLayoutManager(layoutManager);
        mWishList.setAdapter(mAdapter);

        // The request runs last, once the adapter is attached, so a result that arrives later has
        // a list and an adapter ready to fill.
        L.listWish(this);
    }

    private void init() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (WishListActivity)context;
    }

    @Override
    public void resolve(List<Wish> result) {
        // Refills the shared list instead of replacing it, so the adapter sees the new items. For
        // example, a result of 3 wishes leaves getItemCount at 3 whatever the list held before.
        if (mWishes == null) {
            mWishes = new ArrayList<>();
        }
        mWishes.clear();
        mWishes.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void reject(RetrofitError e) {
        // The toolbar is the view the alert is shown against.
        L.alert(e, mToolbar);
    }

    /**
     * Reads sizes and items straight from the list it was given, so changes made by resolve appear
     * after notifyDataSetChanged.
     */
    protected class WishAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<Wish> wishes;

        protected WishAdapter(List<Wish> wishes) {
            this.wishes = wishes;
        }

        @Override
        public int getItemCount() {
            return wishes.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(wishes.get(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against parent without attaching, so the RecyclerView can lay out the row
            // itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_wish_list, parent, false);
            return new ViewHolder(view);
        }

    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        @Bind(R.id.title) TextView titleView;
        @Bind(R.id.location) TextView locationView;
        @Bind(R.id.time) TextView timeView;
        @Bind(R.id.content) TextView contentView;
        @Bind(R.id.submit_at) TextView submitAtView;

        protected ViewHolder(View v) {
            super(v);
            rootView = v;
            // Fills the five text fields from the row's views; bind below needs this to have run.
            ButterKnife.bind(this, rootView);
        }

        protected void bind(Wish wish) {
            titleView.setText(wish.title);
            locationView.setText(wish.site);
            timeView.setText(wish.time);
            contentView.setText(wish.content);
            // The resource string wishAt is followed by ": " and a Joda pattern of year-month-day,
            // then 24-hour time with seconds, applied to wish.date.
            submitAtView.setText(
                    new DateTime(wish.date).toString(wishAt + ": yyyy-MM-dd HH:mm:ss")
            );
        }
    }
}
