/*
 * Keeps final references to a media row's three views: the play text, the thumbnail and the row
 * container. A subclass constructor supplies them once, and callers then read them directly.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout fragment_media_items.
 */
public abstract class FragmentMediaItemsBinding extends ViewDataBinding {
    @NonNull
    public final TextView imgPlayVideo;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final LinearLayout videoItem;

    protected FragmentMediaItemsBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            TextView imgPlayVideo,
            ImageView thumbnail,
            LinearLayout videoItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgPlayVideo = imgPlayVideo;
        this.thumbnail = thumbnail;
        this.videoItem = videoItem;
    }
}
