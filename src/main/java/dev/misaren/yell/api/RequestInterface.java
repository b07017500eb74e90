/*
 * Declares the server's calls as synchronous Retrofit methods; each returns its parsed model, and
 * a failure surfaces as RetrofitError. Every method takes the shared query map first, and
 * BaseCallback.getQMap() builds that map new for each call. GET calls carry their extra parameters
 * in the query string, while the @FormUrlEncoded POST calls send them as form fields in the body.
 * Retrofit writes each int or long parameter as its decimal text and leaves out null values.
 */
package dev.misaren.yell.api;

import dev.misaren.yell.api.model.AppVersionApi;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.api.model.CheckActivitiesPublishedApi;
import dev.misaren.yell.api.model.JoinListApi;
import dev.misaren.yell.api.model.LoginApi;
import dev.misaren.yell.api.model.SchoolListApi;
import dev.misaren.yell.api.model.ShareUrlApi;
import dev.misaren.yell.api.model.TagListApi;
import dev.misaren.yell.api.model.TopYellListApi;
import dev.misaren.yell.api.model.UserInfoApi;
import dev.misaren.yell.api.model.WishListApi;
import dev.misaren.yell.api.model.YellApi;
import dev.misaren.yell.api.model.YellImgApi;
import dev.misaren.yell.api.model.YellListApi;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * The server's calls. The map holds uid, token and sign; the other parameters carry the names
 * their callbacks sign them under.
 */
public interface RequestInterface {
    // user
    @FormUrlEncoded @POST("/api/validCode")
    Base validCode(@QueryMap Map<String, String> q, @Field("mobile") String mobile);

    /**
     * The only user call that returns LoginApi; mobile, code and cid go in the form body.
     */
    @FormUrlEncoded @POST("/api/login")
    LoginApi login(@QueryMap Map<String, String> q, @Field("mobile") String mobile, @Field("code") int code, @Field("cid") String cid);

    /**
     * A GET with only the shared map, so the sign covers no extra parameters.
     */
    @GET("/api/logoff")
    Base logoff(@QueryMap Map<String, String> q);

    @FormUrlEncoded @POST("/api/registerWithInvitationLink")
    Base registerWithInvitationLink(@QueryMap Map<String, String> q, @Field("gender") int gender);

    /**
     * The Java parameter inviteCode is sent under the form name code.
     */
    @FormUrlEncoded @POST("/api/fillInfoStepOne")
    Base fillInfoStepOne(@QueryMap Map<String, String> q, @Field("gender") int gender, @Field("code") String inviteCode);

    /**
     * Several values go out under shorter names: uniqueId as id, nickName as name, bloodType as
     * blood, and horoscope as horo.
     */
    @FormUrlEncoded @POST("/api/improveUserInfo")
    Base improveUserInfo(@QueryMap Map<String, String> q, @Field("id") String uniqueId, @Field("name") String nickName,
                         @Field("gender") int gender, @Field("grade") String grade, @Field("blood") int bloodType,
                         @Field("horo") int horoscope, @Field("school") int school, @Field("cid") String cid);

    /**
     * Changes one item per call, given as a number k and a text value v.
     */
    @FormUrlEncoded @POST("/api/modInfo")
    Base modInfo(@QueryMap Map<String, String> q, @Field("k") int k, @Field("v") String v);

    @GET("/api/getUserInfo")
    UserInfoApi getUserInfo(@QueryMap Map<String, String> q);

    /**
     * Looks up another user by the uuid query parameter and returns the same model as getUserInfo.
     */
    @GET("/api/findUser")
    UserInfoApi findUser(@QueryMap Map<String, String> q, @Query("uuid") String uid);

    // dictionaries
    @GET("/api/listSchool")
    SchoolListApi listSchool(@QueryMap Map<String, String> q);

    @GET("/api/listTag")
    TagListApi listTag(@QueryMap Map<String, String> q);

    @GET("/api/getAppVersion")
    AppVersionApi getAppVersion(@QueryMap Map<String, String> q);

    // yells
    @GET("/api/listYell")
    YellListApi listYell(@QueryMap Map<String, String> q, @Query("cat") int cat, @Query("p") int p, @Query("o") int o, @Query("n") int n);

