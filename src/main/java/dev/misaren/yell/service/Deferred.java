/*
 * Callback pair for asynchronous work: resolve receives the result, reject receives the failure.
 */
package dev.misaren.yell.service;

public interface Deferred<A> {
    void resolve(A result);
    void reject(Exception e);
}
