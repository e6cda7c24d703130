/*
 * Holds the five views of the fragment_history layout as final public fields set by the protected
 * constructor: an ImageView, a TextView, a RecyclerView, a RelativeLayout and a
 * SwipeRefreshLayout.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stands in for the class data binding generates for layout fragment_history.
 */
public abstract class FragmentHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView changeViewType;

    @NonNull
    public final TextView openInstagram;

    @NonNull
    public final RecyclerView recDownloadHistory;

    @NonNull
    public final RelativeLayout relNoDownload;

    /**
     * If the element under swipe_refresh is not a SwipeRefreshLayout, the cast in
     * FragmentHistoryBindingImpl throws ClassCastException before this field is set.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Each view parameter has its own type, so an argument in the wrong position fails at compile
     * time rather than binding the wrong view.
     */
    protected FragmentHistoryBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            ImageView changeViewType,
            TextView openInstagram,
            RecyclerView recDownloadHistory,
            RelativeLayout relNoDownload,
            SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeViewType = changeViewType;
        this.openInstagram = openInstagram;
        this.recDownloadHistory = recDownloadHistory;
        this.relNoDownload = relNoDownload;
        this.swipeRefresh = swipeRefresh;
    }
}
