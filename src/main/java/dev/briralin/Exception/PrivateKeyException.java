/*
 * Plain checked exception; the message constructor hands its text to Exception.
 */
package dev.briralin.Exception;

public class PrivateKeyException extends Exception {
    public PrivateKeyException() {
    }

    public PrivateKeyException(String message) {
        super(message);
    }

}
