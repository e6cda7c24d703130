/*
 * Creates an ActivityFavoriteBinding by finding the ad_view, ll_no_favorite and rec_favorite views
 * under a given root.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout activity_favorite.
 */
public class ActivityFavoriteBindingImpl extends ActivityFavoriteBinding {
    public ActivityFavoriteBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The lookups run before the parent stores their results. A missing id puts null into a
        // NonNull-annotated field, because the annotation is not checked at run time.
        super(bindingComponent, root, 0,
                (AdView) root.findViewById(R.id.ad_view),
                (LinearLayout) root.findViewById(R.id.ll_no_favorite),
                (RecyclerView) root.findViewById(R.id.rec_favorite));
    }
}
