/*
 * Checked exception for counting failures, with an optional message passed to Exception.
 */
package dev.briralin.Exception;

/** Counting Exception. */
public class CountException extends Exception {
    public CountException() {
    }

    public CountException(String message) {
        super(message);
    }

}
