/*
 * Builds an AdapterDownloadHistoryExpandListBinding for one item view by resolving thirteen ids
 * beneath it and handing the results to the parent constructor.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout adapter_download_history_expand_list.
 */
public class AdapterDownloadHistoryExpandListBindingImpl
        extends AdapterDownloadHistoryExpandListBinding {
    public AdapterDownloadHistoryExpandListBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The id list mirrors the parent's parameter order. For example, moving ll_share above
        // ll_repost would still compile, but it would store the share view in llRepost and the
        // repost view in llShare. An id missing from the layout gives null, and a view of another
        // class throws ClassCastException.
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.caption),
                (TextView) root.findViewById(R.id.is_multiple_image),
                (TextView) root.findViewById(R.id.is_video),
                (LinearLayout) root.findViewById(R.id.ll_copy_caption),
                (LinearLayout) root.findViewById(R.id.ll_copy_hashtag),
                (LinearLayout) root.findViewById(R.id.ll_delete_item),
                (LinearLayout) root.findViewById(R.id.ll_repost),
                (LinearLayout) root.findViewById(R.id.ll_share),
                (LinearLayout) root.findViewById(R.id.ll_view_post),
                (LinearLayout) root.findViewById(R.id.root_view),
                (ImageView) root.findViewById(R.id.thumbnail),
                (ImageView) root.findViewById(R.id.user_profile),
                (TextView) root.findViewById(R.id.user_profile_name));
    }
}
