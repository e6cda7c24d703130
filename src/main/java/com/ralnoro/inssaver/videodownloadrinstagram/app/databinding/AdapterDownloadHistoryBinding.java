/*
 * Holds the nine views of one adapter_download_history item as final public fields: five
 * TextViews, two ImageViews, a RelativeLayout and a LinearLayout. The protected constructor stores
 * each argument once and the fields can't be reassigned, so each instance stays tied to the single
 * item view it was built from.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout adapter_download_history.
 */
public abstract class AdapterDownloadHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView isMultipleImage;

    @NonNull
    public final TextView isVideo;

    @NonNull
    public final ImageView mediaThumbnil;

    @NonNull
    public final TextView more;

    @NonNull
    public final RelativeLayout relUserProfile;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView userProfile;

    @NonNull
    public final TextView userProfileName;

    /**
     * The five TextView parameters and the two ImageView parameters share types, so the caller's
     * argument order alone decides which view lands in which field.
     */
    protected AdapterDownloadHistoryBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            TextView caption,
            TextView isMultipleImage,
            TextView isVideo,
            ImageView mediaThumbnil,
            TextView more,
            RelativeLayout relUserProfile,
            LinearLayout rootView,
            ImageView userProfile,
            TextView userProfileName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.isMultipleImage = isMultipleImage;
        this.isVideo = isVideo;
        this.mediaThumbnil = mediaThumbnil;
        this.more = more;
        this.relUserProfile = relUserProfile;
        this.rootView = rootView;
        this.userProfile = userProfile;
        this.userProfileName = userProfileName;
    }
}
