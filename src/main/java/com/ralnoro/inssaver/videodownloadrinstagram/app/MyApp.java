/*
 * Sets up process-wide state when the application starts: it registers itself for process
 * lifecycle events, creates a shared interstitial ad helper and starts its loading, and turns on
 * Firebase Analytics collection. The ON_START and ON_STOP handlers keep a static flag saying
 * whether the app is in the background.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adHelper.InterstitialAdHelper;

public class MyApp extends Application implements LifecycleObserver {
    /**
     * Written only by the two lifecycle handlers below; it stays false until the first ON_STOP.
     */
    public static boolean isAppInBackground;
    public static InterstitialAdHelper interstitialAdHelper;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        interstitialAdHelper = new InterstitialAdHelper(this);
        interstitialAdHelper.loadInterstitialAds(this);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        Log.d("ApplicationClass", "onCreate: Init Ad");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        isAppInBackground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        isAppInBackground = true;
    }
}
