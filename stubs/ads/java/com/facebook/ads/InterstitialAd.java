// Stand-in for the Facebook Audience Network SDK: not the real SDK; no network, every load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    /** isAdLoaded */
    public boolean h() {
        return false;
    }

    /** loadAd */
    public void i() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** show: nothing to show. */
    public boolean l() {
        return false;
    }

    /** destroy: no callback after this. */
    public void g() {
        listener = null;
    }
}
