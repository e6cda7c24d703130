package com.ralnoro.inssaver.videodownloadrinstagram.app.adHelper;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces.IFullscreenAdListener;

/**
 * Loads one interstitial at a time and shows it on request. The constructor loads nothing; callers
 * start loading with loadInterstitialAds or loadInterstitialAdAgain.
 */
public class InterstitialAdHelper {
    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Set while a shown ad is open, and told once when it closes.
     */
    private IFullscreenAdListener fullscreenAdListener;

    public InterstitialAdHelper(Context context) {
        this.context = context;
    }

    public void loadInterstitialAds(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                IFullscreenAdListener listener = fullscreenAdListener;
                fullscreenAdListener = null;
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a fresh ad, for the next time one is shown.
     */
    public void loadInterstitialAdAgain() {
        loadInterstitialAds(context);
    }

    /**
     * Shows the loaded ad and calls onAdClose when it is closed. With no ad loaded,
     * onAdFiledToLoad is called at once. The intent is not started here; the listener starts it.
     */
    public void showInterstitialAds(Intent intent, IFullscreenAdListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            fullscreenAdListener = listener;
            interstitialAd.show();
        } else {
            listener.onAdFiledToLoad();
        }
    }
}
