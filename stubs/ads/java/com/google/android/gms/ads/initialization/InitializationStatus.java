// Stand-in for the Google Mobile Ads SDK: not the real SDK; no network, every load answers no fill.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's declares getAdapterStatusMap().
 */
public interface InitializationStatus {
}
