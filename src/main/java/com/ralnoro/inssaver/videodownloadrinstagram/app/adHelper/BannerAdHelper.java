package com.ralnoro.inssaver.videodownloadrinstagram.app.adHelper;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into an AdView that the activity's layout already holds.
 */
public class BannerAdHelper {
    private Activity activity;
    private AdView adView;

    public BannerAdHelper(Activity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    public void loadAdMobBannerAds() {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
