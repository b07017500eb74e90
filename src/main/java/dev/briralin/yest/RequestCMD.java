/*
 * Turns a Retrofit interface into a service proxy and runs the call on a shared task pool. A
 * RequestCMD is set up through Builder, which writes its fields directly. execute then queues a
 * task under the request's tag. The task builds the proxy via getAdapter, passes it to the
 * callback's onRequest, and forwards the result or error to the same callback. Default adapter and
 * pool are static, lazily created and shared by every instance that sets neither. The adapter is
 * resolved once and then cached in the instance.
 */
package dev.briralin.yest;

import android.os.Handler;

import dev.briralin.taskKit.TaskCallBack;
import dev.briralin.taskKit.TaskPool;
import dev.briralin.taskKit.TaskQuery;
import dev.misaren.yell.App;
import dev.misaren.yell.Config;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

import timber.log.Timber;

/**
 * description: Request执行调度
 */
public class RequestCMD {
    /**
     * Set through Builder.setAdapter; when present, getAdapter builds from it and installs Err as
     * error handler.
     */
    private RestAdapter.Builder adapterBuilder;
    private RestAdapter adapter;
    @Deprecated
    private TaskQuery query;
    private TaskPool pool;
    /**
     * Stored by execute(ClientCallback) so execute() and Err can reach it later.
     */
    private ClientCallback callback;
    private Class requestInterface;
    private String tag = "";
    private boolean callbackEventFlag = false;

    private static RestAdapter defaultAdapter;
    @Deprecated
    private static TaskQuery defaultQuery;
    private static TaskPool defaultPool;

    private RequestCMD() {}

    /**
     * The adapter set here wins over both the builder and the default in getAdapter. The return is
     * an unchecked cast to whatever type the caller expects.
     */
    public <T> T setAdapter(RestAdapter adapter) {
        this.adapter = adapter;
        return (T) this;
    }

    /**
     * An empty tag is replaced once by the runtime class's simple name, so a subclass gets its own
     * name as tag.
     */
    public String getTag() {
        if (tag.isEmpty()) {
            tag = getClass().getSimpleName();
        }
        return tag;
    }

    public static <T> T getRequest(Class<T> requestInterface, RequestCMD request) {
        return request.getAdapter().create(requestInterface);
    }

    public <T> T getRequest(Class<T> requestInterface) {
        return getRequest(requestInterface, this);
    }

    /**
     * The callback is stored before queueing, because Err.send reads this field, not the
     * parameter.
     */
    public <T> void execute(final ClientCallback CB) {
        this.callback = CB;
        try {
            // The tag names the task in the pool; getTaskPool falls back to the shared default
            // pool.
            getTaskPool().add(getTag(), new TaskCallBack<T>() {
                @Override
                public T doRequest() {
                    // Runs when the pool executes the task; getRequest resolves the adapter at
                    // that point, not at queue time.
                    return (T) CB.onRequest(getRequest(requestInterface));
                }

                @Override
                public void onResponse(T response) {
                    CB.onResponse(response);
                }

                @Override
                public void onError(Exception e) {
                    Timber.e("net error: " + e.getMessage());
                    // Only an adapter built here has Err, which tells the callback itself.
                    if (adapterBuilder == null && e instanceof RetrofitError) CB.onError((RetrofitError) e);
                }
            });
        } catch (Exception e) {
            // Failures while queueing are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Re-runs with the callback stored by the last execute(ClientCallback) call.
     */
    public void execute() {
        execute(callback);
    }

    /**
     * Priority: an adapter already set or cached, then the shared default when no builder was
     * given, else one built from the builder with Err attached.
     */
    private RestAdapter getAdapter() {
        if (adapter != null) {
            return adapter;
        } else if (adapterBuilder == null) {
            // Points at Config.getHost and has no Err handler, which is why execute forwards
            // RetrofitErrors itself in this case.
            adapter = getDefaultAdapter();
        } else {
            adapter = adapterBuilder.setErrorHandler(new Err()).build();
        }
        return adapter;
    }

    private void sendCallbackEvent(String tag, boolean success) {
        if (callbackEventFlag) {
            try {
                Timber.d("Event: " + tag + " sent at RequestCMD.");
            } catch (IllegalStateException e) {
                Timber.d(e.getMessage());
            }
        }
    }

    private void sendCallbackEvent(String tag, int i) {
        if (callbackEventFlag) {

        }
    }

    @Deprecated
    private TaskQuery getTaskQuery() {
        if (query == null) {
            query = getDefaultQuery();
        }
        return query;
    }

    private TaskPool getTaskPool() {
        if (pool == null) {
            pool = getDefaultPool();
        }
        return pool;
    }

    /**
     * Created on first use and shared by all instances of the class.
     */
    private static RestAdapter getDefaultAdapter() {
        if (defaultAdapter == null) {
            defaultAdapter = new RestAdapter.Builder().setEndpoint(Config.getHost()).build();
        }
        return defaultAdapter;
    }

    @Deprecated
    private static TaskQuery getDefaultQuery() {
        if (defaultQuery == null) {
            defaultQuery = TaskQuery.getHttpQuery().setLog(new TaskQuery.Log() {
                @Override
                public void log(String msg) {
                    Timber.d(msg);
                }
            }).setLogLevel(TaskQuery.DEBUG).setRetry(3);
        }
        return defaultQuery;
    }

    /**
     * Shared across instances like the default adapter; logs through Timber at debug level.
     */
    private static TaskPool getDefaultPool() {
        if (defaultPool == null) {
            defaultPool = TaskPool.getHttpQuery().setLog(new TaskPool.Log() {
                @Override
                public void log(String msg) {
                    Timber.d(msg);
                }
            }).setLogLevel(TaskPool.DEBUG);
        }
        return defaultPool;
    }

    @Override
    public String toString() {
        return getTag();
    }

    /**
     * Each Builder owns exactly one RequestCMD, so calling build twice returns the same object.
     * build casts it to T unchecked.
     */
    public static class Builder<K, T extends RequestCMD> {
        private RequestCMD request = new RequestCMD();

        public Builder setRequest(Class<K> clientInterface) {
            request.requestInterface = clientInterface;
            return this;
        }

        public Builder setAdapter(RestAdapter.Builder adapter) {
            request.adapterBuilder = adapter;
            return this;
        }

        public Builder setTQuery(TaskQuery query) {
            request.query = query;
            return this;
        }

        public Builder setTPool(TaskPool pool) {
            request.pool = pool;
            return this;
        }

        public Builder setTag(String tag) {
            request.tag = tag;
            return this;
        }

        public T build() {
            return (T) request;
        }
    }

    /**
     * Inner class, so it reads the enclosing instance's callback field that execute set.
     */
    private class Err implements ErrorHandler {
        private void send(RetrofitError cause) {
            callback.onError(cause);
            sendCallbackEvent(callback.getTag(), false);
        }

        /**
         * Returning cause makes Retrofit throw it from the proxy call that raised the error.
         */
        @Override
        public Throwable handleError(final RetrofitError cause) {
            try {
                send(cause);
            } catch (RuntimeException e) {
                // retry the callback on the main thread
                Handler mainHandler = new Handler(App.getInstance().getMainLooper());
                // If calling the callback threw a RuntimeException on the current thread, the same
                // call is retried later on Android's main looper.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        send(cause);
                    }
                });
            } catch (Exception ex) {
                Timber.e("error handler: " + ex.getMessage());
            }
            return cause;
        }
    }
}
