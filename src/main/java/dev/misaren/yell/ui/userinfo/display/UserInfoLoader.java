package dev.misaren.yell.ui.userinfo.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import dev.misaren.yell.App;
import dev.misaren.yell.api.model.YellListApi;
import dev.misaren.yell.models.User;
import dev.misaren.yell.service.HttpDeferred;
import dev.misaren.yell.service.L;

/**
 * Class UserInfoLoader is used for loading user info
 * just invoke {@link UserInfoLoader#setUid(String)} or
 * {@link UserInfoLoader#setUser(User)} before using {@link UserInfoActivity}
 */
public class UserInfoLoader {

	private String uid;
	private User user;
	private Context context;

	private static UserInfoLoader instance;

	/**
	 * Starts with the application context; startActivity(Context) replaces it.
	 */
	private UserInfoLoader() {
		context = App.getContext();
	}

	public static UserInfoLoader getInstance() {
		if (instance == null) instance = new UserInfoLoader();
		return instance;
	}

	public UserInfoLoader setUid(String uid) {
		this.uid = uid;
		return this;
	}

	/**
	 * user must be non-null, since its uid is copied at once.
	 */
	public UserInfoLoader setUser(User user) {
		this.user = user;
		this.uid = user.uid;
		return this;
	}

	public User getUser() {
		return getUser(null);
	}

	/**
	 * @param then set to null if do not need extra update
	 * @return a user that contains all available info
	 */
	public User getUser(HttpDeferred<User> then) {
		User realUser = null;
		if (user == null) realUser = new User();
		else realUser = user;
		if (then != null) L.findUser(uid, then);
		return realUser;
	}

	public void startActivity() {
		Intent intent = new Intent(context, UserInfoActivity.class);
		// The application context can start an activity only in a new task.
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void startActivity(Context context) {
		// The new context is kept and used by later calls to startActivity().
		this.context = context;
		startActivity();
	}

	public void getYellList(int page, HttpDeferred<YellListApi> then) {
		L.getUserYellList(uid, page, then);
	}

	public void destroy() {
		// Only clears the static reference; the next getInstance builds a new loader.
		instance = null;
	}
}
