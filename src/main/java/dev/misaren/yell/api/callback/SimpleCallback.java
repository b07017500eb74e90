/*
 * Three hooks a request reports to: the raw result, the response, and a Retrofit error.
 */
package dev.misaren.yell.api.callback;

import retrofit.RetrofitError;

public interface SimpleCallback<T> {
    public void onThread(T t);
    public void onResponse(T t);
    public void onError(RetrofitError e);
}
