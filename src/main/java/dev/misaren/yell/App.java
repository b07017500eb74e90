package dev.misaren.yell;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import timber.log.Timber;

public class App extends Application {
    private static App instance;
    private static AppCompatActivity currentActivity;

    /**
     * Public yells the user published this week, as the server last counted them.
     */
    public static int numOfPublicActivityThisWeek;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentActivity = null;
        if (BuildConfig.DEBUG) Timber.plant(new Timber.DebugTree());
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * @return the activity that was resumed last, or null when none has been
     */
    public static AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(AppCompatActivity activity) {
        currentActivity = activity;
    }

    public static float getDensity() {
        return instance.getResources().getDisplayMetrics().density;
    }

    public static int getDip(int dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
