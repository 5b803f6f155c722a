/*
 * An immutable pair of a target view and its text, read through the two getters; neither value is
 * checked for null.
 */
package com.downloader.torrkent.other;

import android.view.View;

/**
 * One step of a showcase sequence: the view pointed at and the text shown beside it.
 */
public class ShowCaseInstance {

    private final View target;
    private final String text;

    public ShowCaseInstance(View target, String text) {
        this.target = target;
        this.text = text;
    }

    public View getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }
}
