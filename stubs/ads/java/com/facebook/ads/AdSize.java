// Stand-in for the Facebook Audience Network SDK: not the real SDK; no network, every load answers no fill.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();

    private AdSize() {
    }
}
