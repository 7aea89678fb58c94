// Stand-in for the Google Mobile Ads SDK: not the real SDK; no network, every load answers no fill.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
