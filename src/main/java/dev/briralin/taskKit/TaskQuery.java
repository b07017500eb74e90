/*
 * Queues TaskCallBack requests and runs them first in, first out on a fixed number of slots, each
 * with a timeout. add appends to queryList and calls execute, which takes the head, claims a free
 * slot, starts a CountDownTimer and an AsyncTask, and moves the request to processingList. On
 * completion or failure, done frees the slot and next starts the following queued request. A
 * CountDownLatch, reset by init and setCountDownNotify, lets callers wait for a number of
 * completions, and failures and timeouts collect in errorList. Instances register themselves by
 * tag in a static map.
 */
package dev.briralin.taskKit;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import dev.briralin.Exception.CountException;
import dev.briralin.Exception.ExecuteException;
import dev.briralin.ykit.ToolKits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeoutException;

public final class TaskQuery {
    public static final int ALL_INFO = 1;
    public static final int DEBUG = 2;
    public static final int ERROR = 3;
    private static final String DEFAULT_TAG = "default_query";
    private static final int DEFAULT_CONCURRENT_CONNECTS = 5;
    private static final int NO_RESOURCE = -1;
    private static final int FREE = 0;
    private static final int PROCESSING = 1;

    /**
     * Static, so setLog and setLogLevel on any instance apply to every instance; with the default
     * DEBUG, logI output is dropped.
     */
    private static Log log;
    private static int logLevel = DEBUG;

    private static HashMap<String, TaskQuery> instances;
    private static HashMap<String, TaskQuery> getInstances() {
        if (instances == null) instances = new HashMap<String, TaskQuery>();
        return instances;
    }

    /**
     * Per-request timeout in milliseconds, 10 s by default, used as the length of each request's
     * CountDownTimer.
     */
    private long timeout = 10 * 1000;
    private int retry = 0;
    private int clients = DEFAULT_CONCURRENT_CONNECTS;
    /**
     * Created by the first execute with clients - 1 permits; done releases one per completion and
     * execute logs how many are available.
     */
    private Semaphore semaphore;
    private ArrayList<RequestContent> queryList;
    /**
     * Requests that have started and not finished, created lazily by execute; done and a final
     * timeout remove entries.
     */
    private ArrayList<RequestContent> processingList;
    private TaskContent[] taskList;
    /**
     * done counts it down once per call; await blocks until it reaches zero.
     */
    private CountDownLatch signal;
    private ArrayList<Error> errorList;
    private Map<TaskContent, TaskContent> retryList;
    private String tag;

    /**
     * Registering under tag replaces any instance already stored for that tag, and init gives the
     * new one a latch of one.
     */
    public TaskQuery(String tag) {
        this.tag = tag;
        queryList = new ArrayList<RequestContent>();
        errorList = new ArrayList<Error>();
        getInstances().put(tag, this);
        init(this);
    }

    /**
     * Returns null when no instance has been created for tag.
     */
    public static TaskQuery getHttpQuery(String tag) {
        TaskQuery t = null;
        try {
            t = getInstances().get(tag);
        } catch (Exception e) {
            // nothing to do
        }
        return t;
    }

    public TaskQuery setLog(Log l) {
        log = l;
        return this;
    }

    public TaskQuery setLogLevel(int l) {
        logLevel = l;
        return this;
    }

    public TaskQuery setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public TaskQuery setRetry(int retry) {
        this.retry = retry;
        retryList = new HashMap<TaskContent, TaskContent>();
        return this;
    }

    /**
     * Replaces the slot array with num empty slots, which hasUsableResource fills lazily; call it
     * before the first add, because the semaphore created then keeps clients - 1 permits and is
     * not resized.
     */
    public TaskQuery setMaxConcurrentNumber(int num) {
        clients = num;
        taskList = new TaskContent[num];
        return this;
    }

    @Deprecated
    public void awaitForAllTask() {
    }

    /**
     * With forTest it blocks on the latch; otherwise it returns at once, because the no-argument
     * version has an empty body.
     */
    @Deprecated
    public void awaitForAllTask(boolean forTest) throws InterruptedException {
        if (forTest) {
            signal.await();
        } else {
            awaitForAllTask();
        }
    }

    /**
     * Throws CountException while requests are still queued; with an empty queue it installs a
     * latch of i. Example: setCountDownNotify(3), three add calls, then await returns after the
     * third done.
     */
    public TaskQuery setCountDownNotify(int i) throws CountException {
        if (!queryList.isEmpty())
            throw new CountException("Query list is not NULL. " +
                    "If have to use, fire setCountDownNotify(int, true)");
        return setCountDownNotify(i, true);
    }

    public TaskQuery setCountDownNotify(int i, boolean doNotCheck) {
        if (doNotCheck) signal = new CountDownLatch(i);
        return this;
    }

    /**
     * onPostExecute runs on the UI thread and reaches done, which counts the latch down, so
     * waiting here on the UI thread would block those completions.
     */
    public void await() throws InterruptedException {
        signal.await();
    }

