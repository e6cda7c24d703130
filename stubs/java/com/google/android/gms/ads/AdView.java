// Stand-in for Google Mobile Ads: a banner container that NEVER fills. It stays an empty
// FrameLayout, and loadAd fails as the interstitial stand-in does: onAdFailedToLoad(3, no fill)
// is posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final InterstitialAd ad = new InterstitialAd(getContext());

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        ad.loadAd(adRequest);
    }
}
