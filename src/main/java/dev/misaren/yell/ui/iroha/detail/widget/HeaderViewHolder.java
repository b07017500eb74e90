/*
 * Drives the header row of a yell's detail list: it shows the owner, title, tags, payment details,
 * status, content as HTML or plain text, location and result images, and turns clicks into
 * listener actions. The constructor binds the widgets. bind(listener) takes the yell from the
 * listener, collects the tag views, registers click handlers and calls update. update fetches the
 * yell through L.getYell; its callback replaces mYell and calls setYell. setYell first runs
 * validView, which hides all rows and then reopens them by ownership and status, before filling
 * the text. mYell and mListener are shared with every asynchronous callback, so bind has to run
 * before update, addImg or any click.
 */
package dev.misaren.yell.ui.iroha.detail.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.bumptech.glide.Glide;

import dev.briralin.widget.YGridView;
import dev.briralin.ykit.YuiBlur;
import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.service.Deferred;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.iroha.detail.OnYellSelectListener;
import dev.misaren.yell.ui.iroha.detail.YellDetailIrohaActivity;
import dev.misaren.yell.ui.userinfo.display.UserInfoLoader;
import dev.misaren.yell.ui.widget.TagHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit.RetrofitError;

import timber.log.Timber;

public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @Bind(R.id.yell_notification) ViewGroup mNotificationLayout;
    @Bind(R.id.yell_notification_text) TextView mNotificationView;

    @Bind(R.id.owner_info_layout) RelativeLayout mOwnerInfoLayout;
    @Bind(R.id.owner_avatar) ImageView mOwnerAvatar;
    @Bind(R.id.owner_name) TextView mOwnerNameView;
    @Bind(R.id.owner_horoscope) TextView mOwnerHoroscopeView;
    @Bind(R.id.owner_blood_type) TextView mOwnerBloodTypeView;
    @Bind(R.id.owner_school) TextView mOwnerSchoolView;

    @Bind(R.id.yell_title) TextView mYellTitleView;
    @Bind(R.id.yell_addr) TextView mYellAddrView;
    @Bind(R.id.yell_location_layout) ViewGroup mYellLocationLayout;
    @Bind(R.id.yell_location) TextView mYellLocationView;
    @Bind(R.id.yell_time) TextView mYellTimeView;

    @Bind(R.id.tag1) TextView mTag1View;
    @Bind(R.id.tag2) TextView mTag2View;
    @Bind(R.id.tag3) TextView mTag3View;
    @Bind(R.id.tag4) TextView mTag4View;
    @Bind(R.id.tag5) TextView mTag5View;
    /**
     * Rebuilt in bind in the order tag1 to tag5, so index i of this list shows tag i of the yell
     * in setYell.
     */
    private List<TextView> mTags;

    @Bind(R.id.yell_payment_layout) ViewGroup mYellPaymentLayout;
    @Bind(R.id.yell_payment) TextView mYellPayment;
    @Bind(R.id.yell_cost_layout) ViewGroup mYellCostLayout;
    @Bind(R.id.yell_cost) TextView mYellCost;
    @Bind(R.id.yell_team_type_layout) ViewGroup mYellTeamTypeLayout;
    @Bind(R.id.yell_team_type) TextView mYellTeamType;
    @Bind(R.id.yell_team_require_layout) ViewGroup mYellTeamRequireLayout;
    @Bind(R.id.yell_team_require) TextView mYellTeamRequire;
    @Bind(R.id.yell_info) TextView mYellInfo;
    @Bind(R.id.finish_yell) Button mFinishButton;
    @Bind(R.id.join_yell) Button mJoinButton;
    @Bind(R.id.status_text) TextView mStatusView;
    @Bind(R.id.status_image) ImageView mStatusImage;

    @Bind(R.id.yell_image_text) TextView mYellImageTextView;
    @Bind(R.id.html_content) WebView mHtmlContentView;
    @Bind(R.id.yell_image_layout) YGridView mYellImageLayout;
    @Bind(R.id.blur_layout) ImageView mBlurLayout;
    /**
     * Backing list handed to the image adapter; it is created only when setYell sees a finished
     * yell.
     */
    private List<String> mUris;
    /**
     * Stays null until setYell meets STATUS_DONE. updateYellImage and the addImg success callback
     * both dereference it.
     */
    private YellImageAdapter mImageAdapter;

    /**
     * Application resources, fetched once at construction and used for status strings and display
     * metrics in resize.
     */
    private Resources r;
    private Yell mYell;
    /**
     * Name under which this holder is exposed to page script. The script string in onPageFinished
     * calls JSInterface.resize, so both names must match.
     */
    private final String JS_INTERFACE = "JSInterface";

    /**
     * Supplies the yell, the toolbar and the title, and performs finish, join and manager actions.
     * onClick also casts it to Context.
     */
    private OnYellSelectListener mListener;
    private View mRootView;

    public HeaderViewHolder(View v) {
        super(v);
        r = App.getInstance().getResources();
        ButterKnife.bind(this, v);
        mRootView = v;
    }

    public View getView() {
        return mRootView;
    }

    /**
     * Re-registering the three click listeners and rebuilding mTags on each call keeps a reused
     * holder consistent; update then needs mYell to carry an id.
     */
    public void bind(OnYellSelectListener listener) {
        mYell = listener.getYell();
        mListener = listener;

        mTags = new ArrayList<>();
        mTags.add(mTag1View);
        mTags.add(mTag2View);
        mTags.add(mTag3View);
        mTags.add(mTag4View);
        mTags.add(mTag5View);

        mFinishButton.setOnClickListener(this);
        mJoinButton.setOnClickListener(this);
        mOwnerInfoLayout.setOnClickListener(this);

        update();
    }

    /**
     * validView runs first because it resets visibility; the steps after it only fill text or hide
     * single rows.
     */
    private void setYell(Yell yell) {
        validView();

        mYellTitleView.setText(yell.title);
        // A null or empty site hides the address row; otherwise the text is prefixed with a space.
        if (yell.site != null && !yell.site.isEmpty()) {
            mYellAddrView.setText(" " + yell.site);
        }
        else {
            mYellAddrView.setVisibility(View.GONE);
        }
        mYellTimeView.setText(new DateTime(yell.startTime).toString(" yyyy-MM-dd HH:mm"));
        // The loop stops at the smaller of the yell's tag count and five views: seven tags fill
        // all five views, while two tags fill only tag1 and tag2.
        for (int i = 0; i < yell.getTags().size() && i < 5; i++) {
            TagHelper.setTag(mTags.get(i), yell.getTags().get(i));
        }

        // A payment of 0 hides the payment row; any other value is shown through getPayment.
        if (yell.payment != 0) {
            mYellPayment.setText(yell.getPayment());
        }
        else {
            mYellPaymentLayout.setVisibility(View.GONE);
        }

        if (yell.cost != null && !yell.cost.isEmpty()) {
            mYellCost.setText(yell.cost);
        }
        else {
            mYellCostLayout.setVisibility(View.GONE);
        }

        if (yell.require != null && !yell.require.isEmpty()) {
            mYellTeamRequire.setText(yell.require);
        }
        else {
            mYellTeamRequireLayout.setVisibility(View.GONE);
        }

        // A teamType of -1, or an empty display string, hides the team type row.
        if (yell.teamType != -1 && !yell.getTeamType().isEmpty()) {
            mYellTeamType.setText(yell.getTeamType());
        }
        else {
            mYellTeamTypeLayout.setVisibility(View.GONE);
        }

        // Public yells never show the finish button, overriding validView, which shows it for an
        // owner in plan status.
        if (yell.type == Yell.TYPE_IS_PUBLIC) {
            mFinishButton.setVisibility(View.GONE);
        }

        mYellInfo.setText(yell.content);
        mListener.setTitle(mYell.getCategory().getName());
        // The content is loaded as HTML with a null base URL. Once the page finishes, its script
        // reports the body height back through resize.
        mHtmlContentView.getSettings().setDefaultTextEncodingName("UTF-8");
        mHtmlContentView.loadDataWithBaseURL(null, yell.content, "text/html", "UTF-8", null);
        mHtmlContentView.getSettings().setJavaScriptEnabled(true);
        mHtmlContentView.addJavascriptInterface(this, JS_INTERFACE);
        mHtmlContentView.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                // ask the page for its content height so the view can be resized to fit
                mHtmlContentView.loadUrl("javascript:JSInterface.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });

        // The location lookup is asynchronous; the location row becomes visible only on success,
        // and a failure leaves it as validView set it.
        yell.getLocationDetail(new Deferred<PoiDetailResult>() {
            @Override
            public void resolve(PoiDetailResult o) {
                mYellLocationView.setText(o.getAddress() + ", " + o.getName());
                mYellLocationLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void reject(Exception e) {

            }
        });
        // The image grid is built only for finished yells. Owners get ADD_ACTION and everyone else
        // NO_ACTION, and the adapter receives the blur overlay view.
        if (yell.status == Yell.STATUS_DONE) {
            mUris = new ArrayList<>();
            int actionType = yell.isOwner() ? YellImageAdapter.ADD_ACTION : YellImageAdapter.NO_ACTION;
            mImageAdapter = new YellImageAdapter(mUris, mYellImageLayout.getContext(), actionType);
            mImageAdapter.setBlurImage(mBlurLayout);
            mYellImageLayout.setAdapter(mImageAdapter);
            updateYellImage(yell);
        }
    }

    /**
     * Delegates to the adapter, so it needs an earlier setYell on a finished yell.
     */
    private void updateYellImage(Yell yell) {
        mImageAdapter.updateYellImage(yell);
    }

    /**
     * The activity is captured at call time. The avatar is loaded only if that same activity is
     * still current when the user response arrives.
     */
    public void update() {
        Context context = App.getCurrentActivity();
        // Defined first but run only from getYellDeferred, when the yell has a manager and the
        // viewer is not its owner.
        HttpDeferred<User> getUserDeferred = new HttpDeferred<User>() {
            @Override
            public void resolve(User o) {

                // Storing the user on mYell lets a tap on the owner block open this user directly
                // instead of looking up by id.
                mYell.user = o;

                // The manager is passed to the listener only when the user has a mobile number.
                if (o != null && !o.mobile.isEmpty()) {
                    mListener.setYellManager(o);
                }
                if (context == App.getCurrentActivity()) {
                    Glide.with(context).load(o.getAvatar48DP()).into(mOwnerAvatar);
                }
                mOwnerNameView.setText(o.nickName + " (" + o.uniqueId + ") ");
                mOwnerHoroscopeView.setText(o.getHoroscope());
                mOwnerBloodTypeView.setText(o.getBloodType());
                mOwnerSchoolView.setText(o.getSchool().name);
                int schoolRes = o.getSchoolDrawableRes();
                if (schoolRes != 0) {
                    mOwnerSchoolView.setCompoundDrawablesWithIntrinsicBounds(schoolRes, 0, 0, 0);
                }
            }

            @Override
            public void reject(RetrofitError e) {
                L.alert(e, mRootView);
            }
        };

        HttpDeferred<Yell> getYellDeferred = new HttpDeferred<Yell>() {
            @Override
            public void resolve(Yell o) {
                // The server copy replaces the current yell before setYell, so validView and the
                // callbacks read fresh status fields.
                mYell = o;
                setYell(mYell);

                if (o.user != null && !o.user.mobile.isEmpty()) {
                    mListener.setYellManager(o.user);
                }
                if (mYell.manager != null && !mYell.isOwner()) {
                    L.findUser(mYell.manager, getUserDeferred);
                }
            }

            @Override
            public void reject(RetrofitError e) {
                L.alert(e, mRootView);
            }
        };
        // The request is asynchronous; no view changes until getYellDeferred resolves.
        L.getYell(mYell.getId().intValue(), getYellDeferred);
    }

    /**
     * Owners see finish or status controls. Non-owners also see the owner block and, for a
     * finished yell whose images are not viewable, the hint text plus a blurred bitmap of the grid
     * in the overlay.
     */
    private void validView() {
        resetAllView();

        if (mYell.isOwner()) {
            validYellStatus(mYell, true);
        }
        else {
            mOwnerInfoLayout.setVisibility(View.VISIBLE);
            validYellStatus(mYell, false);
            if (mYell.status == Yell.STATUS_DONE && !mYell.isImageViewable()) {
                mYellImageTextView.setVisibility(View.VISIBLE);
                mBlurLayout.setVisibility(View.VISIBLE);
                Bitmap b = YuiBlur.blur(mYellImageLayout);
                mBlurLayout.setImageBitmap(b);
            }
        }

        // Top yells show the HTML view to non-owners only, so an owner of a top yell sees neither
        // content view. Other yells show the plain text.
        if (mYell.isTop()) {
            if (!mYell.isOwner()) {
                mHtmlContentView.setVisibility(View.VISIBLE);
            }
        }
        else {
            mYellInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only these nine views are reset. The status text, the blur overlay and the detail rows keep
     * whatever state they had before.
     */
    private void resetAllView() {
        mOwnerInfoLayout.setVisibility(View.GONE);
        mJoinButton.setVisibility(View.GONE);
        mFinishButton.setVisibility(View.GONE);
        mStatusImage.setVisibility(View.GONE);
        mHtmlContentView.setVisibility(View.GONE);
        mYellInfo.setVisibility(View.GONE);
        mNotificationLayout.setVisibility(View.GONE);
        mYellImageLayout.setVisibility(View.GONE);
        mYellImageTextView.setVisibility(View.GONE);
    }

    /**
     * Plan status gives owners the finish button and sends non-owners to validJoinStatus. Ready,
     * done and canceled show status text; done also shows the grid, and done and canceled raise
     * the publish prompt. Any other status leaves everything hidden.
     */
    private void validYellStatus(Yell yell, boolean isOwner) {
        switch (yell.status) {
            case Yell.STATUS_PLAN:
                if (isOwner) {
                    mFinishButton.setVisibility(View.VISIBLE);
                }
                else {
                    validJoinStatus(yell);
                }
                break;
            case Yell.STATUS_READY:
                mStatusView.setText(r.getString(R.string.yell_ready));
                mStatusView.setVisibility(View.VISIBLE);
                break;
            case Yell.STATUS_DONE:
                mStatusView.setText(r.getString(R.string.yell_done));
                mStatusView.setVisibility(View.VISIBLE);
                mYellImageLayout.setVisibility(View.VISIBLE);

                L.alertPublishMyself(mStatusView, mYell.cat,
                        App.getCurrentActivity().getString(R.string.activity_ended),
                        App.getCurrentActivity().getString(R.string.publish_another_activity));
                break;
            case Yell.STATUS_CANCELED:
                mStatusView.setText(r.getString(R.string.yell_canceled));
                mStatusView.setVisibility(View.VISIBLE);

                L.alertPublishMyself(mStatusView, mYell.cat,
                        App.getCurrentActivity().getString(R.string.activity_canceled),
                        App.getCurrentActivity().getString(R.string.publish_another_activity));
                break;
        }
    }

    /**
     * Each join state sets the status text and icon; the status text's visibility is not changed
     * here.
     */
    private void validJoinStatus(Yell yell) {
        Context context = App.getCurrentActivity();
        switch (yell.joinStatus) {
            case Yell.JOIN_PENDING:
                mStatusView.setText(r.getString(R.string.join_pending));
                mNotificationLayout.setVisibility(View.VISIBLE);
                mNotificationView.setText(R.string.yell_wait_notification);
                mNotificationView.setSelected(true);

                Glide.with(context).load(R.drawable.ic_activity_await_48dp).into(mStatusImage);
                mStatusImage.setVisibility(View.VISIBLE);
                break;
            case Yell.JOIN_CONFIRMED:
                mStatusView.setText(r.getString(R.string.join_confirmed));

                Glide.with(context).load(R.drawable.ic_activity_ok_48dp).into(mStatusImage);
                mStatusImage.setVisibility(View.VISIBLE);

                // The menu is cleared before inflating so repeated binds do not stack duplicate
                // contact items.
                mListener.getToolbar().getMenu().clear();
                mListener.getToolbar().inflateMenu(R.menu.menu_contact_yell_manager);
                mNotificationLayout.setVisibility(View.VISIBLE);
                mNotificationView.setText("您已经报名成功啦，您可以主动联系组织者哦~");
                mNotificationView.setSelected(true);
                break;
            case Yell.JOIN_REJECT:
                mStatusView.setText(r.getString(R.string.join_reject));

                Glide.with(context).load(R.drawable.ic_activity_out_48dp).into(mStatusImage);
                mStatusImage.setVisibility(View.VISIBLE);

                L.alertPublishMyself(mStatusImage, mYell.cat,
                        App.getCurrentActivity().getString(R.string.already_kicked),
                        App.getCurrentActivity().getString(R.string.i_may_publish));
                break;
            case Yell.JOIN_ABANDON:
                mStatusView.setText(r.getString(R.string.join_abandon));

                Glide.with(context).load(R.drawable.ic_activity_cancel_48dp).into(mStatusImage);
                mStatusImage.setVisibility(View.VISIBLE);
                break;
            // Not-yet-joined users see the join button only on non-public yells; public yells show
            // the open icon instead.
            case Yell.JOIN_NOT_YET:
                if (yell.type == Yell.TYPE_NOT_PUBLIC) {
                    mJoinButton.setVisibility(View.VISIBLE);
                } else {
                    mJoinButton.setVisibility(View.GONE);
                    mStatusImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.ic_activity_openl_48dp).into(mStatusImage);
                }
                break;
        }
    }

    /**
     * Uploads the file under the yell's id. On success the grid is refreshed from mYell; on
     * failure an alert is anchored to the grid.
     */
    public void addImg(File file, Uri uri) {
        L.addYellImg(mYellImageLayout.getContext(),
                mYell.getId().intValue(), file, uri, new HttpDeferred<Base>() {
                    @Override
                    public void resolve(Base o) {
                        updateYellImage(mYell);
                    }

                    @Override
                    public void reject(RetrofitError e) {
                        L.alert(e, mYellImageLayout);
                    }
                });
    }

    /**
     * Called from page script, so the layout change is posted to the UI thread. The height arrives
     * in CSS pixels and is scaled by density: 300 at density 2.0 gives 600 pixels, at full screen
     * width. The WebView's context must be a YellDetailIrohaActivity.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((YellDetailIrohaActivity) mHtmlContentView.getContext()).runOnUiThread(new Runnable() {
            public void run() {

                mHtmlContentView.setLayoutParams(
                        new LinearLayout.LayoutParams(r.getDisplayMetrics().widthPixels,
                        (int)(height * r.getDisplayMetrics().density)));
                Timber.d("resize: success!");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts publishing a new yell in the same category; mListener must therefore also be
            // a Context.
            case R.id.snackbar_action:
                Timber.d("action: " + mYell.cat);
                L.publishYellStartByCat((Context) mListener, mYell.cat);
                break;
            case R.id.owner_info_layout:
                // A cached owner is preferred; without one, the loader gets the manager id
                // instead.
                if (mYell.user != null) {
                    User user = mYell.user;
                    UserInfoLoader.getInstance().setUser(user);
                } else {
                    UserInfoLoader.getInstance().setUid(mYell.manager);
                }
                UserInfoLoader.getInstance().startActivity(mOwnerInfoLayout.getContext());
                break;
            case R.id.finish_yell:
                mListener.finishYell();
                break;
            case R.id.join_yell:
                mListener.joinYell();
                break;
        }
    }
}
