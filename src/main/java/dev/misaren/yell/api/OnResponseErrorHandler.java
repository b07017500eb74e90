package dev.misaren.yell.api;

import dev.misaren.yell.service.NetError;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Hands a failed call to NetError and lets the error go on to the caller.
 */
public class OnResponseErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        NetError.getInstance().onError(cause);
        return cause;
    }
}
