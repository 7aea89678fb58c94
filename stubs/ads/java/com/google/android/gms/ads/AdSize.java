// Stand-in for the Google Mobile Ads SDK: not the real SDK; no network, every load answers no fill.
package com.google.android.gms.ads;

public final class AdSize {
    /** banner */
    public static final AdSize i = new AdSize();
    /** medium rectangle */
    public static final AdSize m = new AdSize();

    private AdSize() {
    }
}
