/*
 * Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads), which no registry here
 * serves: a plain replacement with only the members this app calls. No ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
