/*
 * Stand-in for the desugar runtime's ThrowableExtension (not served by Maven Central): the one call
 * the app makes, printing a caught exception's stack trace.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
