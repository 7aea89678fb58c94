package com.android.pinchzoom;

import android.annotation.TargetApi;
import android.view.View;

/**
 * postOnAnimation exists only from API 16, so calls are kept in this class.
 */
@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
