/*
 * Builds an AdapterDownloadHistoryBinding for one item view by looking up nine ids under it and
 * passing the results to the parent in its parameter order.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout adapter_download_history.
 */
public class AdapterDownloadHistoryBindingImpl extends AdapterDownloadHistoryBinding {
    public AdapterDownloadHistoryBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The nine searches run once, when the binding is built, and the fields then hold their
        // results. An absent id leaves its field null, and a view of a different class under an id
        // throws ClassCastException.
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.caption),
                (TextView) root.findViewById(R.id.is_multiple_image),
                (TextView) root.findViewById(R.id.is_video),
                (ImageView) root.findViewById(R.id.media_thumbnil),
                (TextView) root.findViewById(R.id.more),
                (RelativeLayout) root.findViewById(R.id.rel_user_profile),
                (LinearLayout) root.findViewById(R.id.root_view),
                (ImageView) root.findViewById(R.id.user_profile),
                (TextView) root.findViewById(R.id.user_profile_name));
    }
}
