// Stand-in for the Google Mobile Ads SDK: not the real SDK; no network, every load answers no fill.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdClicked() and onAdImpression().
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
