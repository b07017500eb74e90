/*
 * Hosts the user-info form and lets its fragment provide the toolbar through setToolbar. Resume
 * and pause are reported to App and Umeng analytics, and the up arrow finishes the activity.
 */
package dev.misaren.yell.ui.userinfo.improve;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import dev.misaren.yell.App;
import dev.misaren.yell.R;

/**
 * Hosts the form that improves the user's info.
 */
public class ImproveUserInfoActivity extends AppCompatActivity implements OnFragment {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No toolbar is set here, so the action bar and its up arrow exist only after a fragment
        // calls setToolbar.
        setContentView(R.layout.activity_improve_user_info);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setToolbar(Toolbar toolbar, String title) {
        // Makes the given toolbar the action bar, then titles it and enables the up arrow that
        // onOptionsItemSelected handles.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
}
