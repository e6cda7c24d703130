package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout activity_media_detail.
 */
public abstract class ActivityMediaDetailBinding extends ViewDataBinding {
    protected ActivityMediaDetailBinding(
            Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
