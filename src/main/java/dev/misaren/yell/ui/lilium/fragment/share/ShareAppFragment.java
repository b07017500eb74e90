/*
 * A screen in the sortable fragment set that offers a button to share the app through the imported
 * share SDK. onCreate creates the SDK API object and hands it the host activity's intent, with
 * this fragment as the event handler for onReq and onResp. onCreateView inflates the layout, binds
 * the views, then init loads the background and avatar and wires the share button. getWeight,
 * getToolbar and getTitle expose the sort key, the bound toolbar and the bound title to the host.
 */
package dev.misaren.yell.ui.lilium.fragment.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dev.misaren.yell.R;
import dev.misaren.yell.service.L;
import dev.misaren.yell.service.Share;
import dev.misaren.yell.ui.lilium.fragment.SortableFragment;

import timber.log.Timber;

public class ShareAppFragment
        extends Fragment
        implements SortableFragment, IWXAPIEventHandler {
    private final int FRAGMENT_SORT = 5;
    public static final String TAG = "share_app_fragment";
    public static int ID;

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.background) ImageView mBackgroundView;
    @Bind(R.id.avatar) ImageView ivAvatar;
    @Bind(R.id.btn_share_wechat) Button btnShareWeChat;

    @BindString(R.string.share_app) String mTitle;

    private IWXAPI api;

    public ShareAppFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("Bootstrap ShareAppFragment.onCreate");
        // The last argument turns off the SDK's signature check for this API object.
        api = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER", false);
        // Any SDK request or response carried by the host activity's intent is passed to onReq or
        // onResp on this fragment.
        api.handleIntent(getActivity().getIntent(), this);
        super.onCreate(savedInstanceState);
        Timber.d("Bootstrap ShareAppFragment.onCreate completed");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Bootstrap ShareAppFragment.onCreateView");
        View v = inflater.inflate(R.layout.fragment_share_app, container, false);
        // Binding must come before init, which uses the bound views; it also fills mTitle from
        // resources.
        ButterKnife.bind(this, v);
        init();
        Timber.d("Bootstrap ShareAppFragment.onCreateView completed");
        return v;
    }

    private void init() {
        Timber.d("Bootstrap ShareAppFragment.init");
        // ID is static, so every instance writes its own container id here and the last one
        // created wins.
        ID = getId();
        Glide.with(this)
                .load(R.drawable.landscape_smartphone)
                .centerCrop()
                .into(mBackgroundView);
        // Sets the avatar directly from the resource id that L's user info returns.
        ivAvatar.setImageResource(L.getUserInfo().getAvatar60DP());
        btnShareWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh share request. Title, content and url are fixed, and
                // it goes to a chat.
                new Share.Builder()
                        .title("")
                        .content("约玩")
                        .url("http://share.example")
                        .send(SendMessageToWX.Req.WXSceneSession);
            }
        });
        Timber.d("Bootstrap ShareAppFragment.init completed");
    }

    @Override
    public int getWeight() {
        // Fixed sort key 5; WishPublishFragment uses 3.
        return FRAGMENT_SORT;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        // Filled by the binder, so this is null until onCreateView has run.
        return mTitle;
    }

    @Override
    public void onActivityResume() { }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            default:
        }
    }
}
