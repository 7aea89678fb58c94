/*
 * Runs a runnable on a view's next animation frame, a call that needs API 16.
 */
package com.android.pinchzoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        // @TargetApi only silences lint, so callers must check that the device runs API 16 or
        // higher.
        view.postOnAnimation(runnable);
    }
}
