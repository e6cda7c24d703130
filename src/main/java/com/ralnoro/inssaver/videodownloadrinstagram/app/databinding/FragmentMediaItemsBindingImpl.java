/*
 * Fills a media row's binding by finding its play text, thumbnail and container under the root by
 * id. It then passes them, in that order, to FragmentMediaItemsBinding with no observable fields.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout fragment_media_items.
 */
public class FragmentMediaItemsBindingImpl extends FragmentMediaItemsBinding {
    public FragmentMediaItemsBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A missing id yields null, and a view of the wrong class throws ClassCastException here.
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.img_play_video),
                (ImageView) root.findViewById(R.id.thumbnail),
                (LinearLayout) root.findViewById(R.id.video_item));
    }
}
