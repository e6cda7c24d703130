/*
 * Holds the thirteen views of one adapter_download_history_expand_list item as final public
 * fields, set once by the protected constructor after ViewDataBinding stores the root. Compared
 * with AdapterDownloadHistoryBinding, it drops more and relUserProfile and names its image
 * thumbnail instead of mediaThumbnil. It also adds six LinearLayouts named for copy caption, copy
 * hashtag, delete, repost, share and view post.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for the class data binding generates for layout adapter_download_history_expand_list.
 */
public abstract class AdapterDownloadHistoryExpandListBinding extends ViewDataBinding {
    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView isMultipleImage;

    @NonNull
    public final TextView isVideo;

    @NonNull
    public final LinearLayout llCopyCaption;

    @NonNull
    public final LinearLayout llCopyHashtag;

    @NonNull
    public final LinearLayout llDeleteItem;

    @NonNull
    public final LinearLayout llRepost;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llViewPost;

    /**
     * rootView is whichever view carries the root_view id, looked up beneath the root passed to
     * the constructor. It is a separate field from the root that ViewDataBinding keeps.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ImageView userProfile;

    @NonNull
    public final TextView userProfileName;

    /**
     * Seven LinearLayout parameters in a row mean that a swapped pair still compiles. The order
     * here and the order in the Impl call must be changed together.
     */
    protected AdapterDownloadHistoryExpandListBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            TextView caption,
            TextView isMultipleImage,
            TextView isVideo,
            LinearLayout llCopyCaption,
            LinearLayout llCopyHashtag,
            LinearLayout llDeleteItem,
            LinearLayout llRepost,
            LinearLayout llShare,
            LinearLayout llViewPost,
            LinearLayout rootView,
            ImageView thumbnail,
            ImageView userProfile,
            TextView userProfileName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.isMultipleImage = isMultipleImage;
        this.isVideo = isVideo;
        this.llCopyCaption = llCopyCaption;
        this.llCopyHashtag = llCopyHashtag;
        this.llDeleteItem = llDeleteItem;
        this.llRepost = llRepost;
        this.llShare = llShare;
        this.llViewPost = llViewPost;
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.userProfile = userProfile;
        this.userProfileName = userProfileName;
    }
}
