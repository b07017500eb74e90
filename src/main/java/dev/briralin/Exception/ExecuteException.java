/*
 * Checked exception for execution failures, with an optional message passed to Exception.
 */
package dev.briralin.Exception;

/** Executing Exception. */
public class ExecuteException extends Exception {
    public ExecuteException() {
    }

    public ExecuteException(String message) {
        super(message);
    }

}
