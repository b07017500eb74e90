/*
 * Static helper for the app. It keeps login state and a chosen server in a private preferences
 * file, shows snackbars and dialogs, opens the publish screen, and posts push notifications. Most
 * data methods follow one pattern: read what is stored locally, start a request through a callback
 * class, store the result in onThread, and pass it to an HttpDeferred through resolve or reject.
 * The caller gets the older local copy as the return value and the fresh data later through the
 * deferred. The one instance holds the SharedPreferences, and every preference getter reaches it
 * through getInstance, so App must already exist the first time one of them runs.
 */
package dev.misaren.yell.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.igexin.sdk.PushManager;
import com.squareup.okhttp.OkHttpClient;

import dev.briralin.db.YuiRecord;
import dev.briralin.ykit.StringEncrypt;
import dev.misaren.yell.App;
import dev.misaren.yell.Config;
import dev.misaren.yell.R;
import dev.misaren.yell.api.FileUploadInterface;
import dev.misaren.yell.api.OnResponseErrorHandler;
import dev.misaren.yell.api.callback.AddWishCallback;
import dev.misaren.yell.api.callback.AddYellImgCallback;
import dev.misaren.yell.api.callback.DelYellImgCallback;
import dev.misaren.yell.api.callback.FindUserCallback;
import dev.misaren.yell.api.callback.GetJoinedYellCallback;
import dev.misaren.yell.api.callback.GetPublishedYellCallback;
import dev.misaren.yell.api.callback.GetUserInfoCallback;
import dev.misaren.yell.api.callback.GetUserYellListCallback;
import dev.misaren.yell.api.callback.GetYellCallback;
import dev.misaren.yell.api.callback.GetYellImgCallback;
import dev.misaren.yell.api.callback.GetYellListCallback;
import dev.misaren.yell.api.callback.ImproveUserInfoCallback;
import dev.misaren.yell.api.callback.ListSchoolCallback;
import dev.misaren.yell.api.callback.ListTagCallback;
import dev.misaren.yell.api.callback.ListTopYellCallback;
import dev.misaren.yell.api.callback.ListWishCallback;
import dev.misaren.yell.api.callback.ListYellCallback;
import dev.misaren.yell.api.callback.SimpleCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.api.model.SchoolListApi;
import dev.misaren.yell.api.model.TagListApi;
import dev.misaren.yell.api.model.TopYellListApi;
import dev.misaren.yell.api.model.UserInfoApi;
import dev.misaren.yell.api.model.WishListApi;
import dev.misaren.yell.api.model.YellApi;
import dev.misaren.yell.api.model.YellImgApi;
import dev.misaren.yell.api.model.YellListApi;
import dev.misaren.yell.models.Category;
import dev.misaren.yell.models.PushMsg;
import dev.misaren.yell.models.School;
import dev.misaren.yell.models.Tag;
import dev.misaren.yell.models.TopYell;
import dev.misaren.yell.models.User;
import dev.misaren.yell.models.Wish;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.models.YellToTag;
import dev.misaren.yell.models.sample.CategorySample;
import dev.misaren.yell.ui.iroha.detail.YellDetailIrohaActivity;
import dev.misaren.yell.ui.publish.PublishYellActivity;
import dev.misaren.yell.ui.starting.StartingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.mime.TypedByteArray;

import timber.log.Timber;

public final class L {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static L instance = null;
    /**
     * STATUS, UID, TOKEN and SERVER_FLAG are keys inside the "yell" preferences file, so renaming
     * one makes values already stored unreadable.
     */
    private static final String STATUS = "s";
    private static final String UID = "u";
    private static final String TOKEN = "t";
    private static final String SERVER_FLAG = "sf";
    /**
     * Appended to every input of genCode, so changing it makes any server flag already stored
     * match none of the three names.
     */
    private static final String DEV_KEY = "dev by jdoe";
    /**
     * These three are the plain names that genCode turns into stored server flags. They are not
     * the values written to preferences.
     */
    private static final String USE_LOCAL_SERVER = "local";
    private static final String USE_TEST_SERVER = "test";
    private static final String USE_NORMAL_SERVER = "normal";
    /**
     * Opened once in the constructor and shared by every getter and setter below.
     */
    private SharedPreferences sp;

