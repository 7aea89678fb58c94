// Stand-in for the Facebook Audience Network SDK: not the real SDK; no network, every load answers no fill.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize h = new AdSize();
    public static final AdSize j = new AdSize();
    public static final AdSize k = new AdSize();

    private AdSize() {
    }
}
