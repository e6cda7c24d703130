package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Stands in for the Impl data binding generates for layout activity_media_detail.
 */
public class ActivityMediaDetailBindingImpl extends ActivityMediaDetailBinding {
    public ActivityMediaDetailBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
