package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout fb_native_banner_container.
 */
public abstract class FbNativeBannerContainerBinding extends ViewDataBinding {
    protected FbNativeBannerContainerBinding(
            Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
