/*
 * Keeps the bottom navigation, ViewPager and TabLayout of the activity_home layout as final public
 * fields. The protected constructor passes the root view to ViewDataBinding and then stores the
 * three views.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Stands in for the class data binding generates for layout activity_home.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final ViewPager mainPager;

    @NonNull
    public final TabLayout tabMain;

    /**
     * Each of the three view parameters has a distinct type, so an argument passed in the wrong
     * position fails to compile rather than binding the wrong view.
     */
    protected ActivityHomeBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            BottomNavigationView bottomNav,
            ViewPager mainPager,
            TabLayout tabMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNav = bottomNav;
        this.mainPager = mainPager;
        this.tabMain = tabMain;
    }
}
