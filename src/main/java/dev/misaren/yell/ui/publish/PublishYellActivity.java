/*
 * Hosts one publish form, chosen by the category id in the launching intent. The form registers
 * itself through setCurrentFragment, and later setAddress calls are forwarded to it. Forms also
 * hand their toolbar and title to setToolbar, which makes it the action bar.
 */
package dev.misaren.yell.ui.publish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.baidu.mapapi.search.core.PoiInfo;
import com.umeng.analytics.MobclickAgent;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.publish.fragment.MainPublishYellFragment;
import dev.misaren.yell.ui.publish.fragment.PublishTeamYellFragment;

public class PublishYellActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    public static final String CATEGORY = "category";
    private PublishFragment mCurrentFragment;

    /**
     * Defaults to -1 when the intent has no category extra. Every value other than 6, including
     * -1, goes to MainPublishYellFragment.newInstance.
     */
    private int mCategory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.IrohaTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_yell);

        // The forms look their category up in the stored categories, which L.getCat() seeds.
        L.getCat();
        mCategory = getIntent().getIntExtra(CATEGORY, -1);
        Fragment f;
        if (mCategory == 6) f = new PublishTeamYellFragment();
        else f = MainPublishYellFragment.newInstance(mCategory);

        // replace with a fixed tag keeps a single fragment in the container. A recreated activity
        // keeps the restored fragment, with what was entered.
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, f, MainPublishYellFragment.TAG)
                .commit();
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
    public void setCurrentFragment(PublishFragment publishFragment) {
        mCurrentFragment = publishFragment;
    }

    public void setAddress(PoiInfo info) {
        // Forwards to the form that last called setCurrentFragment; until one does,
        // mCurrentFragment is null.
        mCurrentFragment.setAddress(info);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first so that getSupportActionBar returns the bar of the
        // given toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }
}
