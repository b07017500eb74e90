/*
 * A request: doRequest produces the data, which goes to onResponse; failures go to onError.
 */
package dev.briralin.taskKit;

public interface TaskCallBack<T> {
    T doRequest();

    void onResponse(T data);

    void onError(Exception e);
}
