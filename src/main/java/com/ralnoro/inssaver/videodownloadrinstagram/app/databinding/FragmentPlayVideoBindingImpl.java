/*
 * Binds the player layout by finding its VideoView under the root by id and passing it up with a
 * local field count of 0.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;

/**
 * Stands in for the Impl data binding generates for layout fragment_play_video.
 */
public class FragmentPlayVideoBindingImpl extends FragmentPlayVideoBinding {
    public FragmentPlayVideoBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // This is null if the id is absent under root, and it throws ClassCastException if the id
        // names another view class.
        super(bindingComponent, root, 0,
                (VideoView) root.findViewById(R.id.video_view));
    }
}
