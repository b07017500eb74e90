/*
 * Shows one yell's detail screen: a collapsing header with a background chosen by the yell's
 * category, a list of join records, a floating button that shares or invites, and a bottom sheet
 * with one member's profile and actions. The host activity is cast to OnYellSelectListener in
 * onAttach. onCreateView relies on it for the Yell, the yell manager, toolbar setup and join-list
 * refresh, so attach must come first. Each server action builds a callback object with a
 * SimpleCallback and calls execute(). Its onResponse then updates the adapter header, the options
 * menu, or the shared mJoinInfo list, and onError shows an alert. BottomSheetViewHelper inflates
 * its sheet once, refills it on every show, and records the sheet's state in this fragment's
 * bottomSheetStatus.
 */
package dev.misaren.yell.ui.iroha.detail.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import dev.briralin.widget.ControllableAppBarLayout;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.callback.GetInviteUrlCallback;
import dev.misaren.yell.api.callback.GetShareUrlCallback;
import dev.misaren.yell.api.callback.JoinYellCallback;
import dev.misaren.yell.api.callback.ListMemberCallback;
import dev.misaren.yell.api.callback.ModJoinStatusCallback;
import dev.misaren.yell.api.callback.ModYellCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.api.model.JoinListApi;
import dev.misaren.yell.api.model.ShareUrlApi;
import dev.misaren.yell.models.Category;
import dev.misaren.yell.models.JoinInfo;
import dev.misaren.yell.models.School;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.L;
import dev.misaren.yell.service.Share;
import dev.misaren.yell.ui.iroha.detail.OnYellSelectListener;
import dev.misaren.yell.ui.iroha.detail.widget.JoinRecyclerAdapter;
import dev.misaren.yell.ui.userinfo.display.UserInfoLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * Acts as the click listener for the floating button, which setFAB registers.
 */
