package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Stands in for the Impl data binding generates for layout fb_native_banner_container.
 */
public class FbNativeBannerContainerBindingImpl extends FbNativeBannerContainerBinding {
    public FbNativeBannerContainerBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
