/*
 * Same callback pair as Deferred, except that failures arrive as a Retrofit RetrofitError.
 */
package dev.misaren.yell.service;

import retrofit.RetrofitError;

public interface HttpDeferred<A> {
    void resolve(A result);
    void reject(RetrofitError e);
}
