/*
 * Builds an ActivityDetailBinding by searching a root view for each of nine ids and passing the
 * results to the parent constructor in its parameter order.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout activity_detail.
 */
public class ActivityDetailBindingImpl extends ActivityDetailBinding {
    public ActivityDetailBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells ViewDataBinding that this binding observes no local fields. An id absent
        // from the inflated view makes findViewById return null, and a view of a different class
        // under an id throws ClassCastException at the cast.
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.back),
                (TextView) root.findViewById(R.id.current_image),
                (ImageView) root.findViewById(R.id.favorite),
                (TextView) root.findViewById(R.id.info),
                (ViewPager2) root.findViewById(R.id.main_pager),
                (TextView) root.findViewById(R.id.repost),
                (TextView) root.findViewById(R.id.share),
                (TextView) root.findViewById(R.id.total_image),
                (TextView) root.findViewById(R.id.view_on_app));
    }
}
