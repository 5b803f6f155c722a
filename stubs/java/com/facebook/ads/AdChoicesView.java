/*
 * Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads), which no registry here
 * serves: a plain replacement with only the members this app calls. No ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Draws nothing, where the SDK's view shows the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
