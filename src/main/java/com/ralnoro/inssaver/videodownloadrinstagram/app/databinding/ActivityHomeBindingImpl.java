/*
 * Creates an ActivityHomeBinding by looking up bottom_nav, main_pager and tab_main under the given
 * root view.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout activity_home.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {
    public ActivityHomeBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Here main_pager is cast to the androidx ViewPager, while ActivityDetailBindingImpl casts
        // the same id to ViewPager2. Each cast only succeeds against the view class that its own
        // layout places under that id.
        super(bindingComponent, root, 0,
                (BottomNavigationView) root.findViewById(R.id.bottom_nav),
                (ViewPager) root.findViewById(R.id.main_pager),
                (TabLayout) root.findViewById(R.id.tab_main));
    }
}
