/*
 * Keeps the three views of the activity_favorite layout as final public fields, set once by the
 * protected constructor: an AdView, a LinearLayout and a RecyclerView.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

/**
 * Stands in for the class data binding generates for layout activity_favorite.
 */
public abstract class ActivityFavoriteBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;

    @NonNull
    public final LinearLayout llNoFavorite;

    @NonNull
    public final RecyclerView recFavorite;

    /**
     * The arguments after the first three are stored in the order received, so callers must pass
     * the AdView, LinearLayout and RecyclerView in exactly that order.
     */
    protected ActivityFavoriteBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            AdView adView,
            LinearLayout llNoFavorite,
            RecyclerView recFavorite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.llNoFavorite = llNoFavorite;
        this.recFavorite = recFavorite;
    }
}
