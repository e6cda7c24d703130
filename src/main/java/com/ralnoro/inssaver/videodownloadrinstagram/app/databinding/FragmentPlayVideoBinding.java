/*
 * Holds the player layout's VideoView as a final field. A subclass constructor sets it once and
 * must pass the view already looked up, together with the root and a local field count.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout fragment_play_video.
 */
public abstract class FragmentPlayVideoBinding extends ViewDataBinding {
    @NonNull
    public final VideoView videoView;

    protected FragmentPlayVideoBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
    }
}