public class YellDetailIrohaMainFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.appbar) ControllableAppBarLayout mAppBar;
    @Bind(R.id.member_list) RecyclerView mMemberListView;
    @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.fab) FloatingActionButton mFAB;
    @Bind(R.id.backdrop) ImageView mBannerView;
    @Bind(R.id.main_content) ViewGroup mContainer;
    @Bind(R.id.bottom_sheet) BottomSheetLayout mBottomSheetLayout;
    /**
     * The adapter is built around mJoinInfo itself, not a copy. For that reason updateJoinList
     * refills this same list object instead of assigning a new one.
     */
    private JoinRecyclerAdapter mAdapter;
    private List<JoinInfo> mJoinInfo;
    private OnYellSelectListener mListener;
    /**
     * Static, so it is shared by all instances, and the value from the most recently created view
     * wins. It holds whatever getId() returned when the view was created.
     */
    public static int ID;
    private BottomSheetViewHelper mBottomSheetHelper;

    /**
     * Set only when onCreateOptionsMenu inflates the owner menu and null otherwise. This is why
     * the finish and cancel callbacks check for null before changing it.
     */
    private Menu menu;

    /**
     * These keep the floating button's original CoordinatorLayout behavior and anchor. hideFAB
     * clears both, and showFAB puts them back from here.
     */
    private int mLayoutAnchorId;
    private CoordinatorLayout.Behavior mLayoutBehavior;

    /**
     * The sheet state values HIDDEN, PEEKED and EXPANDED map to -1, 0 and 1. Only
     * onSheetStateChanged writes bottomSheetStatus, and it reads the old value to tell a drag down
     * from an expanded sheet apart from a first peek.
     */
    public static final int BOTTOM_SHEET_STATUS_HIDDEN = -1;
    public static final int BOTTOM_SHEET_STATUS_PEEKED = 0;
    public static final int BOTTOM_SHEET_STATUS_EXPANDED = 1;
    private int bottomSheetStatus = BOTTOM_SHEET_STATUS_HIDDEN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_yell_detail_iroha, container, false);
        // Binding has to come first because initView uses the bound views. initData has to run
        // before initView because the adapter is built from the mJoinInfo list that initData
        // creates.
        ButterKnife.bind(this, v);
        initData();
        initView();
        return v;
    }

    private void initData() {
        ID = getId();
        mJoinInfo = new ArrayList<>();
        // Only the yell's owner loads the member list. For everyone else the list stays empty.
        if (mListener.getYell().isOwner()) {
            updateJoinList();
        }
    }

    private void initView() {
        mListener.setToolbar(mToolbar);
        // Without this call the system never asks the fragment for its options, so
        // onCreateOptionsMenu would not run.
        setHasOptionsMenu(true);

        mAdapter = new JoinRecyclerAdapter(getActivity(), mJoinInfo);
        mMemberListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mMemberListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The layout params are captured before setFAB, because setFAB may call hideFAB, which
        // clears the behavior and anchor. If the order were reversed, the saved values would
        // already be null and NO_ID, and showFAB could not restore them.
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mFAB.getLayoutParams();
        mLayoutBehavior = p.getBehavior();
        mLayoutAnchorId = p.getAnchorId();

        // The helper is constructed after binding because its constructor needs
        // mBottomSheetLayout, and it sets itself as that layout's only sheet-state listener.
        mBottomSheetHelper = new BottomSheetViewHelper(mBottomSheetLayout);

        setFAB();
        setHeaderBackground();

        Timber.d("Boolean " + mListener.getYell().getId() + " isShareable()-- > " + mListener.getYell().isShareable());
        Timber.d("Boolean " + mListener.getYell().getId() + " isInvitable() --> " + mListener.getYell().isInvitable());
    }


    /**
     * The category id, converted to int, is the key used to look up the header image in
     * Category.headerBackgrounds. Glide then center-crops that image into the backdrop.
     */
    public void setHeaderBackground() {
        int categoryID = mListener.getYell().getCategory().getId().intValue();
        Glide.with(this)
                .load(Category.headerBackgrounds.get(categoryID))
                .centerCrop()
                .into(mBannerView);
    }

    /**
     * Sharing takes priority over inviting. For example, a yell that is both shareable and
     * invitable gets the share icon, and onClick calls share(). A yell that is neither has its
     * button hidden.
     */
    public void setFAB() {
        mFAB.setOnClickListener(this);
        if (mListener.getYell().isShareable()) {
            mFAB.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_white_24dp));
        } else if (mListener.getYell().isInvitable()) {
            mFAB.setImageDrawable(getResources().getDrawable(R.drawable.ic_group_add_white_24dp));
        } else {
            hideFAB();
        }
    }

    /**
     * Clearing the behavior and anchor stops CoordinatorLayout from positioning the button against
     * its anchor. setLayoutParams is needed so the changed params take effect, and then the button
     * is removed from layout with GONE.
     */
    public void hideFAB() {
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mFAB.getLayoutParams();
        p.setBehavior(null);
        p.setAnchorId(View.NO_ID);
        mFAB.setLayoutParams(p);
        mFAB.setVisibility(View.GONE);
    }

    /**
     * Reverses hideFAB using the behavior and anchor that initView saved from the inflated layout.
     */
    public void showFAB() {
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mFAB.getLayoutParams();
        p.setBehavior(mLayoutBehavior);
        p.setAnchorId(mLayoutAnchorId);
        mFAB.setLayoutParams(p);
        mFAB.setVisibility(View.VISIBLE);
    }

    public void showBottomSheet(JoinInfo item) {
        mBottomSheetHelper.show(item);
    }

    /**
     * Fetches a share URL for this yell's id. On success it sends the app name, the yell title and
     * that URL through the Share builder, using the WeChat SDK's timeline scene.
     */
    private void share() {
        new GetShareUrlCallback(mListener.getYell().getId(), new SimpleCallback<ShareUrlApi>() {
            @Override
            public void onThread(ShareUrlApi response) {

            }

            @Override
            public void onResponse(ShareUrlApi response) {
                String url = response.data;
                Timber.d("share - " + url);
                new Share.Builder()
                        .title(getString(R.string.app_name))
                        .content(mListener.getYell().title)
                        .url(url)
                        .send(SendMessageToWX.Req.WXSceneTimeline);
            }

            @Override
            public void onError(RetrofitError e) {
                L.alert(e, mFAB);
            }
        }).execute();
    }

    /**
     * Works like share(), but calls the invite-URL endpoint and sends to the session scene. The
     * title here is the app name followed by ": " and the yell title, and the content is the
     * invite-code string.
     */
    private void invite() {
        new GetInviteUrlCallback(mListener.getYell().getId(), new SimpleCallback<ShareUrlApi>() {
            @Override
            public void onThread(ShareUrlApi response) {

            }

            @Override
            public void onResponse(ShareUrlApi response) {
                String url = response.data;
                Timber.d("invite - " + url);
                Share.Builder builder = new Share.Builder()
                        .title(getString(R.string.app_name) + ": " + mListener.getYell().title)
                        .content(getString(R.string.get_invite_code))
                        .url(url);
                builder.send(SendMessageToWX.Req.WXSceneSession);
            }

            @Override
            public void onError(RetrofitError e) {
                L.alert(e, mFAB);
            }
        }).execute();
    }

    /**
     * A confirmation dialog. Only the positive button sends the finish request, and the negative
     * button just dismisses the dialog.
     */
    public void finishYell() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.confirm_finish_yell)
                .positiveText(R.string.OK)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        finishYellRequest();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).show();
    }

    private void finishYellRequest() {
        // On success the adapter header refreshes itself and the whole options menu is cleared, so
        // no owner action stays available for a finished yell.
        new ModYellCallback(ModYellCallback.Action.FINISH_YELL, mListener.getYell().getId().intValue(), new SimpleCallback<Base>() {
            @Override
            public void onThread(Base response) {

            }

            @Override
            public void onResponse(Base response) {
                mAdapter.getHeader().update();
                if (menu != null) {
                    menu.clear();
                }
            }

            @Override
            public void onError(RetrofitError e) {
                L.alert(e, mFAB);
            }
        }).execute();
    }


    /**
     * Works like finishYell, but confirming leads to cancelYellRequest.
     */
    public void cancelYell() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.confirm_cancel_yell)
                .positiveText(R.string.OK)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        cancelYellRequest();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }

                    @Override
                    public void onAny(MaterialDialog dialog) {
                        super.onAny(dialog);
                    }
                }).show();
    }

    private void cancelYellRequest() {
        // On success only the cancel item is removed from the menu. The button's own hide() is
        // used here rather than hideFAB(), so the saved behavior and anchor stay set on its layout
        // params.
        new ModYellCallback(ModYellCallback.Action.CANCEL_YELL, mListener.getYell().getId().intValue(), new SimpleCallback<Base>() {
            @Override
            public void onThread(Base response) {

            }

            @Override
            public void onResponse(Base response) {
                mAdapter.getHeader().update();
                if (menu != null) {
                    menu.removeItem(R.id.action_cancel_yell);
                }
                mFAB.hide();
            }

            @Override
            public void onError(RetrofitError e) {
                L.alert(e, mFAB);
            }
        }).execute();
    }

    public void joinYell() {
        // Reads the yell's id field directly and converts it to int. A success message is shown
        // against the toolbar, and the header is refreshed.
        new JoinYellCallback(mListener.getYell().id.intValue(), new SimpleCallback<Base>() {
            @Override
            public void onThread(Base response) {

            }

            @Override
            public void onResponse(Base response) {
                L.alert(getString(R.string.join_success_msg), mToolbar);
                mAdapter.getHeader().update();
            }

            @Override
            public void onError(RetrofitError e) {
                L.alert(e, mFAB);
            }
        }).execute();
    }

    /**
     * Asks for the members of this yell. The shared list is cleared and refilled in place, so the
     * adapter already holding it only needs notifyDataSetChanged.
     */
    public void updateJoinList() {
        new ListMemberCallback(mListener.getYell().getId().intValue(), new SimpleCallback<JoinListApi>() {
            @Override
            public void onThread(JoinListApi response) {

            }

            @Override
            public void onResponse(JoinListApi response) {
                mJoinInfo.clear();
                mJoinInfo.addAll(response.data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RetrofitError e) {
                L.alert(e, mToolbar);
            }
        }).execute();
    }

    /**
     * Passes a received image, as both a file and a URI, through to the adapter's header.
     */
    public void receiveImg(File file, Uri uri) {
        mAdapter.getHeader().addImg(file, uri);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The owner menu is shown only while the yell's status equals Yell.STATUS_PLAN. In every
        // other case menu stays null, so the later null checks skip any menu changes.
        if (mListener.getYell().isOwner() && mListener.getYell().status == Yell.STATUS_PLAN) {
            inflater.inflate(R.menu.menu_yell_detail_iroha, menu);
            this.menu = menu;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the state of the app-wide UserInfoLoader singleton, which the sheet uses to open
        // member profiles.
        UserInfoLoader.getInstance().destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The call and sms items act on the yell manager's mobile number, then break out to the
        // superclass result. Only the cancel item reports the event as consumed by returning true.
        int id = item.getItemId();
        switch (id) {
            case R.id.call:
                Timber.d("call: " + mListener.getYellManager().mobile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mListener.getYellManager().mobile));
                // The dial intent is started from App.getCurrentActivity(), whereas the sms intent
                // below uses this fragment's context.
                App.getCurrentActivity().startActivity(intent);
                break;
            case R.id.sms:
                Timber.d("sms: " + mListener.getYellManager().mobile);
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mListener.getYellManager().mobile)));
                break;
            case R.id.action_cancel_yell:
                cancelYell();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.member_list) {
            Timber.d("onTouch");
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stores the host as the listener that every method in this fragment depends on. If the
        // host does not implement it, the cast failure is rethrown with the host's description in
        // the message.
        try {
            this.mListener = (OnYellSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the same share-before-invite order as setFAB, so the action matches the icon that
        // was shown. If neither applies, a click does nothing.
        switch (v.getId()) {
            case R.id.fab:
                if (mListener.getYell().isShareable()) {
                    share();
                } else if (mListener.getYell().isInvitable()) {
                    invite();
                }
                break;
        }
    }

    public void setTitle(String title) {
        mCollapsingToolbar.setTitle(title);
    }

    /**
     * Slides the app bar up by its current height and fades it out over 300 ms. For example, a
     * height of 168 px ends at translationY -168. Visibility becomes GONE only when the animation
     * ends, so the bar stays visible while it moves.
     */
    protected void hideActionbar() {
        mAppBar.animate().translationY(-mAppBar.getHeight()).alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mAppBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Visibility is set back to VISIBLE when the animation starts, not when it ends, so the slide
     * back to 0 and the fade to full alpha can be seen.
     */
    protected void showActionbar() {
        mAppBar.animate().translationY(0).alpha(1.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mAppBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
    }

    public BottomSheetLayout getBottomSheet() {
        return mBottomSheetLayout;
    }

    /**
     * Owns one sheet view that is inflated once and reused. The item field holds the join record
     * currently on display, and every click and menu handler in this class acts on it.
     */
    public class BottomSheetViewHelper implements View.OnClickListener
            , BottomSheetLayout.OnSheetStateChangeListener, Toolbar.OnMenuItemClickListener {
        @Bind(R.id.app_bar_layout) AppBarLayout appBarLayout;
        @Bind(R.id.backdrop) ImageView bannerView;
        @Bind(R.id.collapsing_toolbar) ViewGroup profileLayout;
        @Bind(R.id.toolbar) Toolbar toolbar;
        @Bind(R.id.info_card_layout) ViewGroup infoCardLayout;
        @Bind(R.id.avatar) ImageView avatarView;
        @Bind(R.id.info_card_name) TextView nameView;
        @Bind(R.id.info_card_horoscope) TextView horoscopeView;
        @Bind(R.id.info_card_blood_type) TextView bloodTypeView;
        @Bind(R.id.info_card_school) TextView schoolView;
        @Bind(R.id.call_layout) ViewGroup callView;
        @Bind(R.id.sms_layout) ViewGroup smsLayout;
        @Bind(R.id.sms) TextView smsText;
        @Bind(R.id.call) TextView callText;
        @Bind(R.id.info_layout) ViewGroup infoLayout;
        @Bind(R.id.view_personal_info) TextView viewPersonalInfoText;
        @Bind(R.id.confirm) AppCompatButton confirmButton;
        @Bind(R.id.kick_out) AppCompatButton kickOutButton;
        @Bind(R.id.alert_layout) ViewGroup alertLayout;

        /**
         * Null until the first call to show, after which it holds the record shown most recently.
         */
        private JoinInfo item;
        private BottomSheetLayout bottomSheetLayout;
        private View rootView;

        /**
         * The sheet is inflated against bottomSheetLayout so it gets that parent's layout params,
         * but it is not attached here. showWithSheetView attaches it later, and bindView fills the
         * view fields right away.
         */
        protected BottomSheetViewHelper(BottomSheetLayout bottomSheetLayout) {
            this.bottomSheetLayout = bottomSheetLayout;
            rootView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.bottomsheet_member_list, bottomSheetLayout, false);

            bindView(rootView);
            bottomSheetLayout.setOnSheetStateChangeListener(this);
        }

        protected void show(JoinInfo item) {
            this.item = item;

            // The menu is cleared before inflating, because inflateMenu adds items. Without the
            // clear, each show would append another copy of the menu.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.bottom_sheet_yell_detail);
            toolbar.setOnMenuItemClickListener(this);


            // The alert row is shown only for a join whose status equals Yell.JOIN_PENDING, and it
            // is hidden again for any other record shown later.
            if (item.status == Yell.JOIN_PENDING) {
                alertLayout.setVisibility(View.VISIBLE);
            } else {
                alertLayout.setVisibility(View.GONE);
            }

            // The sheet's header image is looked up by the member's school id, in the same way the
            // fragment header uses the category id.
            Glide.with(YellDetailIrohaMainFragment.this)
                    .load(School.schoolHeaders.get(item.user.getSchool().getId().intValue()))
                    .centerCrop()
                    .into(bannerView);

            avatarView.setImageDrawable(getResources().getDrawable(item.user.getAvatar60DP()));
            nameView.setText(item.user.nickName + " (" + item.user.uniqueId + ")");
            horoscopeView.setText(item.user.getHoroscope());
            bloodTypeView.setText(item.user.getBloodType());
            schoolView.setText(item.user.getSchool().name);
            schoolView.setCompoundDrawablesWithIntrinsicBounds(item.user.getSchoolDrawableRes(), 0, 0, 0);

            callView.setOnClickListener(this);
            smsLayout.setOnClickListener(this);
            infoLayout.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            kickOutButton.setOnClickListener(this);

            // Each action label is a format string filled with item.user.himOrHer().
            smsText.setText(String.format(getResources().getString(R.string.send_msg_to), item.user.himOrHer()));
            callText.setText(String.format(getResources().getString(R.string.call_it), item.user.himOrHer()));
            viewPersonalInfoText.setText(String.format(getResources().getString(R.string.view_profile), item.user.himOrHer()));

            bottomSheetLayout.setShouldDimContentView(true);
            bottomSheetLayout.setPeekOnDismiss(false);

            // The content view, mContainer, is given to the transformer that the sheet layout
            // applies as it moves.
            bottomSheetLayout.setDefaultViewTransformer(new InsetViewTransformer(mContainer));
            // Integer division runs before the multiplication. For example, a fragment view height
            // of 1000 gives 1000 / 3 = 333, and 333 * 2 = 666 px. getView() must already exist, so
            // show only works after onCreateView has returned.
            bottomSheetLayout.setPeekSheetTranslation(getView().getHeight() / 3 * 2);
            bottomSheetLayout.showWithSheetView(rootView);
        }

        /**
         * Opens the dialer with the shown member's mobile number, started from
         * App.getCurrentActivity().
         */
        private void call(JoinInfo item) {
            Timber.d("call: " + item.user.mobile);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + item.user.mobile));
            App.getCurrentActivity().startActivity(intent);
        }

        private void sms(JoinInfo item) {
            Timber.d("msg: " + item.user.mobile);
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + item.user.mobile)));
        }

        /**
         * Kicking a member out needs a confirmation first, whereas the confirm button calls
         * accept() with no dialog.
         */
        private void rejectAlert() {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.confirm_kick_user)
                    .content(R.string.kick_user_message)
                    .positiveText(R.string.OK)
                    .negativeText(R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            reject();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    }).show();
        }

        /**
         * The sheet closes before the request is sent. This sends REJECT for the member's join
         * id, and on success the host reloads the member list.
         */
        private void reject() {
            bottomSheetLayout.dismissSheet();
            new ModJoinStatusCallback(item.id, ModJoinStatusCallback.REJECT, new SimpleCallback<Base>() {
                @Override
                public void onThread(Base response) {

                }

                @Override
                public void onResponse(Base response) {
                    L.alert(response.message, bottomSheetLayout);
                    mListener.updateJoinList();
                }

                @Override
                public void onError(RetrofitError e) {
                    L.alert(e, bottomSheetLayout);
                }
            }).execute();
        }

        /**
         * Same as reject() but sends ACCEPT.
         */
        private void accept() {
            bottomSheetLayout.dismissSheet();
            new ModJoinStatusCallback(item.id, ModJoinStatusCallback.ACCEPT, new SimpleCallback<Base>() {
                @Override
                public void onThread(Base response) {

                }

                @Override
                public void onResponse(Base response) {
                    L.alert(response.message, bottomSheetLayout);
                    mListener.updateJoinList();
                }

                @Override
                public void onError(RetrofitError e) {
                    L.alert(e, bottomSheetLayout);
                }
            }).execute();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.info_layout:
                case R.id.avatar:
                    UserInfoLoader.getInstance()
                            .setUser(item.user)
                            .startActivity(getContext());
                    break;
                case R.id.confirm:
                    accept();
                    break;
                case R.id.kick_out:
                    rejectAlert();
                    break;
                case R.id.call_layout:
                    call(item);
                    break;
                case R.id.sms_layout:
                    sms(item);
                    break;
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.call:
                    call(this.item);
                    break;
                case R.id.sms:
                    sms(this.item);
                    break;
                case R.id.information:
                    UserInfoLoader.getInstance()
                            .setUser(this.item.user)
                            .startActivity(getContext());
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void onSheetStateChanged(BottomSheetLayout.State state) {
            // For example, the sheet opens at peek and status becomes 0. Dragging it up gives
            // EXPANDED and status 1. Dragging it back to peek arrives with status 1, so the sheet
            // is dismissed and status becomes -1. A peek that does not come from an expanded sheet
            // only records 0.
            switch (state) {
                case HIDDEN:
                    bottomSheetStatus = BOTTOM_SHEET_STATUS_HIDDEN;
                    break;
                case PEEKED:
                    // dragging an expanded sheet back down to the peek position closes it
                    if (bottomSheetStatus == BOTTOM_SHEET_STATUS_EXPANDED) {
                        mBottomSheetLayout.dismissSheet();
                        bottomSheetStatus = BOTTOM_SHEET_STATUS_HIDDEN;
                    } else {
                        bottomSheetStatus = BOTTOM_SHEET_STATUS_PEEKED;
                    }
                    break;
                case EXPANDED:
                    bottomSheetStatus = BOTTOM_SHEET_STATUS_EXPANDED;
                    break;
                default:
                    break;
            }
        }

        /**
         * Fills the same fields as the ButterKnife annotations, but by plain findViewById and
         * casts. An id missing from the sheet layout leaves its field null, and a view of the
         * wrong type throws ClassCastException.
         */
        private void bindView(View v) {
            appBarLayout = (AppBarLayout) v.findViewById(R.id.app_bar_layout);
            bannerView = (ImageView) v.findViewById(R.id.backdrop);
            profileLayout = (ViewGroup) v.findViewById(R.id.collapsing_toolbar);
            toolbar = (Toolbar) v.findViewById(R.id.toolbar);
            infoCardLayout = (ViewGroup) v.findViewById(R.id.info_card_layout);
            avatarView = (ImageView) v.findViewById(R.id.avatar);
            nameView = (TextView) v.findViewById(R.id.info_card_name);
            horoscopeView = (TextView) v.findViewById(R.id.info_card_horoscope);
            bloodTypeView = (TextView) v.findViewById(R.id.info_card_blood_type);
            schoolView = (TextView) v.findViewById(R.id.info_card_school);
            callView = (ViewGroup) v.findViewById(R.id.call_layout);
            smsLayout = (ViewGroup) v.findViewById(R.id.sms_layout);
            smsText = (TextView) v.findViewById(R.id.sms);
            callText = (TextView) v.findViewById(R.id.call);
            infoLayout = (ViewGroup) v.findViewById(R.id.info_layout);
            viewPersonalInfoText = (TextView) v.findViewById(R.id.view_personal_info);
            confirmButton = (AppCompatButton) v.findViewById(R.id.confirm);
            kickOutButton = (AppCompatButton) v.findViewById(R.id.kick_out);
            alertLayout = (ViewGroup) v.findViewById(R.id.alert_layout);
        }
    }

}
