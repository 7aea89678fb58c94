// Stand-in for the Facebook Audience Network SDK: not the real SDK; no network, every load answers no fill.
package com.facebook.ads;

public class NativeAdViewAttributes {
    /** background colour */
    public NativeAdViewAttributes b(int color) {
        return this;
    }

    /** button colour */
    public NativeAdViewAttributes c(int color) {
        return this;
    }

    /** title text colour */
    public NativeAdViewAttributes d(int color) {
        return this;
    }
}
