/*
 * Sends debug text through Timber. String.valueOf turns a null message into the text null.
 */
package dev.briralin.ykit;

import timber.log.Timber;

/**
 * Debug prints.
 */
public class ToolKits {
    /**
     * Logs where it was called from.
     */
    public static void p() {
        // Index 1 of the new stack trace is the frame that called p().
        Timber.d(String.valueOf(new Throwable().getStackTrace()[1]));
    }

    public static void p(String msg) {
        Timber.d(String.valueOf(msg));
    }

    public static void p(Throwable e) {
        Timber.d(e, String.valueOf(e.getMessage()));
    }
}
