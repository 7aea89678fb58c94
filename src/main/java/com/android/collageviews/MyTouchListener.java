package com.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives every touch event MultiTouchListener handles.
 */
public interface MyTouchListener {
    /**
     * Called after the view's translation and scale have been updated for the event.
     */
    void callback(View view, MotionEvent me);
}
