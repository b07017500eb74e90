/*
 * Callback contract used by RequestCMD: onRequest turns the service proxy into a result, then
 * onResponse or onError receives the outcome.
 */
package dev.briralin.yest;

import retrofit.RetrofitError;

/**
 * description: 客户端回调
 */
public interface ClientCallback<K, T> {
    T onRequest(K request);

    String getTag();

    void onResponse(T response);

    void onError(RetrofitError cause);
}
