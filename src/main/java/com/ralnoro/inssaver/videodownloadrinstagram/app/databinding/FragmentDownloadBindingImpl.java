/*
 * Builds a FragmentDownloadBinding by resolving eighteen ids beneath the fragment's root view and
 * passing the results to the parent constructor in its declared order.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout fragment_download.
 */
public class FragmentDownloadBindingImpl extends FragmentDownloadBinding {
    public FragmentDownloadBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Each id maps to the field with the matching camel-case name, for example
        // circular_progressbar to circularProgressbar and lay_how_to to layHowTo, and only the
        // argument order keeps that pairing. An id absent from the layout gives null in its field.
        // A view of a different class under an id makes the cast throw ClassCastException, and the
        // binding is never built.
        super(bindingComponent, root, 0,
                (ProgressBar) root.findViewById(R.id.circular_progressbar),
                (ImageView) root.findViewById(R.id.download),
                (EditText) root.findViewById(R.id.edt_download_link),
                (TextView) root.findViewById(R.id.is_multiple_children),
                (TextView) root.findViewById(R.id.is_video),
                (LinearLayout) root.findViewById(R.id.lay_how_to),
                (LinearLayout) root.findViewById(R.id.ll_copy_caption),
                (LinearLayout) root.findViewById(R.id.ll_copy_hashtag),
                (LinearLayout) root.findViewById(R.id.ll_repost),
                (LinearLayout) root.findViewById(R.id.ll_share),
                (LinearLayout) root.findViewById(R.id.ll_view_post),
                (ImageView) root.findViewById(R.id.media),
                (TextView) root.findViewById(R.id.more_item),
                (TextView) root.findViewById(R.id.progress_percentage),
                (RelativeLayout) root.findViewById(R.id.rel_last_download),
                (TextView) root.findViewById(R.id.txt_caption),
                (TextView) root.findViewById(R.id.txt_user_name),
                (ImageView) root.findViewById(R.id.user_profile_img));
    }
}
