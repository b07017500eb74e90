/*
 * Declares the Retrofit calls kept apart from RequestInterface: a multipart image upload that
 * takes the shared query map, and a plain GET of the change log returned as a raw Response.
 */
package dev.misaren.yell.api;

import dev.misaren.yell.api.model.Base;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

/**
 * Calls that carry files.
 */
public interface FileUploadInterface {
    @Multipart @POST("/api/addYellImg")
    Base addYellImg(@QueryMap Map<String, String> q, @Query("id") int id, @Part("img") TypedFile img);

    @GET("/changelog.txt")
    Response downloadChangeLogFile();
}
