/*
 * Callback that gets a Retrofit error and returns whether it handled it.
 */
package dev.briralin.taskKit;

import retrofit.RetrofitError;

public interface NetErrorResolver {
    boolean onError(RetrofitError retrofitError);
}
