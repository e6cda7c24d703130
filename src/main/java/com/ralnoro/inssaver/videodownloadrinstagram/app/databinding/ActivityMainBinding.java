/*
 * Keeps the ViewPager and TabLayout of the activity_main layout as final public fields, set once
 * by the protected constructor after ViewDataBinding records the root.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Stands in for the class data binding generates for layout activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager mainPager;

    @NonNull
    public final TabLayout tabLayoutMain;

    /**
     * The ViewPager comes before the TabLayout, and ActivityMainBindingImpl passes them in that
     * order.
     */
    protected ActivityMainBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            ViewPager mainPager,
            TabLayout tabLayoutMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainPager = mainPager;
        this.tabLayoutMain = tabLayoutMain;
    }
}