    private L(){
        // Uses the application context from App, not an activity, so the preferences outlive any
        // single screen.
        sp = App.getInstance().getSharedPreferences("yell", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static L getInstance(){
        if(null != instance){
            return instance;
        } else {
            instance = new L();
            return instance;
        }
    }

    /**
     * The stored server flag is this encrypted form of a name plus DEV_KEY, so only values
     * produced here can match on read.
     */
    private static String genCode(String s){
        return StringEncrypt.encrypt(s + DEV_KEY);
    }

    /**
     * Recomputes the code for salt and compares it with the stored string. A null compare throws
     * NullPointerException.
     */
    private static boolean valid(String compare, String salt){
        return compare.equals(genCode(salt));
    }

    /**
     * The snackbar stays until it is dismissed. Its action opens the publish screen for catID
     * through the activity that is current when the action is tapped, not the one that showed the
     * snackbar.
     */
    public static void alertPublishMyself(View v, final int catID, String msg, String action){
        Snackbar snackbarView = Snackbar.make(v, msg, Snackbar.LENGTH_INDEFINITE)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.publishYellStartByCat(App.getCurrentActivity(), catID);
                    }
                });
        // The snackbar's built-in text view is found by the support library's id so that its
        // colour can be forced to white.
        TextView textView = (TextView) snackbarView.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbarView.show();
    }

    public static void alert(String msg, View any){
        // Shows a long snackbar with white text. The other alert overloads turn their argument
        // into a string and end up here.
        Snackbar v = Snackbar.make(any, msg, Snackbar.LENGTH_LONG).setAction("Action", null);
        ((TextView) v.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        v.show();
    }

    /**
     * i is a string resource id, resolved against the application's resources.
     */
    public static void alert(int i, View any){
        Resources res = App.getInstance().getResources();
        alert(res.getString(i), any);
    }

    public static void alert(RetrofitError e, View any){
        alert(getMsg(e), any);
    }

    public static void alert(Exception e, View any){
        alert(e.getMessage(), any);
    }

    /**
     * Reads the server's Base message from the error body. If the body cannot be read and the
     * dereference throws NullPointerException, the net_busy text is returned. Any other failure
     * while parsing returns server_down.
     */
    public static String getMsg(RetrofitError e){
        String msg;
        try{
            msg = ((Base) e.getBodyAs(Base.class)).message;
        } catch(NullPointerException ex){
            msg = App.getInstance().getResources().getString(R.string.net_busy);
        } catch(Exception ex){
            msg = App.getInstance().getResources().getString(R.string.server_down);
        }

        return msg;
    }

    /**
     * If the stored uid is empty, the preference is read again up to six more times, then an empty
     * string is returned. No network call is made.
     */
    public static String getUid(){
        String r = L.getInstance().sp.getString(UID, "");
        int i = 0;
        while(r.isEmpty()){
            r = L.getInstance().sp.getString(UID, "");
            if(5 < ++i) break;
        }
        return r;
    }

    private L setUid(String uid){
        // commit writes synchronously, so a getter called right after this sees the new value.
        // Returns this so setLoginStatus can chain the calls.
        sp.edit().putString(UID, uid).commit();
        return this;
    }

    private L clearUid(){
        sp.edit().remove(UID).commit();
        return this;
    }

    /**
     * Same retry loop as getUid: up to six rereads, then an empty string.
     */
    public static String getToken(){
        String r = L.getInstance().sp.getString(TOKEN, "");
        int i = 0;
        while(r.isEmpty()) {
            r = L.getInstance().sp.getString(TOKEN, "");
            if(5 < ++i) break;
        }
        return r;
    }

    private L setToken(String token){
        sp.edit().putString(TOKEN, token).commit();
        return this;
    }

    private L clearToken(){
        sp.edit().remove(TOKEN).commit();
        return this;
    }

    /**
     * Returns -1 when no status has been stored, which matches neither login status that
     * isLoggedIn accepts.
     */
    public static int getStatus(){
        return L.getInstance().sp.getInt(STATUS, -1);
    }

    private L setStatus(int i){
        sp.edit().putInt(STATUS, i).commit();
        return this;
    }

    private L clearStatus(){
        sp.edit().remove(STATUS).commit();
        return this;
    }

    /**
     * Commits uid, token and status one after another as three separate writes.
     */
    public static L setLoginStatus(String uid, String token, int status){
        return L.getInstance().setUid(uid).setToken(token).setStatus(status);
    }

    /**
     * Removes all three login keys. The server flag and the database are kept.
     */
    public static L logout(){
        return L.getInstance().clearUid().clearToken().clearStatus();
    }

    /**
     * The order of the constants has no meaning. setServerFlag maps each one by name to its
     * string.
     */
    public enum Server {USE_TEST_SERVER, USE_LOCAL_SERVER, USE_NORMAL_SERVER}

    /**
     * The stored value is compared with the code derived from each name; nothing stored means the
     * normal server. Anything that matches none of the three, such as a value not written by
     * setServerFlag, gives null.
     */
    public static Server getServerFlag(){
        String exServerFlag = L.getInstance().sp.getString(SERVER_FLAG, genCode(USE_NORMAL_SERVER));
        if(valid(exServerFlag, USE_NORMAL_SERVER)) return Server.USE_NORMAL_SERVER;
        else if(valid(exServerFlag, USE_LOCAL_SERVER)) return Server.USE_LOCAL_SERVER;
        else if(valid(exServerFlag, USE_TEST_SERVER)) return Server.USE_TEST_SERVER;
        return null;
    }

    /**
     * Returns the push client id that PushManager reports for the application context.
     */
    public static String getCID() {
        return PushManager.getInstance().getClientid(App.getInstance());
    }

    /**
     * The enum value is mapped to its plain name and stored as genCode of that name. A null server
     * throws NullPointerException at the switch.
     */
    public static L setServerFlag(Server server){
        L instance = L.getInstance();
        String flag = "";
        switch (server){
            case USE_LOCAL_SERVER: flag = USE_LOCAL_SERVER; break;
            case USE_TEST_SERVER : flag = USE_TEST_SERVER; break;
            case USE_NORMAL_SERVER: flag = USE_NORMAL_SERVER; break;
        }
        instance.sp.edit().putString(SERVER_FLAG, genCode(flag)).commit();
        return instance;
    }

    /**
     * All three must hold: a non-empty token, a non-empty uid, and a status of NORMAL or
     * NEED_INFO. For example, status -1 after logout gives false even if a token were left behind.
     */
    public static boolean isLoggedIn(){
        return !getToken().isEmpty() && !getUid().isEmpty() && (getStatus() == User.USER_STATUS_NORMAL || getStatus() == User.USER_STATUS_NEED_INFO);
    }

    /**
     * Returns the tags already stored and starts a refresh. The refreshed list arrives through
     * then, not through the return value.
     */
    public static List<Tag> getTags(HttpDeferred<List<Tag>> then){
        List<Tag> tagList = Tag.listAll(Tag.class);
        updateTags(then);
        return tagList;
    }

    /**
     * onThread deletes every stored Tag and then saves the response rows, so the table ends up
     * holding only the latest list from the server.
     */
    private static void updateTags(final HttpDeferred<List<Tag>> then){
        new ListTagCallback(new SimpleCallback<TagListApi>(){
            @Override
            public void onThread(TagListApi response) {
                Tag.deleteAll(Tag.class);
                for(Tag t:response.data){
                    t.save();
                }
            }
            @Override
            public void onResponse(TagListApi response) {
                then.resolve(response.data);
            }
            @Override
            public void onError(RetrofitError e){
                then.reject(e);
            }
        }).execute();
    }

    /**
     * Same pattern as getTags: return the stored schools now and deliver the refreshed list
     * through then.
     */
    public static List<School> getSchools(HttpDeferred<List<School>> then){
        List<School> schoolList = YuiRecord.listAll(School.class);
        updateSchool(then);
        return schoolList;
    }

    private static void updateSchool(final HttpDeferred<List<School>> then){
        new ListSchoolCallback(new SimpleCallback<SchoolListApi>() {
            @Override
            public void onThread(SchoolListApi response) {
                // The stored schools are replaced wholesale by the response data.
                School.deleteAll(School.class);
                for(School t:response.data){
                    t.save();
                }
            }

            @Override
            public void onResponse(SchoolListApi response) {
                then.resolve(response.data);
            }
            @Override
            public void onError(RetrofitError e){
                then.reject(e);
            }
        }).execute();

    }

    /**
     * Local lookup only. No request is sent.
     */
    public static User getUserInfo(){
        return getUserInfo(null, false);
    }
    /**
     * Always sends a refresh request. then may be null, in which case the result is only saved.
     */
    public static User getUserInfo(@Nullable HttpDeferred<User> then){
        return getUserInfo(then, true);
    }
    /**
     * Looks up stored users by the current uid. If several rows match, the last one is used. With
     * no match, a new unsaved User carrying only the uid is returned. When needRequest is true, a
     * refresh is started in both cases.
     */
    public static User getUserInfo(@Nullable HttpDeferred<User> then, boolean needRequest){
        List<User> target = YuiRecord.find(User.class, "uid = ?", L.getUid());
        User u;
        if (null == target || target.isEmpty()) {
            u = new User();
            u.uid = getUid();
            if(needRequest) updateUserInfo(then);
        } else {
            u = target.get(target.size() - 1);
            if(needRequest) updateUserInfo(then);
        }
        return u;
    }

    private static void updateUserInfo(final HttpDeferred<User> then){
        new GetUserInfoCallback(new SimpleCallback<UserInfoApi>() {
            @Override
            public void onThread(UserInfoApi response) {
                // Saves the returned user so that later local lookups by uid find it.
                response.data.save();
            }

            @Override
            public void onResponse(UserInfoApi response) {
                // The null check matters because getUserInfo(then) accepts a null then.
                if(then != null) then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e) {
                if(then != null) then.reject(e);
            }
        }).execute();
    }

    /**
     * The result is built from CategorySample, not from the stored rows. Index 0 is the zero
     * category and the sample list follows it. The store is only used to decide whether the
     * samples still need saving, which happens when it holds no Category rows.
     */
    public static List<Category> getCat(){
        List<Category> cats = new ArrayList<>();
        List<Category> tmp = YuiRecord.listAll(Category.class);
        cats.add(CategorySample.getZeroCategory());
        if(tmp == null || tmp.isEmpty()) {
            for(Category c:CategorySample.getCategoryList()){
                c.save();
            }
        }
        cats.addAll(CategorySample.getCategoryList());
        return cats;
    }

    /* Looks the category up by position in getCat(); position 0 holds the zero category. */
    public static Category getCategoryById(int id){
        // An id outside the list's range throws IndexOutOfBoundsException.
        return getCat().get(id);
    }

    @Deprecated
    public static List<Yell> updateYellList(int category, int page, int orderColumn, HttpDeferred<List<Yell>> then){
        List<Yell> list;
        if (category == 0) {
            list = Yell.listAll(Yell.class);
        } else {
            list = Yell.find(Yell.class, "CATEGORY = ?", String.valueOf(category));
        }
        if(null == list) list = new ArrayList<>();
        requestYellList(category, page, orderColumn, then);
        return list;
    }

    @Deprecated
    public static List<Yell> updateYellList(Category category, int page, int orderColumn, HttpDeferred<List<Yell>> then){
        // Uses the category's database id as the category number.
        return updateYellList(category.getId().intValue(), page, orderColumn, then);
    }

    @Deprecated
    public static List<Yell> updateYellList(int page, int orderColumn, HttpDeferred<List<Yell>> then){
        return updateYellList(0, page, orderColumn, then);
    }

    @Deprecated
    private static void requestYellList(final int category, final int page, int orderColumn, final HttpDeferred<List<Yell>> then){
        new ListYellCallback(category, page, orderColumn, new SimpleCallback<YellListApi>() {
            @Override
            public void onThread(YellListApi response) {
                // Page 1 clears every stored Yell before saving, so the store mirrors a fresh
                // first page. Later pages are added on top.
                if(page == 1) Yell.deleteAll(Yell.class);
                for(Yell i:response.data){
                    // The author user is saved before the yell, then its tag links are saved after
                    // it.
                    if (i.user != null) {
                        i.user.save();
                    }
                    i.save();
                    if(i.labelMaps != null){
                        for(YellToTag m: i.labelMaps){
                            m.save();
                        }
                    }
                }
            }

            @Override
            public void onResponse(YellListApi response) {
                then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e){
                then.reject(e);
            }
        }).execute();
    }

    protected static List<Yell> getYellList(YellLoader.Filter filter, HttpDeferred<List<Yell>> then){
        return getYellList(filter, 1, then);
    }

    /**
     * For filter type NONE this returns stored yells, all of them when the category is null or has
     * id 0, otherwise only rows whose CAT column equals the category id. Any other filter type
     * returns an empty list, so callers get results only through then.
     */
    protected static List<Yell> getYellList(final YellLoader.Filter filter, final int page, HttpDeferred<List<Yell>> then){
        List<Yell> list;
        if(filter.type == YellLoader.FT.NONE) {
            if(filter.getCategory() == null || filter.getCategory().getId() == 0){
                list = Yell.listAll(Yell.class);
            } else {
                list = Yell.find(Yell.class, "CAT = ?", String.valueOf(filter.getCategory().getId()));
            }
            if(null == list) list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }

        requestYellListFilter(filter, page, then);
        return list;
    }

    private static void requestYellListFilter(final YellLoader.Filter filter, final int page, final HttpDeferred<List<Yell>> then){
        new GetYellListCallback(filter, page, new SimpleCallback<YellListApi>() {
            @Override
            public void onThread(YellListApi response) {
                // As in the older path, page 1 wipes the stored yells first. Here only each yell
                // and its tag links are saved.
                if(page == 1) YuiRecord.deleteAll(Yell.class);
                for(Yell i:response.data){
                    i.save();
                    if(i.labelMaps != null){
                        for(YellToTag m: i.labelMaps){
                            m.save();
                        }
                    }
                }
            }

            @Override
            public void onResponse(YellListApi response) {
                then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * Returns the stored top yells, or an empty list if there are none, and starts a refresh.
     */
    public static List<TopYell> getTopYellList(HttpDeferred<List<TopYell>> then){
        List<TopYell> list = YuiRecord.listAll(TopYell.class);
        if(list == null) list = new ArrayList<>();
        requestTopYellList(then);
        return list;
    }

    private static void requestTopYellList(final HttpDeferred<List<TopYell>> then){
        new ListTopYellCallback(new SimpleCallback<TopYellListApi>() {
            @Override
            public void onThread(TopYellListApi response) {
                // Every stored TopYell is deleted before the response items are saved.
                YuiRecord.deleteAll(TopYell.class);
                for(Yell i: response.data){
                    i.save();
                }
            }

            @Override
            public void onResponse(TopYellListApi response) {
                then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * Starts the request, then returns what the store holds for id at call time. The fresh yell
     * arrives through then and is also saved for later lookups.
     */
    public static Yell getYell(int id, final HttpDeferred<Yell> then){
        new GetYellCallback(id, new SimpleCallback<YellApi>() {
            @Override
            public void onThread(YellApi response) {
                response.data.save();
            }

            @Override
            public void onResponse(YellApi response) {
                then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
        return YuiRecord.get(Yell.class, String.valueOf(id));
    }

    /**
     * Nothing is stored. The user found is only passed to then.
     */
    public static void findUser(String uid, final HttpDeferred<User> then){
        new FindUserCallback(uid, new SimpleCallback<UserInfoApi>() {
            @Override
            public void onThread(UserInfoApi response) {
            }

            @Override
            public void onResponse(UserInfoApi response) {
                then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * On success the Base reply is not passed on. getUserInfo(then) reads the local user and
     * requests the full profile again, so then is resolved with a User once that second request
     * returns, or rejected if it fails.
     */
    public static void improveUserInfo(User user, final HttpDeferred<User> then) {
        new ImproveUserInfoCallback(user, new SimpleCallback<Base>() {
            @Override
            public void onThread(Base response) {

            }

            @Override
            public void onResponse(Base response) {
                getUserInfo(then);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * Maps a publish view id to category numbers 1 to 10 and opens the publish screen with it. The
     * volunteer and report ids show a dialog instead. Any other id does nothing.
     */
    public static void publishYellStartByIndex(Context context, int index) {
        Intent intent = new Intent(context, PublishYellActivity.class);
        switch (index) {
            case R.id.p_karaoke:
                intent.putExtra("category", 1);
                context.startActivity(intent);
                break;
            case R.id.p_brpg:
                intent.putExtra("category", 2);
                context.startActivity(intent);
                break;
            case R.id.p_outdoor:
                intent.putExtra("category", 3);
                context.startActivity(intent);
                break;
            case R.id.p_scholar:
                intent.putExtra("category", 4);
                context.startActivity(intent);
                break;
            case R.id.p_pub:
                intent.putExtra("category", 5);
                context.startActivity(intent);
                break;
            case R.id.p_team:
                intent.putExtra("category", 6);
                context.startActivity(intent);
                break;
            case R.id.p_party:
                intent.putExtra("category", 7);
                context.startActivity(intent);
                break;
            case R.id.p_live:
                intent.putExtra("category", 8);
                context.startActivity(intent);
                break;
            case R.id.p_game:
                intent.putExtra("category", 9);
                context.startActivity(intent);
                break;
            case R.id.p_movie:
                intent.putExtra("category", 10);
                context.startActivity(intent);
                break;
            case R.id.p_volunteer:
                new MaterialDialog.Builder(context)
                        .content(R.string.cannot_submit_yell)
                        .positiveText(R.string.OK)
                        .show();
                break;
            case R.id.p_report:
                new MaterialDialog.Builder(context)
                        .content(R.string.cannot_submit_yell)
                        .positiveText(R.string.OK)
                        .show();
                break;
        }
    }

    public static void publishYellStartByCat(Context context, int categoryId) {
        // Only categories 1 to 10 open the publish screen. For example, 11 or 0 shows the
        // cannot_submit_yell dialog.
        if (categoryId > 0 && categoryId < 11) {
            Intent intent = new Intent(context, PublishYellActivity.class);
            intent.putExtra("category", categoryId);
            context.startActivity(intent);
        } else {
            new MaterialDialog.Builder(context)
                    .content(R.string.cannot_submit_yell)
                    .positiveText(R.string.OK)
                    .show();
        }
    }

    /**
     * Resolves with the whole response, not just its data field, and stores nothing.
     */
    public static void getYellImg(int id, final HttpDeferred<YellImgApi> then){
        new GetYellImgCallback(id, new SimpleCallback<YellImgApi>() {
            @Override
            public void onThread(YellImgApi response) {
            }

            @Override
            public void onResponse(YellImgApi response) {
                then.resolve(response);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * The progress dialog is dismissed after then is called, on both success and error. An
     * exception while setting up the request is printed and rejects then.
     */
    public static void addYellImg(final Context context, final int id, File img, Uri imgFullContentUri, final HttpDeferred<Base> then){
        final MaterialDialog d = new MaterialDialog.Builder(context)
                .title(R.string.uploading_yell_image)
                .content(R.string.uploading)
                .progress(true, 0)
                .show();
        try {
            // Both handlers resolve or reject before dismissing, so work done inside then runs
            // while the progress dialog is still showing.
            AddYellImgCallback callback = new AddYellImgCallback(id, img, imgFullContentUri, new SimpleCallback<Base>() {
                @Override
                public void onThread(Base response) {
                }

                @Override
                public void onResponse(Base response) {
                    then.resolve(response);
                    d.dismiss();
                }

                @Override
                public void onError(RetrofitError e) {
                    then.reject(e);
                    d.dismiss();
                }
            });
            // The body is built inside the try, so an exception thrown while building it reaches
            // the catch below instead of the caller.
            callback.buildRequestBody().execute();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is wrapped as an unexpected RetrofitError with no URL, so callers
            // handle it like any network error.
            then.reject(RetrofitError.unexpectedError(null, e));
            d.dismiss();
        }
    }

    /**
     * Deletes the image on the server and passes the raw Base reply to then. No local data
     * changes.
     */
    public static void delYellImg(int id,  final HttpDeferred<Base> then){
        new DelYellImgCallback(id, new SimpleCallback<Base>() {
            @Override
            public void onThread(Base response) {
            }

            @Override
            public void onResponse(Base response) {
                then.resolve(response);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * Uses isOldAsc false. The list is not stored locally.
     */
    public static void getPublishedYell(HttpDeferred<List<Yell>> then) {
        getPublishedYell(false, then);
    }

    public static void getPublishedYell(boolean isOldAsc, final HttpDeferred<List<Yell>> then) {
        new GetPublishedYellCallback(isOldAsc, new SimpleCallback<YellListApi>() {
            @Override
            public void onThread(YellListApi response) {
            }

            @Override
            public void onResponse(YellListApi response) {
                then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * Uses isOldAsc false, the same as getPublishedYell.
     */
    public static void getJoinedYell(HttpDeferred<List<Yell>> then) {
        getJoinedYell(false, then);
    }

    public static void getJoinedYell(boolean isOldAsc, final HttpDeferred<List<Yell>> then) {
        new GetJoinedYellCallback(isOldAsc, new SimpleCallback<YellListApi>() {
            @Override
            public void onThread(YellListApi response) {
            }

            @Override
            public void onResponse(YellListApi response) {
                then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }


    /**
     * The only method here that posts resolve onto the current activity's UI thread. reject is
     * still called directly in onError.
     */
    public static void getUserYellList(String uid, int page, final HttpDeferred<YellListApi> then){
        new GetUserYellListCallback(uid, page, new SimpleCallback<YellListApi>() {
            @Override
            public void onThread(YellListApi response) {
            }

            @Override
            public void onResponse(final YellListApi response) {
                // Needs a current activity when the response arrives, because
                // App.getCurrentActivity() is dereferenced.
                App.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        then.resolve(response);
                    }
                });
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * The four strings are passed unchanged to AddWishCallback, and only the Base reply comes
     * back.
     */
    public static void addWish(String title, String location, String time, String content, final HttpDeferred<Base> then) {
        new AddWishCallback(title, location, time, content, new SimpleCallback<Base>() {
            @Override
            public void onThread(Base response) {

            }

            @Override
            public void onResponse(Base response) {
                then.resolve(response);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    /**
     * Wishes are fetched fresh each time and not stored.
     */
    public static void listWish(final HttpDeferred<List<Wish>> then){
        new ListWishCallback(new SimpleCallback<WishListApi>() {
            @Override
            public void onThread(WishListApi response) {
            }

            @Override
            public void onResponse(WishListApi response) {
                then.resolve(response.data);
            }

            @Override
            public void onError(RetrofitError e) {
                then.reject(e);
            }
        }).execute();
    }

    public static boolean validMobile(String cellphone){
        // Exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
        // example, 13912345678 matches, while 12912345678 fails on the second digit and a 10-digit
        // string fails on length.
        String regex = "^[1][34578][0-9]{9}$";
        Pattern pattern = Pattern.compile(regex);
        // A null cellphone throws NullPointerException here.
        Matcher matcher = pattern.matcher(cellphone);
        return matcher.matches();
    }

    /**
     * Deletes every database that the app context lists, not just the record store, and logs each
     * name.
     */
    public static void dropDatabase(){
        String[] ls = App.getInstance().databaseList();
        for(String s : ls){
            Timber.d("drop: " + s);
            App.getInstance().deleteDatabase(s);
        }
        Timber.d("Drop done.");
    }

    /**
     * Deletes a single database by name. A name that does not exist is passed to deleteDatabase
     * unchanged.
     */
    public static void dropDatabase(String name){
        App.getInstance().deleteDatabase(name);
    }

    public static void sendNotification(final Context context, PushMsg pushMsg){
        Timber.d("Push: ID -" + pushMsg.id + ", Msg - " + pushMsg.msg + ", Type - " + pushMsg.type);
        // The detail screen receives the yell id and category as extras yell_id and yell_cat.
        Intent intent = new Intent(context.getApplicationContext(), YellDetailIrohaActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("yell_id", pushMsg.id);
        bundle.putInt("yell_cat", pushMsg.msg.cat);
        intent.putExtras(bundle);
        // Using pushMsg.id as the request code gives each yell its own PendingIntent.
        // FLAG_UPDATE_CURRENT makes a repeat push for the same yell replace the extras instead of
        // reusing stale ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), pushMsg.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String content = "";
        String askMsg = "";
        // Only CANCELED, PENDING and REJECTED fill in text. Any other type posts a notification with
        // empty content and an empty big-text title.
        switch (pushMsg.type) {
            case PushMsg.CANCELED:
                content = String.format(context.getString(R.string.push_canceled), pushMsg.msg.title);
                askMsg = context.getString(R.string.push_canceled_bigtext_summary);
                break;
            case PushMsg.PENDING:
                content = String.format(context.getString(R.string.push_pending), pushMsg.msg.title);
                askMsg = context.getString(R.string.push_pending_bigtext_summary);
                break;
            case PushMsg.REJECTED:
                content = String.format(context.getString(R.string.push_reject), pushMsg.msg.title);
                askMsg = context.getString(R.string.push_reject_bigtext_summary);
                break;
        }
        // Categories 1 to 12 choose a matching large-icon drawable. Any other category, including
        // 0, falls back to the default drawable.
        int background = 0;
        switch (pushMsg.msg.cat) {
            case 1:
                background = R.drawable.classify_bg_changge;
                break;
            case 2:
                background = R.drawable.classify_bg_zhuoyou;
                break;
            case 3:
                background = R.drawable.classify_bg_huwai;
                break;
            case 4:
                background = R.drawable.classify_bg_zixi;
                break;
            case 5:
                background = R.drawable.classify_bg_jiuba;
                break;
            case 6:
                background = R.drawable.classify_bg_zhaomu;
                break;
            case 7:
                background = R.drawable.classify_bg_juhui;
                break;
            case 8:
                background = R.drawable.classify_bg_yanchang;
                break;
            case 9:
                background = R.drawable.classify_bg_bisai;
                break;
            case 10:
                background = R.drawable.classify_bg_dianying;
                break;
            case 11:
                background = R.drawable.classify_bg_gongyi;
                break;
            case 12:
                background = R.drawable.classify_bg_yanjiang;
                break;
            default:
                background = R.drawable.yozora;
                break;
        }
        // NotificationBuilder
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(content); // Content message
        style.setBigContentTitle(askMsg);// Instead of title
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // The title is the app name. The collapsed text and the expanded big text both show
        // content. Auto-cancel removes the notification when it is tapped, and the sound is the
        // system default notification sound.
        mBuilder.setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), background))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setStyle(style)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
        // Only CANCELED and REJECTED get the extra action, which opens StartingActivity.
        if(pushMsg.type == PushMsg.CANCELED || pushMsg.type == PushMsg.REJECTED) {
            Intent intent2 = new Intent(context.getApplicationContext(), StartingActivity.class);
            // Request code 0 is shared by every notification's extra action, so they all resolve
            // to the same PendingIntent.
            PendingIntent pendingIntent2 = PendingIntent.getActivity(context.getApplicationContext(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_add_white_24dp, context.getString(R.string.push_publish_myself), pendingIntent2));
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The notification id is the yell id, so a later push about the same yell replaces the one
        // already shown.
        notificationManager.notify(pushMsg.id, mBuilder.build());
    }

    public static String downloadChangeLogFile(){
        // Builds a separate RestAdapter for this single call, with the configured host, error
        // handler, OkHttp client and log level, and sends its log lines to Timber.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Config.getHost())
                .setErrorHandler(new OnResponseErrorHandler())
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {
                        Timber.d("download: " + msg);
                    }
                })
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(Config.HTTP_LOG_LEVEL)
                .build();
        // The call's response body is cast to TypedByteArray so that its raw bytes can be read.
        byte[] bytes = ((TypedByteArray) restAdapter.create(FileUploadInterface.class).downloadChangeLogFile().getBody()).getBytes();
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }

    /**
     * Reads the system dimension navigation_bar_height from the current activity's resources.
     * getIdentifier returns 0 when that resource is missing, and this method then returns 0.
     */
    public static int getNavigationBarSize() {
        Resources resources = App.getCurrentActivity().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed.
            // That exception is the signal used to return false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
