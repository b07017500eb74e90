package dev.misaren.yell;

/**
 * Build settings (written by hand: this build has no generator for it).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String VERSION_NAME = "1.0.0";
}
