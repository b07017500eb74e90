/*
 * Shows a publish screen with a collapsing app bar that holds a banner image and an editable
 * title. When the bar is scrolled far enough up, the edit field is hidden and its text becomes the
 * collapsing toolbar's title. Scrolling back down clears that title and shows the field again. The
 * fragment must be hosted by PublishYellActivity, which it uses as the action bar host.
 */
package dev.misaren.yell.ui.publish.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import dev.misaren.yell.R;
import dev.misaren.yell.ui.publish.PublishYellActivity;

import timber.log.Timber;

@Deprecated
public class PublishYellActivityFragment extends Fragment {

    @Bind(R.id.title_edit_text) EditText mTitleEditView;
    @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.backdrop) ImageView mBannerView;
    @Bind(R.id.appbar) AppBarLayout mAppBarLayout;
    @Bind(R.id.toolbar) Toolbar toolbar;

    private PublishYellActivity mActivity;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PublishYellActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_publish_yell, container, false);
        ButterKnife.bind(this, v);

        init();
        return v;
    }

    private void init() {
        // The cast throws if any other activity hosts this fragment.
        mActivity = (PublishYellActivity) getActivity();

        mActivity.setSupportActionBar(toolbar);

        mActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // This value is only logged; the threshold below is a fixed pixel count.
                int offSet = mActivity.getResources().getDimensionPixelOffset(R.dimen.detail_backdrop_height);
                Timber.d("off set: " + offSet + ", " + i);
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses, so -120 or less means at least 120 pixels collapsed.
                if (i <= -120) {
                    mTitleEditView.clearFocus();
                    mTitleEditView.setVisibility(View.GONE);
                    mCollapsingToolbar.setTitle(mTitleEditView.getText().toString());
                } else {
                    mCollapsingToolbar.setTitle("");
                    mTitleEditView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Glide takes this fragment as the request's lifecycle owner, so the load follows the
        // fragment's lifecycle.
        Glide.with(this).load(R.drawable.yozora).centerCrop().into(mBannerView);
    }
}
