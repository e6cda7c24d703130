/*
 * Creates a CustomTabLayoutBinding by finding tab_icon and tab_text under the given root view.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout custom_tab_layout.
 */
public class CustomTabLayoutBindingImpl extends CustomTabLayoutBinding {
    public CustomTabLayoutBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Both lookups search only within root, so root has to be a single inflated
        // custom_tab_layout view. A parent holding several tabs shares these ids, and only one
        // match per id would be returned.
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.tab_icon),
                (TextView) root.findViewById(R.id.tab_text));
    }
}