    /**
     * Unlike the tagged lookup, this creates the default instance when it is missing, and every
     * call resets its latch to a count of one.
     */
    public static TaskQuery getHttpQuery() {
        TaskQuery t = getHttpQuery(DEFAULT_TAG);
        if (t == null) {
            t = new TaskQuery();
            getInstances().put(DEFAULT_TAG, t);
        }
        init(t);
        return t;
    }

    /**
     * Replaces the latch, so threads still waiting on the old latch are not released by later
     * completions.
     */
    public static void init(TaskQuery t) {
        t.signal = new CountDownLatch(1);
    }

    public TaskQuery() {
        this(DEFAULT_TAG);
    }

    private void log(String msg, int level) {
        if (log != null && logLevel <= level)
            log.log(msg);
    }

    private void logI(String msg) {
        log(msg, ALL_INFO);
    }

    private void logD(String msg) {
        log(msg, DEBUG);
    }

    private void logE(String msg) {
        log(msg, ERROR);
    }

    public String getName() {
        return tag;
    }

    /**
     * The request is queued before execute runs, so when every slot is busy the ExecuteException
     * reaches the caller while the request stays queued and later starts from next.
     */
    public void add(String tag, TaskCallBack r) throws Exception {
        logD(tag + "Request Added");
        RequestContent c = new RequestContent();
        c.r = r;
        c.tag = tag;
        queryList.add(c);
        execute();
    }

    /**
     * Completion path: frees the slot, counts down the latch, drops the callback, releases a
     * permit and starts the next queued request. Called from onPostExecute, onCancelled after a
     * failed request and the submission failure path.
     */
    private void done(RequestContent c, CountDownTimer timer, TaskContent task) {
        ToolKits.p();
        logD(c.tag + " Request done.");
        logD("query list: " + queryList.size());
        logD("processing: " + processingList.size());
        ToolKits.p();
        processingList.remove(c);
        task.task.cancel(true);
        logI("task: change task " + c.tag + " status to FREE");
        task.status = FREE;
        ToolKits.p();
        signal.countDown();
        ToolKits.p();
        logI("signal count down outer");
        logI("remove CountDownLatch " + c.tag);
        // destroy drops only this reference to the callback; Error entries keep their own.
        c.destroy();
        ToolKits.p();
        // The timer is cancelled before next, so its onFinish cannot free the slot after a new
        // request has claimed it.
        timer.cancel();
        ToolKits.p();
        semaphore.release();
        ToolKits.p();
        next();
    }

    /**
     * Starts the oldest queued request, if any, on the slot just freed.
     */
    private void next() {
        if (queryList.isEmpty()) return;
        try {
            execute();
        } catch (Exception e) {
            // Failures such as having no free slot are only logged, and the request stays queued.
            logE("exception: " + e.getMessage());
        }
    }

    /**
     * Returns the field itself, so entries added later appear in the returned list.
     */
    public List<Error> getErrorList() {
        return errorList;
    }

    /**
     * Scans the first clients slots, creating any missing entry as FREE, and returns the first
     * free index or NO_RESOURCE. Example: with clients 5 and slots 0 and 1 PROCESSING, it returns
     * 2.
     */
    private int hasUsableResource() {
        for (int i = 0; i < clients; i ++) {
            if (taskList[i] == null)
                taskList[i] = new TaskContent();
            if (taskList[i].status == FREE) {
                return i;
            }
        }
        return NO_RESOURCE;
    }

    /**
     * Each guard throws ExecuteException: an empty queue, no free slot, or a head request already
     * PROCESSING. On success the head moves from queryList to processingList, and it and its slot
     * are marked PROCESSING before the task starts.
     */
    private <T> void execute() throws Exception {
        ToolKits.p();
        if (processingList == null) {
            ToolKits.p();
            processingList = new ArrayList<RequestContent>();
            ToolKits.p();
        }
        ToolKits.p();
        if (taskList == null) {
            ToolKits.p();
            logD("task list is null.");
            ToolKits.p();
            taskList = new TaskContent[clients];
            ToolKits.p();
            for (int i = 0; i < clients; i ++) {
                ToolKits.p();
                taskList[i] = new TaskContent();
            }
            ToolKits.p();
        }
        ToolKits.p();
        if (semaphore == null) {
            ToolKits.p();
            logD("semaphore is null.");
            ToolKits.p();
            semaphore = new Semaphore(clients - 1);
            ToolKits.p();
        }
        ToolKits.p();
        ToolKits.p();
        logI("semaphore: " + semaphore.availablePermits() + " remaining.");
        ToolKits.p();
        if (queryList.isEmpty()) {
            ToolKits.p();
            String errMsg = "task: query list is empty, return.";
            logD(errMsg);
            throw new ExecuteException(errMsg);
        }
        ToolKits.p();
        final int usableResource = hasUsableResource();
        ToolKits.p();
        if (usableResource == NO_RESOURCE) {
            ToolKits.p();
            logD("task: usableResource " + usableResource);
            String errMsg = "task: no usable resource, return.";
            logD(errMsg);
            throw new ExecuteException("task: usableResource " + usableResource);
        }
        ToolKits.p();
        // Always the head, so requests start in the order add received them.
        final RequestContent c = queryList.get(0);
        ToolKits.p();
        final TaskCallBack r = c.r;
        ToolKits.p();
        if (c.status == PROCESSING) {
            ToolKits.p();
            logD("task: " + c.tag + "status " + c.status);
            String errMsg = "task: no usable resource, return.";
            logD(errMsg);
            throw new ExecuteException("task: " + c.tag + "status " + c.status);
        }
        ToolKits.p();
        logD(c.tag + "[TASK: " + usableResource + "]");

        // Ticks every second to log. On expiry it cancels the task, frees the slot directly and
        // starts the next queued request. Unlike done, it neither counts down the latch nor
        // releases a permit.
        final CountDownTimer timer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long l) {
                logD("waiting...");
            }

