/*
 * Runs TaskCallBack requests in the background on one cached thread pool that every instance
 * shares, keeping one instance per tag. getHttpQuery looks up or creates the instance for a tag,
 * and init creates the shared pool on first use; the setters return the instance so calls can be
 * chained. add wraps a callback in an AsyncTask that calls doRequest and then onResponse off the
 * UI thread, and sends errors to onError, showing Retrofit errors to the instance's resolver
 * first. The log sink and level are static, so setting them on one instance changes them for all.
 */
package dev.briralin.taskKit;

import android.os.AsyncTask;

import dev.misaren.yell.App;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RetrofitError;

public final class TaskPool {
    public static final int ALL_INFO = 1;
    public static final int DEBUG = 2;
    public static final int ERROR = 3;
    private static final String DEFAULT_TAG = "default_query";
    private static final int DEFAULT_CONCURRENT_CONNECTS = 10;
    private static final int NO_RESOURCE = -1;
    private static final int FREE = 0;
    private static final int PROCESSING = 1;

    private static Log log;
    private static int logLevel = DEBUG;
    private NetErrorResolver resolver;

    private static HashMap<String, TaskPool> instances;
    private static HashMap<String, TaskPool> getInstances() {
        if (instances == null) instances = new HashMap<String, TaskPool>();
        return instances;
    }

    private static ExecutorService mPool;

    private int clients = DEFAULT_CONCURRENT_CONNECTS;
    private String tag;

    public static TaskPool getHttpQuery() {
        return getHttpQuery(DEFAULT_TAG);
    }

    /**
     * Returns the cached instance for tag, creating, registering and initializing one on the first
     * request; any exception along the way makes it return null instead of throwing.
     */
    public static TaskPool getHttpQuery(String tag) {
        TaskPool t = null;
        try {
            t = getInstances().get(tag);
            if (t == null) {
                t = new TaskPool();
                getInstances().put(tag, t);
                t.init();
            }
        } catch (Exception e) {
            t = null;
        }
        return t;
    }

    private void init() {
        if (mPool == null)
            mPool = Executors.newCachedThreadPool();
    }

    public TaskPool setResolver(NetErrorResolver r) {
        resolver = r;
        return this;
    }

    public TaskPool setLog(Log l) {
        log = l;
        return this;
    }

    public TaskPool setLogLevel(int l) {
        logLevel = l;
        return this;
    }

    public TaskPool setMaxConcurrentNumber(int num) {
        clients = num;
        return this;
    }

    /**
     * A message is written when its level is at least logLevel: with the default DEBUG (2),
     * logInfo (1) is dropped while logDebug and logError pass. Nothing is written until setLog
     * supplies a sink.
     */
    private void log(String msg, int level) {
        if (log != null && logLevel <= level)
            log.log(msg);
    }

    private void logInfo(String msg) {
        log(msg, ALL_INFO);
    }

    private void logDebug(String msg) {
        log(msg, DEBUG);
    }

    private void logError(String msg) {
        log(msg, ERROR);
    }

    /**
     * The tag argument only labels the log line and is not the registry tag; requests from all
     * instances run at once on the shared pool.
     */
    public void add(String tag, final TaskCallBack r) throws Exception {
        logDebug(tag + "Request Added");
        AsyncTask t = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    final Object result = r.doRequest();
                    // onResponse first runs on the pool thread; if it throws
                    // IllegalArgumentException, it runs again with the same result on the current
                    // activity's UI thread.
                    try {
                        r.onResponse(result);
                    } catch (IllegalArgumentException e) {
                        App.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                r.onResponse(result);
                            }
                        });
                    }
                } catch (RetrofitError e) {
                    if (resolver != null) {
                        // The result only chooses the log message. onError is called in both
                        // cases, and with no resolver too.
                        if (resolver.onError(e)) {
                            logDebug("resolved err: " + e.getMessage());
                        } else {
                            logDebug("cannot resolve: " + e.getMessage());
                        }
                    }
                    r.onError(e);
                } catch (Exception e) {
                    logDebug(e.getMessage());
                    r.onError(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
            }
        };
        t.executeOnExecutor(mPool);
    }

    public interface Log {
        void log(String msg);
    }
}
