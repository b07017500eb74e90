/*
 * Keeps one shared paging state for loading the Yell list with the current Filter through
 * L.getYellList. update requests without a page number and, on success, arms page 2. more requests
 * the page number held in page and advances it on success. onChange resets paging to 1, and
 * destroy drops the singleton, so the next getInstance starts afresh with a new Filter.
 */
package dev.misaren.yell.service;

import dev.misaren.yell.models.Yell;

import java.util.List;

import retrofit.RetrofitError;

public class Loader implements YellLoader, YellLoader.OnFilterChangeListener {

    private static Loader instance;

    /**
     * Page that the next more() call will request. It is 1 until an update succeeds.
     */
    private int page = 1;

    private Filter mFilter;

    private Loader() {
        mFilter = new Filter();
    }

    public static Loader getInstance() {
        if (instance == null) {
            instance = new Loader();
        }
        return instance;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public List<Yell> update(final HttpDeferred<List<Yell>> then) {
        return L.getYellList(mFilter, new HttpDeferred<List<Yell>>() {
            @Override
            public void resolve(List<Yell> o) {
                // The first page is now loaded, so the next more() asks for page 2.
                page = 2;
                then.resolve(o);
            }

            @Override
            public void reject(RetrofitError e) {
                // A failed update restarts paging at 1.
                page = 1;
                then.reject(e);
            }
        });
    }

    @Override
    public List<Yell> more(final HttpDeferred<List<Yell>> then) {
        final int requested = page;
        return L.getYellList(mFilter, requested, new HttpDeferred<List<Yell>>() {
            @Override
            public void resolve(List<Yell> o) {
                // Advances only after a success, so a failed call retries the same page; an
                // update answered meanwhile leaves the page after the one fetched here.
                page = requested + 1;
                then.resolve(o);
            }

            @Override
            public void reject(RetrofitError e) {
                then.reject(e);
            }
        });
    }

    @Override
    public void destroy() {
        // Later getInstance calls build a new Loader with page 1 and a fresh Filter. Callers that
        // still hold the old instance keep using its state.
        instance = null;
    }

    @Override
    public void onChange() {
        page = 1;
    }

    public int getCurrentPageNumber() {
        return page;
    }
    /**
     * Any value is accepted, and the next more() call uses it as is.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