            @Override
            public void onFinish() {
                ToolKits.p();
                taskList[usableResource].task.cancel(true);
                ToolKits.p();
                logI("task: change task " + c.tag + " status to FREE");
                ToolKits.p();
                taskList[usableResource].status = FREE;
                ToolKits.p();
                // With timeout 10000 and retry 0, the recorded message reads "Running <tag> time
                // out of 10000 ms 0 time(s)."; when retry exceeds the request's count, only a
                // retry message is logged and no Error is added.
                if (retry > c.retry) {
                    ToolKits.p();
                    logE(c.tag + " timeout. Retry...");
                } else {
                    ToolKits.p();
                    processingList.remove(c);
                    ToolKits.p();
                    errorList.add(new Error(c.tag, c.r,
                            new TimeoutException("Running " + c.tag + " time out of " + TaskQuery.this.timeout
                                    + " ms " + retry + " time(s).")));
                }
                // Starts the next queued request on the slot this timeout just freed.
                next();
            }
        };

        try {
            ToolKits.p();
            // The timer starts before the task so the timeout covers the whole run.
            timer.start();
            ToolKits.p();
            logI("task: change query " + c.tag + " status to PROCESSING");
            queryList.remove(c);
            ToolKits.p();
            processingList.add(c);
            ToolKits.p();
            c.status = PROCESSING;
            ToolKits.p();
            taskList[usableResource].status = PROCESSING;
            ToolKits.p();
            // Each request gets a new cached thread pool as its executor; the single parameter 0
            // becomes the request's retry count in doInBackground.
            taskList[usableResource].task = new AsyncTask<Integer, Integer, T>() {
                Exception ex;

                @Override
                protected T doInBackground(Integer... params) {
                    ToolKits.p();
                    c.retry = params[0];
                    ToolKits.p();
                    T o = null;
                    try {
                        ToolKits.p();
                        o = (T) r.doRequest();
                    } catch (Exception e) {
                        ToolKits.p();
                        ex = e;
                        ToolKits.p();
                        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a
                        // failed request skips onResponse; onCancelled reports the error and calls
                        // done.
                        cancel(true);
                        ToolKits.p();
                    }
                    return o;
                }

                // Runs on the UI thread after doRequest returns, so onResponse gets the result
                // there, even when it is null.
                @Override
                protected void onPostExecute(T result) {
                    super.onPostExecute(result);
                    ToolKits.p();
                    r.onResponse(result);
                    ToolKits.p();
                    done(c, timer, taskList[usableResource]);
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                    ToolKits.p();
                    if (ex != null) {
                        ToolKits.p();
                        r.onError(ex);
                        // After a timeout the slot may already run the next request.
                        if (taskList[usableResource].task == this)
                            done(c, timer, taskList[usableResource]);
                    }
                }
            }.executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{0});
        } catch (Exception e) {
            // Submission failed: the callback and errorList both get the exception, and done frees
            // the slot and counts down as it does for a finished request.
            ToolKits.p();
            r.onError(e);
            ToolKits.p();
            errorList.add(new Error(c.tag, r, e));
            ToolKits.p();
            logE("exception: " + c.tag);
            ToolKits.p();
            done(c, timer, taskList[usableResource]);
        }
        logI("[TASK: " + usableResource + "]add process done.");
    }

    /**
     * A queued request: its callback, log tag, FREE or PROCESSING status, and the retry count that
     * doInBackground sets from the task parameter.
     */
    private static class RequestContent {
        int status = FREE;
        String tag;
        int retry = 0;
        TaskCallBack r;

        public void destroy() {
            r = null;
        }
    }

    /**
     * A slot: its status plus the AsyncTask that occupies it.
     */
    private static class TaskContent {
        int status = FREE;
        AsyncTask task;
    }

    public interface Log {
        void log(String msg);
    }

    /**
     * A failed or timed-out request kept in errorList with its tag, callback and exception; as an
     * inner class, each entry is tied to its TaskQuery.
     */
    public class Error {
        public String tag;
        public TaskCallBack request;
        public Exception e;

        public Error(String tag, TaskCallBack request, Exception e) {
            this.tag = tag;
            this.request = request;
            this.e = e;
        }
    }
}
