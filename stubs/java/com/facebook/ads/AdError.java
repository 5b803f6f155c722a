/*
 * Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads), which no registry here
 * serves: a plain replacement with only the members this app calls. No ad ever loads.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
