/*
 * Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads), which no registry here
 * serves: a plain replacement with only the members this app calls. No ad ever loads.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
