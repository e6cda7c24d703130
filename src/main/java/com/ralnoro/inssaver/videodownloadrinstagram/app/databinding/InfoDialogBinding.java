/*
 * Holds final references to the info dialog's five text views: the OK button and the file name,
 * path, resolution and size labels. All are set once in the constructor, so callers fill and read
 * them directly.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout info_dialog.
 */
public abstract class InfoDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnOk;

    @NonNull
    public final TextView fileFileName;

    @NonNull
    public final TextView filePath;

    @NonNull
    public final TextView fileResolution;

    @NonNull
    public final TextView fileSize;

    /**
     * Argument order matters: all five are TextViews, so a subclass that swaps two still compiles
     * but binds the wrong labels.
     */
    protected InfoDialogBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnOk,
            TextView fileFileName,
            TextView filePath,
            TextView fileResolution,
            TextView fileSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.fileFileName = fileFileName;
        this.filePath = filePath;
        this.fileResolution = fileResolution;
        this.fileSize = fileSize;
    }
}
