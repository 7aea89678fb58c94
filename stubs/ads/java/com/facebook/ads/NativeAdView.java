// Stand-in for the Facebook Audience Network SDK: not the real SDK; no network, every load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    /** Never reached (no native ad ever loads); gives an empty view. */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
