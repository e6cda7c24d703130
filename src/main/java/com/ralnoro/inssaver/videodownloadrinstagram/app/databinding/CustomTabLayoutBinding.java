/*
 * Holds the icon ImageView and label TextView of one custom_tab_layout view as final public
 * fields, set once in the protected constructor.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout custom_tab_layout.
 */
public abstract class CustomTabLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView tabIcon;

    @NonNull
    public final TextView tabText;

    /**
     * The two view types differ, so passing them in the wrong order fails to compile.
     */
    protected CustomTabLayoutBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            ImageView tabIcon,
            TextView tabText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabIcon = tabIcon;
        this.tabText = tabText;
    }
}
