/*
 * One locked flag gates both swipes and programmatic page changes. While locked, the touch
 * handlers report events as unused and setCurrentItem calls are dropped.
 */
package com.downloader.torrkent.presentation.custom_views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that stays on its page while locked: no swipes and no page changes.
 */
public class LockViewPager extends ViewPager {

    private boolean locked;

    public LockViewPager(Context context) {
        super(context);
    }

    public LockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while locked means the pager does not take the gesture, so the children
        // still receive it.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // A call made while locked is dropped, not deferred, so unlocking later does not move to
        // that page.
        if (!locked) {
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!locked) {
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
