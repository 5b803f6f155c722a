/*
 * Stand-in for the Crashlytics crash reporting library (com.crashlytics.android), which no registry
 * here serves: a plain stand-in with only the member this app calls. It reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
    public static void logException(Throwable throwable) {
    }
}
