/*
 * Shows one list of yells, either joined or published, in a vertical RecyclerView. newInstance
 * stores the MyYellType as an int argument, and onCreate turns it back into mType. onCreateView
 * then binds the list, requests data for that type and puts an adapter over mYellList. Each
 * request passes this fragment as the HttpDeferred<List<Yell>>: resolve refills the list on the UI
 * thread, and reject passes errors to L.alert. updateYell() lets the parent pager request a reload
 * at any time.
 */
package dev.misaren.yell.ui.lilium.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.adapter.YellItemRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class PersonalHolderFragment extends Fragment implements HttpDeferred<List<Yell>>{

    /**
     * The enum is stored in the arguments Bundle as one of these int codes. Neither code is 0,
     * which getInt returns for a missing key, so a missing key matches no case and leaves mType
     * unset.
     */
    private static final int TYPE_JOIN = 1;
    private static final int TYPE_PUBLISH = 2;

    private static final String MY_YELL_TYPE = "my_yell_type";

    private MyYellType                  mType;
    private Context                     mContext;
    private List<Yell>                  mYellList;
    private YellItemRecyclerAdapter     mAdapter;

    @Bind(R.id.yell_list) RecyclerView  mYellListView;

    public PersonalHolderFragment() {
    }

    public static PersonalHolderFragment newInstance(MyYellType type) {
        PersonalHolderFragment fragment = new PersonalHolderFragment();
        Bundle args = new Bundle();
        switch (type) {
            case JOIN:
                args.putInt(MY_YELL_TYPE, TYPE_JOIN);
                break;
            case PUBLISH:
                args.putInt(MY_YELL_TYPE, TYPE_PUBLISH);
                break;
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            switch (getArguments().getInt(MY_YELL_TYPE)) {
                case TYPE_JOIN: {
                    mType = MyYellType.JOIN;
                    break;
                }
                case TYPE_PUBLISH: {
                    mType = MyYellType.PUBLISH;
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_personal_holder, container, false);
        ButterKnife.bind(this, v);
        // initData has to come before init. It creates the mYellList that init hands to the
        // adapter, and it starts the first load.
        initData();
        init();
        return v;
    }

    private void initData() {
        mYellList = new ArrayList<>();
        updateYell(mType);
    }

    private void init() {
        // mContext is set in onAttach, which runs before onCreateView.
        mAdapter = new YellItemRecyclerAdapter(mContext, mYellList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mYellListView.setLayoutManager(layoutManager);
        mYellListView.setAdapter(mAdapter);
        mYellListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * MyYellLiliumFragment.onShow calls this; it reloads using the type fixed in onCreate.
     */
    public void updateYell() {
        updateYell(mType);
    }

    private void updateYell(MyYellType type) {
        // Covers a call made before onCreateView has created the list.
        if (mYellList == null) {
            mYellList = new ArrayList<>();
        }

        // Both calls pass true and this fragment as the HttpDeferred; only the method called
        // depends on the type.
        switch (type) {
            case JOIN:
                L.getJoinedYell(true, this);
                break;
            case PUBLISH:
                L.getPublishedYell(true, this);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void resolve(final List<Yell> yells) {
        // Refilled in place so the adapter's reference stays valid, on the UI thread of
        // App.getCurrentActivity() where the list reads it, together with the notify.
        App.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because the list is cleared before addAll, an empty result leaves the list
                // empty, and any duplicates in yells are kept.
                mYellList.clear();
                mYellList.addAll(yells);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void reject(RetrofitError e) {
        // The error is passed to L.alert together with mYellListView.
        L.alert(e, mYellListView);
    }
}
