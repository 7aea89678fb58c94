package com.android.collageviews;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Drags the touched view with one finger while it is zoomed in and zooms it with two (translation
 * and scale), then passes the event to the MyTouchListener.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private static final int INVALID_POINTER_ID = -1;
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10.0f;

    private final MyTouchListener myTouchListener;
    private ScaleGestureDetector scaleGestureDetector;
    private int activePointerId = INVALID_POINTER_ID;
    private float prevX, prevY;

    public MultiTouchListener(MyTouchListener myTouchListener) {
        this.myTouchListener = myTouchListener;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        // Created on the first touch, because the detector needs the view's context and the
        // constructor gets none.
        if (scaleGestureDetector == null) {
            scaleGestureDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Clamped to 0.5 to 10 and applied to X and Y together, so the scale stays
                    // uniform; e.g. 8 x 1.5 = 12 becomes 10.
                    float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * detector.getScaleFactor()));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }
            });
        }
        scaleGestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                prevY = event.getY();
                // Only this first finger drives the drag. Other fingers are ignored until it
                // lifts.
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                // The index is -1 once the tracked pointer is gone. The drag is skipped while
                // pinching so that zoom and drag do not fight.
                if (index != -1 && !scaleGestureDetector.isInProgress() && view.getScaleX() > 1f) {
                    // Only a zoomed-in image is dragged; at scale 1 the move belongs to the pager.
                    // Event coordinates are local to the view, so the finger's offset from where
                    // it went down is mapped through the view's scale before moving it.
                    float[] delta = {event.getX(index) - prevX, event.getY(index) - prevY};
                    view.getMatrix().mapVectors(delta);
                    view.setTranslationX(view.getTranslationX() + delta[0]);
                    view.setTranslationY(view.getTranslationY() + delta[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = event.getActionIndex();
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // The other of the first two pointers takes over, with its position as the new
                    // origin, so the view does not jump.
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    prevX = event.getX(newIndex);
                    prevY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;
        }

        // While zoomed in or pinching, the pager must not take the gesture as a page swipe.
        if (view.getParent() != null) {
            // False again once back at scale 1 with one finger, so page swipes work.
            view.getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || view.getScaleX() > 1f);
        }

        if (myTouchListener != null) {
            myTouchListener.callback(view, event);
        }
        // Always consumed, so that the following MOVE and UP events keep arriving at this view.
        return true;
    }
}
