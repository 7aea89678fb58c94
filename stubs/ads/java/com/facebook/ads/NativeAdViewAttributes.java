// Stand-in for the Facebook Audience Network SDK: not the real SDK; no network, every load answers no fill.
package com.facebook.ads;

/**
 * Colors set here are dropped, unlike in the SDK.
 */
public class NativeAdViewAttributes {
    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }
}
