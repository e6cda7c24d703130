/*
 * Keeps final references to the nine views of the activity_detail layout as public fields, handed
 * in once through the protected constructor, while the base ViewDataBinding keeps the root view
 * and binding component. ActivityDetailBindingImpl looks the views up and passes them in a fixed
 * order.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stands in for the class data binding generates for layout activity_detail.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView back;

    @NonNull
    public final TextView currentImage;

    @NonNull
    public final ImageView favorite;

    @NonNull
    public final TextView info;

    @NonNull
    public final ViewPager2 mainPager;

    @NonNull
    public final TextView repost;

    @NonNull
    public final TextView share;

    @NonNull
    public final TextView totalImage;

    @NonNull
    public final TextView viewOnApp;

    /**
     * The order of the parameters after the first three must match the order in
     * ActivityDetailBindingImpl's call. Seven of them are TextViews, so swapping two would still
     * compile but bind the wrong view.
     */
    protected ActivityDetailBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            TextView back,
            TextView currentImage,
            ImageView favorite,
            TextView info,
            ViewPager2 mainPager,
            TextView repost,
            TextView share,
            TextView totalImage,
            TextView viewOnApp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.currentImage = currentImage;
        this.favorite = favorite;
        this.info = info;
        this.mainPager = mainPager;
        this.repost = repost;
        this.share = share;
        this.totalImage = totalImage;
        this.viewOnApp = viewOnApp;
    }
}
