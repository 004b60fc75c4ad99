/*
 * Stand-in for Facebook Audience Network's AdError (not served by Maven Central): why an ad failed
 * to load. The stand-in network always fills, so it reports none itself.
 */
package com.facebook.ads;

/**
 * Carries only a message here; the SDK's AdError also has an error code.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
