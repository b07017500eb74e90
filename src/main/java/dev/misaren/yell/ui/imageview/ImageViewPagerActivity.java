/*
 * Shows full-screen images that can be swiped, one fragment per URL. The URLs and the index come
 * from the shared ImageUrlLoader when the screen is created. The toolbar's home button behaves
 * like back.
 */
package dev.misaren.yell.ui.imageview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.ui.imageview.fragment.ImageViewPagerFragment;

import java.util.List;

import timber.log.Timber;

public class ImageViewPagerActivity extends AppCompatActivity {
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.pager) ViewPager mPager;

    @BindString(R.string.yell_image_title) String mTitle;

    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        setTheme(R.style.IrohaTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        // Fills mToolbar, mPager and mTitle, which init needs.
        ButterKnife.bind(this);

        init();
    }

    private void init() {

        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle(mTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The loader's list must already be set at this point, because getCount and getItem read
        // this reference on every call.
        images = ImageUrlLoader.getInstance().getUrls();
        PagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        // Set after the adapter so the index refers to its pages; for example, index 2 with five
        // URLs opens the third image.
        mPager.setCurrentItem(ImageUrlLoader.getInstance().getCurrentImage());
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Timber.d("Declan OptionsMenu Pressed: " + item.getItemId());
        if (item.getItemId() == android.R.id.home) {
            Timber.d("Declan Home Pressed!");
            onBackPressed();
        }
        // Every item is reported as handled, including items other than home.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the singleton when the screen closes, so URLs and the index set for it do not
        // carry over to the next opening; a recreated screen still reads them.
        if (isFinishing()) ImageUrlLoader.getInstance().destroy();
    }

    /**
     * The state-keeping adapter builds each page's fragment on demand from the URL at that
     * position.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ImageViewPagerFragment fragment = new ImageViewPagerFragment();
            fragment.setUrl(images.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
