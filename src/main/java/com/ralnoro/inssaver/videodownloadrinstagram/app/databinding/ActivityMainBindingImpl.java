/*
 * Creates an ActivityMainBinding from a root view by looking up main_pager and tab_layout_main.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout activity_main.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    public ActivityMainBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A null bindingComponent is allowed by the annotation and goes straight to the parent.
        // The lookups depend only on root.
        super(bindingComponent, root, 0,
                (ViewPager) root.findViewById(R.id.main_pager),
                (TabLayout) root.findViewById(R.id.tab_layout_main));
    }
}
