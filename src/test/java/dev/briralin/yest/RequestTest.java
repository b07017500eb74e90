/*
 * Drives the library's request runners with small tasks. It covers TaskQuery's slot limit,
 * failures and timeouts, a TaskPool that runs a request once and reports every failure, and
 * RequestCMD against the test server with both its default adapter and one the caller sets. Each
 * task wraps a Callable in a TaskCallBack that logs its outcome as a string into the shared seen
 * list. Each test polls with await, which runs the main looper, until the expected outcome
 * arrives, then checks the order or contents of what arrived.
 */
package dev.briralin.yest;

import dev.briralin.Exception.ExecuteException;
import dev.briralin.taskKit.TaskCallBack;
import dev.briralin.taskKit.TaskPool;
import dev.briralin.taskKit.TaskQuery;
import dev.misaren.yell.AppTest;
import dev.misaren.yell.Config;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.callback.LoginCallback;
import dev.misaren.yell.api.callback.ValidCodeCallback;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.api.model.LoginApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The request runners of the library: TaskQuery, TaskPool and RequestCMD.
 */
public class RequestTest extends AppTest {
    /**
     * Synchronized because outcomes may be added from threads other than the test's own, while
     * await reads the list on the test thread.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Adapts a Callable to TaskCallBack. Checked exceptions are wrapped in RuntimeException
     * because doRequest declares none. Runtime exceptions are rethrown unwrapped, so the library
     * sees the original exception and its message.
     */
    private TaskCallBack<String> task(final Callable<String> work) {
        return new TaskCallBack<String>() {
            @Override
            public String doRequest() {
                try {
                    return work.call();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onResponse(String data) {
                // Entries read "response <data>" or "error <message>", and the tests compare them
                // literally.
                seen.add("response " + data);
            }

            @Override
            public void onError(Exception e) {
                seen.add("error " + e.getMessage());
            }
        };
    }

    /**
     * With the only slot busy, add is expected to throw ExecuteException while the task still
     * stays queued. fail trips if add returns normally instead.
     */
    private static void addQueued(TaskQuery q, TaskCallBack<String> r) throws Exception {
        try {
            q.add("queued", r);
            fail("the only slot is busy");
        } catch (ExecuteException e) {
            // stays queued
        }
    }

    @Test
    public void aFailedTaskIsReportedOnceAndFreesItsSlotForTheQueue() throws Exception {
        // With one slot, the failing task runs first. The queued task can start only after the
        // failure frees the slot, so the order in seen is fixed.
        TaskQuery q = new TaskQuery("one-slot").setMaxConcurrentNumber(1);
        q.add("fails", task(() -> {
            throw new IllegalStateException("broken");
        }));
        addQueued(q, task(() -> "ok"));
        await(() -> seen.contains("response ok"));
        // A single error entry before the response shows the failure was reported once and did not
        // also produce a second callback.
        assertEquals(Arrays.asList("error broken", "response ok"), seen);
    }

    @Test
    public void aHungTaskTimesOutAndTheQueueGoesOn() throws Exception {
        // The first task blocks on a latch that is never counted down, so only the 5000 ms timeout
        // can free the one slot.
        TaskQuery q = new TaskQuery("timeout").setMaxConcurrentNumber(1).setTimeout(5000);
        final CountDownLatch never = new CountDownLatch(1);
        q.add("hangs", task(() -> {
            never.await();
            return "late";
        }));
        addQueued(q, task(() -> "ok"));
        // past the first timeout, well before the next request's own
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The hung task has timed out by now, and the queued one answers within its own timeout.
        await(() -> seen.contains("response ok"));
        // The timeout is kept in getErrorList under the task's tag, as a TimeoutException.
        assertEquals(1, q.getErrorList().size());
        assertEquals("hangs", q.getErrorList().get(0).tag);
        assertTrue(q.getErrorList().get(0).e instanceof TimeoutException);
    }

    @Test
    public void thePoolRunsARequestOnceAndReportsEveryFailure() throws Exception {
        final int[] runs = {0};
        // runs counts how often the failing task is called, to show the pool does not run it again
        // after its error.
        TaskPool pool = TaskPool.getHttpQuery("no-resolver");
        pool.add("bad", task(() -> {
            runs[0]++;
            throw new IllegalArgumentException("bad argument");
        }));
        // A network error as Retrofit raises it. Its message comes from the wrapped IOException,
        // which is why seen holds "error down".
        pool.add("down", task(() -> {
            throw RetrofitError.networkError("http://localhost/", new IOException("down"));
        }));
        // Both failures reach onError, in either order, which is why the check uses containsAll.
        await(() -> seen.size() == 2);
        assertEquals(1, runs[0]);
        assertTrue(seen.containsAll(Arrays.asList("error bad argument", "error down")));
    }

    @Test
    public void theDefaultAdapterReachesTheHostAndTellsItsErrors() throws Exception {
        final Object[] got = new Object[1];
        // Built without an adapter, the command uses its default one, which reaches the host from
        // Config, where AppTest started the server.
        RequestCMD cmd = new RequestCMD.Builder().setRequest(RequestInterface.class).build();
        cmd.execute(new ValidCodeCallback("13812345678", new Cb<Base>(got)));
        await(() -> got[0] != null);
        assertTrue(got[0] instanceof Base);
        // Cleared so the next await waits for the login's own answer.
        got[0] = null;
        RequestCMD login = new RequestCMD.Builder().setRequest(RequestInterface.class).build();
        // With the wrong code -1 the server answers 400. Cb then stores a RetrofitError instead of
        // a LoginApi, and its response carries that status.
        login.execute(new LoginCallback("13812345678", -1, new Cb<LoginApi>(got)));
        await(() -> got[0] != null);
        assertEquals(400, ((RetrofitError) got[0]).getResponse().getStatus());
    }

    @Test
    public void anAdapterSetByTheCallerIsTheOneUsed() throws Exception {
        final Object[] got = new Object[1];
        final boolean[] through = {false};
        RequestCMD cmd = new RequestCMD.Builder().setRequest(RequestInterface.class).build();
        // This adapter replaces the default one. Its interceptor sets through[0] only when this
        // adapter builds the request.
        cmd.setAdapter(new RestAdapter.Builder().setEndpoint(Config.getHost())
                .setRequestInterceptor(request -> through[0] = true).build());
        cmd.execute(new ValidCodeCallback("13812345678", new Cb<Base>(got)));
        await(() -> got[0] != null);
        assertTrue(got[0] instanceof Base);
        assertTrue(through[0]);
    }
}
