/*
 * Shows a user's profile card and every yell they have posted. onCreateView binds the views, then
 * init starts fetching page 1 and chains the remaining pages through more(), while initView fills
 * the card from the loader's stored user without waiting. The fragment shares the UserInfoLoader
 * singleton with its activity. The host must implement OnFragmentActionListener, since onAttach
 * casts to it. reload repeats both steps, and onOffsetChanged shows the collapsing toolbar's title
 * only when the app bar is fully collapsed.
 */
package dev.misaren.yell.ui.userinfo.display.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import dev.briralin.ykit.PageTurning;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.GetUserYellListCallback;
import dev.misaren.yell.api.model.YellListApi;
import dev.misaren.yell.models.School;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.adapter.YellItemRecyclerAdapter;
import dev.misaren.yell.ui.userinfo.display.UserInfoLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * browse yell of a user
 */
public class UserInfoFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {

	/**
	 * Filled by the view binder's bind and set to null by its unbind.
	 */
	@Bind(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
	@Bind(R.id.backdrop) ImageView mBannerView;
	@Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout mToolbarLayout;
	@Bind(R.id.toolbar) Toolbar mToolbar;
	@Bind(R.id.yell_list) RecyclerView mYellListView;
	@Bind(R.id.info_card_layout) ViewGroup mInfoCardLayout;
	@Bind(R.id.avatar) ImageView mAvatarView;
	@Bind(R.id.info_card_name) TextView mNameView;
	@Bind(R.id.info_card_horoscope) TextView mHoroscopeView;
	@Bind(R.id.info_card_blood_type) TextView mBloodTypeView;
	@Bind(R.id.info_card_school) TextView mSchoolView;

	@BindString(R.string.personal_info) String mTitle;

	/**
	 * Set in onAttach, which runs before onCreateView, so initView can already call setToolbar.
	 */
	private OnFragmentActionListener mListener;
	public static final String TAG = "user_info_fragment";

	private YellItemRecyclerAdapter mAdapter;
	private UserInfoLoader mLoader;

	private PageTurning.Book book;
	private List<Yell> mYellList;

	/**
	 * Static and stays -1 until a fragment's init runs. The activity's onNewIntent looks the
	 * fragment up by this id.
	 */
	public static int ID = -1;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_user_info, container, false);
		ButterKnife.bind(this, v);
		init();
		initView();
		return v;
	}

	private void init() {
		ID = getId(); // lets the activity find this fragment
		// Each init makes a new list and adapter, so a reload starts from an empty list rather
		// than appending to the old one.
		mYellList = new ArrayList<>();
		mAdapter = new YellItemRecyclerAdapter(getContext(), mYellList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mYellListView.setLayoutManager(layoutManager);
		mYellListView.setAdapter(mAdapter);
		mYellListView.setItemAnimator(new DefaultItemAnimator());
		mLoader = UserInfoLoader.getInstance();
		// Fetches page 1 first. Its num, together with the page size, builds book, and more() then
		// fetches the remaining pages.
		mLoader.getYellList(1, new HttpDeferred<YellListApi>() {
			@Override public void resolve(YellListApi o) {
				book = new PageTurning().book(GetUserYellListCallback.num, o.num);
				mYellList.clear();
				mYellList.addAll(o.data);
				more();
			}

			// On failure of the first page, no book is built and more() never runs, so the adapter
			// is never notified.
			@Override public void reject(RetrofitError e) {
				L.alert(e, mYellListView);
			}
		});
	}

	private void initView() {
		// Takes no callback, so no network fetch happens. It returns the user set on the loader,
		// or a new blank User if none was set.
		User user = mLoader.getUser();
		int schoolID = user.getSchool().getId().intValue();
		Glide.with(this).load(School.schoolHeaders.get(schoolID)).centerCrop().into(mBannerView);
		// An empty title, because onOffsetChanged decides when the collapsing layout shows mTitle.
		mListener.setToolbar(mToolbar, "");
		mAppBarLayout.addOnOffsetChangedListener(this);
		mNameView.setText(user.nickName + " (" + user.uniqueId + ")");
		mHoroscopeView.setText(user.getHoroscope());
		mBloodTypeView.setText(user.getBloodType());
		mSchoolView.setText(user.getSchool().name);
		mSchoolView.setCompoundDrawablesWithIntrinsicBounds(user.getSchoolDrawableRes(), 0, 0, 0);
		mAvatarView.setImageDrawable(App.getInstance().getResources().getDrawable(user.getAvatar60DP()));
	}

	/**
	 * Requests the remaining pages one at a time, each only after the previous one resolved. The
	 * adapter is notified once, after the last page or at a page that fails.
	 */
	private void more() {
		if (book.hasNext()) {
			mLoader.getYellList(book.next(), new HttpDeferred<YellListApi>() {
				@Override public void resolve(YellListApi o) {
					// Pages are only appended here. The adapter is told once, at the end of the
					// chain.
					mYellList.addAll(o.data);
					more();
				}

				@Override public void reject(RetrofitError e) {
					// Stops the chain and shows the pages gathered so far. Later pages are not
					// requested.
					mAdapter.notifyDataSetChanged();
				}
			});
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void reload() {
		init();
		initView();
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host does not implement OnFragmentActionListener.
		mListener = (OnFragmentActionListener) context;
	}


	boolean isShow = false;
	/**
	 * -1 means the range is not read yet. It is cached on the first offset callback and kept
	 * afterwards.
	 */
	int scrollRange = -1;

	@Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (scrollRange == -1) {
			scrollRange = appBarLayout.getTotalScrollRange();
		}
		// verticalOffset runs from 0 to minus the range as the bar collapses. For example, with a
		// range of 300, an offset of -300 gives 0 and the title shows, while -200 gives 100 and
		// clears it. isShow keeps the title from being reset on every callback.
		if (scrollRange + verticalOffset == 0) {
			mToolbarLayout.setTitle(mTitle);
			isShow = true;
		}
		else if (isShow) {
			mToolbarLayout.setTitle("");
			isShow = false;
		}
	}

	public interface OnFragmentActionListener {
		void setToolbar(Toolbar toolbar, String title);
	}
}