    /**
     * Takes nine query parameters besides the map, including the time bounds stime and etime as
     * longs.
     */
    @GET("/api/getYellList")
    YellListApi getYellList(@QueryMap Map<String, String> q, @Query("cat") int cat, @Query("o") int o,
                            @Query("stime") long stime, @Query("etime") long etime, @Query("label") int label,
                            @Query("school") int school, @Query("p") int p, @Query("n") int n);

    @GET("/api/listTopYell")
    TopYellListApi listTopYell(@QueryMap Map<String, String> q);

    @GET("/api/getYell")
    YellApi getYell(@QueryMap Map<String, String> q, @Query("id") int id);

    /**
     * The user is chosen by the uuid query parameter, not by the uid in the shared map.
     */
    @GET("/api/getUserYellList")
    YellListApi getUserYellList(@QueryMap Map<String, String> q, @Query("uuid") String uid, @Query("p") int p, @Query("n") int n);

    @GET("/api/getPublishedYell")
    YellListApi getPublishedYell(@QueryMap Map<String, String> q, @Query("o") int o);

    @GET("/api/getJoinedYell")
    YellListApi getJoinedYell(@QueryMap Map<String, String> q, @Query("o") int o);

    @GET("/api/checkActivitiesPublished")
    CheckActivitiesPublishedApi checkActivitiesPublished(@QueryMap Map<String, String> q);

    /**
     * Thirteen form fields, with poiUid sent as poiuid. A null String argument is left out of the
     * form body.
     */
    @FormUrlEncoded @POST("/api/publishYell")
    Base publishYell(@QueryMap Map<String, String> q, @Field("cat") int cat, @Field("stime") long stime,
                     @Field("title") String title, @Field("type") int type, @Field("site") String site,
                     @Field("poiuid") String poiUid, @Field("content") String content, @Field("cost") String cost,
                     @Field("payment") int payment, @Field("require") String require, @Field("team") int team,
                     @Field("label") String label, @Field("link") String link);

    /**
     * The same k/v pattern as modInfo, applied to the yell given by id.
     */
    @FormUrlEncoded @POST("/api/modYell")
    Base modYell(@QueryMap Map<String, String> q, @Field("id") int id, @Field("k") int k, @Field("v") String v);

    /**
     * The id here is a long, while the other yell calls take an int id.
     */
    @GET("/api/getShareUrl")
    ShareUrlApi getShareUrl(@QueryMap Map<String, String> q, @Query("id") long id);

    /**
     * Takes a long id and returns the same ShareUrlApi model as getShareUrl.
     */
    @GET("/api/getInviteUrl")
    ShareUrlApi getInviteUrl(@QueryMap Map<String, String> q, @Query("id") long id);

    // joins
    @FormUrlEncoded @POST("/api/join")
    Base join(@QueryMap Map<String, String> q, @Field("id") int id);

    @GET("/api/listMember")
    JoinListApi listMember(@QueryMap Map<String, String> q, @Query("id") int id, @Query("n") int n);

    /**
     * accept and reject send the same id and status fields and differ only in their path.
     */
    @FormUrlEncoded @POST("/api/accept")
    Base accept(@QueryMap Map<String, String> q, @Field("id") int id, @Field("status") int status);

    @FormUrlEncoded @POST("/api/reject")
    Base reject(@QueryMap Map<String, String> q, @Field("id") int id, @Field("status") int status);

    // images
    @GET("/api/getYellImage")
    YellImgApi getYellImage(@QueryMap Map<String, String> q, @Query("id") int id);

    /**
     * Removes one image by id; uploads go through FileUploadInterface.addYellImg instead.
     */
    @FormUrlEncoded @POST("/api/delYellImg")
    Base delYellImg(@QueryMap Map<String, String> q, @Field("id") int id);

    // wishes
    @FormUrlEncoded @POST("/api/addWish")
    Base addWish(@QueryMap Map<String, String> q, @Field("title") String title, @Field("site") String site,
                 @Field("time") String time, @Field("content") String content);

    @GET("/api/listWish")
    WishListApi listWish(@QueryMap Map<String, String> q);

    // tests
    @FormUrlEncoded @POST("/api/testAuth")
    Base testAuth(@QueryMap Map<String, String> q, @Field("title") String title, @Field("stime") String stime, @Field("site") String site);

    @GET("/api/testPush")
    Base testPush(@QueryMap Map<String, String> q);
}
