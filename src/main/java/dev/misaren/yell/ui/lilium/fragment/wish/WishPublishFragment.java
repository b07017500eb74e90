/*
 * A form screen for publishing a wish: two text fields and a submit button, shown in the sortable
 * fragment set. The submit click goes through onClick to submit, which sends the text via
 * L.addWish with this fragment as the HttpDeferred callback; resolve then opens WishListActivity
 * and clears the fields, and reject reports the error. The options menu can open the same activity
 * or pop the child back stack, which onBackPressed also pops. onShow builds a one-time showcase on
 * the submit button and onHide hides it, so onShow must run before onHide.
 */
package dev.misaren.yell.ui.lilium.fragment.wish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import dev.misaren.yell.R;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.fragment.SortableFragment;
import dev.misaren.yell.ui.wish.WishListActivity;
import dev.misaren.yell.ui.wish.fragment.WishListFragment;

import retrofit.RetrofitError;

import timber.log.Timber;

public class WishPublishFragment
        extends Fragment
        implements SortableFragment, View.OnClickListener,
        HttpDeferred<Base> {
    private final int FRAGMENT_SORT = 3;
    public static final String TAG = "wish_publish_fragment";
    public static int ID;

    @Bind(R.id.root_view) ViewGroup mRootView;
    @Bind(R.id.background) ImageView mBackground;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.form_layout) ViewGroup mFormLayout;
    @Bind(R.id.my_wish) EditText mMyWishView;
    @Bind(R.id.information) EditText mContentInfoView;
    @Bind(R.id.submit) Button mSubmitButton;

    @BindString(R.string.my_hope) String mTitle;

    private ShowcaseView showcaseView;
    private WishListFragment mWishListFragment;

    public WishPublishFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("Bootstrap WishPublishFragment.onCreateView");
        View v = inflater.inflate(R.layout.fragment_wish_publish, container, false);
        ButterKnife.bind(this, v);
        // init uses the bound views, so it must run after bind.
        init();
        Timber.d("Bootstrap WishPublishFragment.onCreateView completed");
        return v;
    }

    private void init() {

        Timber.d("Bootstrap WishPublishFragment.init");
        // ID is static, so every instance writes its own container id here and the last one
        // created wins.
        ID = getId();

        // The fragment itself is the listener; onClick routes by view id.
        mSubmitButton.setOnClickListener(this);

        Glide.with(this)
                .load(R.drawable.bg_xy_back_320dp)
                .into(mBackground);

        Timber.d("Bootstrap WishPublishFragment.init completed");
    }

    /**
     * The fields are cleared only in resolve, so a refused wish keeps what was typed.
     */
    private void submit() {
        // Whatever is in the two fields is sent as is, empty text included; the result comes back
        // through resolve or reject.
        L.addWish(
                mMyWishView.getText().toString(),
                "",
                "",
                mContentInfoView.getText().toString(),
                this);
    }

    private void replaceWishListFragment() {
        if (mWishListFragment == null) mWishListFragment = new WishListFragment();
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .addToBackStack(WishPublishFragment.TAG)
                .add(R.id.root_view, mWishListFragment, WishListFragment.TAG)
                .commit();
    }

    public boolean onBackPressed() {
        // Returns false after popping a child entry, meaning the press was used here; true only
        // when the child back stack is empty.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return false;
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only this fragment's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_wish_publish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_publish_wish:
                // Pops the top child back stack entry; with an empty stack nothing happens.
                getChildFragmentManager().popBackStack();
                break;
            case R.id.action_wish_list:
                Intent intent = new Intent(getActivity(), WishListActivity.class);
                startActivity(intent);
                break;
            default:
                // Other ids go to the default handling, which returns false.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the submit id acts; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    public void resolve(Base result) {
        Timber.d("Bootstrap WishPublishFragment.resolve");
        // On success the wish list activity opens, and the fields are cleared.
        Intent i = new Intent(getActivity(), WishListActivity.class);
        // The activity starts before the fields clear, so the form is empty on return.
        startActivity(i);
        mMyWishView.setText("");
        mContentInfoView.setText("");
        Timber.d("Bootstrap WishPublishFragment.resolve completed");
    }

    @Override
    public void reject(RetrofitError error) {
        // Nothing is cleared and no activity opens, so the typed text can be sent again.
        L.alert(error, mToolbar);
    }

    @Override
    public int getWeight() {
        return FRAGMENT_SORT;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onShow() {
        Timber.d("Bootstrap WishPublishFragment.onShow");
        // The showcase highlights the submit button.
        Target target = new ViewTarget(mSubmitButton);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // 12dp in pixels, cut down to an int: density 2.0 gives 24, density 1.33 gives 15.96,
        // which becomes 15.
        int margin = Float.valueOf(12 * getResources().getDisplayMetrics().density).intValue();
        // The navigation bar size is added to the bottom margin only, lifting the showcase button
        // above it; at density 2.0 with a 96 px bar the bottom margin is 120.
        lps.setMargins(margin, margin, margin, L.getNavigationBarSize() + margin);

        // singleShot makes the library show this only once for that id, even across launches;
        // hideOnTouchOutside lets a touch anywhere dismiss it.
        showcaseView = new ShowcaseView.Builder(getActivity())
                .withHoloShowcase()
                .setTarget(target)
                .setContentText(R.string.showcase_msg)
                .setStyle(R.style.CustomShowcaseTheme)
                .singleShot(111111L)
                .hideOnTouchOutside()
                .build();
        // Set after build, these layout params replace the library's default button placement.
        showcaseView.setButtonPosition(lps);
        showcaseView.setTitleTextAlignment(Layout.Alignment.ALIGN_CENTER);
        showcaseView.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);
        Timber.d("Bootstrap WishPublishFragment.onShow completed");
    }

    @Override
    public void onHide() {
        // showcaseView is set only in onShow.
        showcaseView.hide();
    }

    @Override
    public void onActivityResume() { }
}
