// Stand-in for Google Mobile Ads: ad events, all empty by default. This stand-in never fills, so
// only onAdFailedToLoad is ever called, with error code 3 (no fill).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
