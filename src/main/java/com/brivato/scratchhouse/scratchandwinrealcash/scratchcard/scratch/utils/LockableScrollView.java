/*
 * Wraps ScrollView so that both touch entry points defer to it only while scrolling is enabled.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be switched off (while a card is being scratched).
 */
public class LockableScrollView extends ScrollView {
    private boolean scrollingEnabled = true;

    /**
     * Only the inflation constructor is defined, so the view can't be built in code from a Context
     * alone.
     */
    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while locked leaves the gesture to the child under the finger, and
        // skipping super means no scroll starts.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
