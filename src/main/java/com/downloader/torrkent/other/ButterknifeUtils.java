/*
 * Sets one visibility value on every view in a list through a reusable ButterKnife setter; a null
 * list is ignored.
 */
package com.downloader.torrkent.other;

import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

public class ButterknifeUtils {

    /**
     * The setter ignores the index argument.
     */
    private static final ButterKnife.Setter<View, Integer> VISIBILITY
            = (view, value, index) -> view.setVisibility(value);

    public static void setVisibility(List<View> views, int visibility) {
        if (views == null) {
            return;
        }
        ButterKnife.apply(views, VISIBILITY, visibility);
    }
}
