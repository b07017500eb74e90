/*
 * Hosts the user-info fragment and answers its callbacks: it sets up the toolbar for the fragment,
 * ends the yell list's paging requests at once, and on a new intent makes the fragment reload. The
 * UserInfoLoader singleton is made available in onCreate and released only when the activity is
 * finishing, so the fragment and activity read the same uid and user throughout.
 */
package dev.misaren.yell.ui.userinfo.display;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import dev.misaren.yell.App;
import dev.misaren.yell.R;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.ui.lilium.adapter.YellItemRecyclerAdapter;
import dev.misaren.yell.ui.userinfo.display.fragment.UserInfoFragment;

/**
 * UserInfo activity.
 * used for displaying the info of a user
 */
public class UserInfoActivity
		extends AppCompatActivity
		implements UserInfoFragment.OnFragmentActionListener, YellItemRecyclerAdapter.OnYellListActionListener {

	@Override protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, so the views are
		// inflated with it.
		setTheme(R.style.IrohaTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// If no caller set a uid or user beforehand, this creates an empty loader, so the
		// fragment's later getInstance finds an instance.
		UserInfoLoader.getInstance(); // init
	}

	@Override protected void onResume() {
		super.onResume();
		App.setCurrentActivity(this);
		MobclickAgent.onResume(this);
	}

	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Called by the fragment from initView. Enabling the home button makes the Up arrow arrive as
	 * android.R.id.home, which onOptionsItemSelected handles by finishing.
	 */
	@Override public void setToolbar(Toolbar toolbar, String title) {
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Respond to the action bar's Up/Home button
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public void onScroll() {}

	/**
	 * Resolves at once with false and fetches nothing. The fragment already pulls every page
	 * itself through its more() chain.
	 */
	@Override public void loadMore(HttpDeferred<Boolean> then) {
		then.resolve(false);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Drops the singleton when the screen closes, so the next getInstance starts with no uid
		// or user; a recreated screen still reads them.
		if (isFinishing()) UserInfoLoader.getInstance().destroy();
	}

	@Override protected void onNewIntent(Intent intent) {
		// Runs when this activity receives a new intent. It relies on UserInfoFragment.ID having
		// been set by the fragment's init, and the reload reads whatever uid the loader now holds.
		super.onNewIntent(intent);
		((UserInfoFragment) getSupportFragmentManager().findFragmentById(UserInfoFragment.ID)).reload();
	}
}
