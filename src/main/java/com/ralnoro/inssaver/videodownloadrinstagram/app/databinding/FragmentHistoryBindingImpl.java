/*
 * Creates a FragmentHistoryBinding by finding change_view_type, open_instagram,
 * rec_download_history, rel_no_download and swipe_refresh under the given root.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout fragment_history.
 */
public class FragmentHistoryBindingImpl extends FragmentHistoryBinding {
    public FragmentHistoryBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five lookups run once in the constructor, and the fields are final, so they keep
        // these views afterwards. A newly inflated layout needs a new binding instance.
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.change_view_type),
                (TextView) root.findViewById(R.id.open_instagram),
                (RecyclerView) root.findViewById(R.id.rec_download_history),
                (RelativeLayout) root.findViewById(R.id.rel_no_download),
                (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh));
    }
}
