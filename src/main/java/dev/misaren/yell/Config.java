package dev.misaren.yell;

import android.content.res.Resources;

import dev.misaren.yell.service.L;

import retrofit.RestAdapter;

/**
 * Server settings; the hosts and the signing key ship in res/values/config.xml.
 */
public class Config {
    public static final RestAdapter.LogLevel HTTP_LOG_LEVEL =
            BuildConfig.DEBUG ? RestAdapter.LogLevel.BASIC : RestAdapter.LogLevel.NONE;

    /**
     * The server that L.getServerFlag() names; no flag stored means the normal one.
     */
    public static String getHost() {
        Resources res = App.getInstance().getResources();
        L.Server server = L.getServerFlag();
        if (server == L.Server.USE_TEST_SERVER) return res.getString(R.string.host_test);
        if (server == L.Server.USE_LOCAL_SERVER) return res.getString(R.string.host_local);
        return res.getString(R.string.host_normal);
    }

    /**
     * The key that requests are signed with.
     */
    public static String getSignKey() {
        return App.getInstance().getString(R.string.sign_key);
    }
}
